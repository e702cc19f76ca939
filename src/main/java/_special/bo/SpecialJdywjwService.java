/*
 * Each method builds a CommonVo from the request with commonDao.model and hands it to
 * SpecialJdywjwDao, with checkTime before every action. qc, sh and cz also run commonDao.checkDxxz
 * first. Class-level @Transactional puts the checks and the action in one transaction.
 */
package _special.bo;

import _common.bo.CommonService;
import _common.vo.CommonVo;

import _special.dao.SpecialJdywjwDao;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class SpecialJdywjwService extends CommonService {

	@Autowired
	protected SpecialJdywjwDao specialJdywjwDao;

	public void qc(HttpServletRequest request) {
		CommonVo model = commonDao.model(request);
		commonDao.checkDxxz(model);
		specialJdywjwDao.checkTime(model);
		specialJdywjwDao.qc(model);
	}

	/**
	 * Unlike qc, sh and cz, tj skips checkDxxz, so only checkTime guards it.
	 */
	public void tj(HttpServletRequest request) {
		CommonVo model = commonDao.model(request);
		specialJdywjwDao.checkTime(model);
		specialJdywjwDao.tj(model);
	}

	public void sh(HttpServletRequest request) {
		CommonVo model = commonDao.model(request);
		commonDao.checkDxxz(model);
		specialJdywjwDao.checkTime(model);
		specialJdywjwDao.sh(model);
	}
	
	public void cz(HttpServletRequest request) {
		CommonVo model = commonDao.model(request);
		commonDao.checkDxxz(model);
		specialJdywjwDao.checkTime(model);
		specialJdywjwDao.cz(model);
	}

	public void importDataFromView(HttpServletRequest request) {
		CommonVo model = commonDao.model(request);
		specialJdywjwDao.checkTime(model);
		// Runs a generic commonDao operation selected by the string name rather than a
		// SpecialJdywjwDao method.
		commonDao.doDao(model, "importDataFromView");
	}
}
