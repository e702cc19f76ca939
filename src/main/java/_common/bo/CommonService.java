/*
 * Builds page models and runs write steps for one generic record type. Every request-driven method
 * first turns the request into a CommonVo through commonDao.model. View methods then finish
 * through commonDao.initCode and attach the model to the given ModelAndView. Write methods run
 * their DAO checks before the write, so a check that throws stops the write. The class-level
 * @Transactional makes each public call through the Spring proxy one transaction, including the
 * raw-SQL pass-throughs.
 */
package _common.bo;

import _common.dao.CommonDao;
import _common.vo.CommonVo;
import _common.vo.PageInfo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;

@Service
@Transactional
public class CommonService 
{
	@Autowired
	protected CommonDao commonDao;
	
	public CommonVo queryVo(HttpServletRequest request)
	{
		return commonDao.model(request);
	}
	
	public CommonVo queryForList(HttpServletRequest request)
	{
		CommonVo model = commonDao.model(request);
		// The DAO's row list is stored on the same VO, so callers get the parsed request and its
		// rows in one object.
		model.lbs = commonDao.queryForList(model);
		return model;
	}
	
	public ModelAndView lb(HttpServletRequest request,ModelAndView mnv)
	{
		CommonVo model = commonDao.model(request);
		PageInfo pageInfo = null;
		// A non-blank "notsearch" parameter skips the paging query, and the view then receives a
		// null "pageInfo".
		if(StringUtils.isBlank(request.getParameter("notsearch")))
		{
			pageInfo = commonDao.queryPageInfo(model);
		}
		return commonDao.initCode(model,mnv).addObject("condition",model).addObject("pageInfo",pageInfo);
	}
	
	public ModelAndView xx(HttpServletRequest request,ModelAndView mnv)
	{
		CommonVo model = commonDao.model(request);
		model.xx = commonDao.queryById(model);
		// Each key of model.zbs is a table name. It is paired with model.tb's "BM" to fetch
		// foreign-key rows, and the child VO's lbs is filled with the rows matched through them.
		for(Map.Entry<String, CommonVo> table:model.zbs.entrySet())
		{
			List<Map<String,Object>> fk = commonDao.queryFkConstraint((String) model.tb.get("BM"),table.getKey());
			table.getValue().lbs = commonDao.queryForFkid(model,table.getValue(),fk);
		}
		return commonDao.initCode(model, mnv).addObject("parameter",model);
	}
	
	public ModelAndView zq(HttpServletRequest request,ModelAndView mnv)
	{
		CommonVo model = commonDao.model(request);
		return commonDao.initCode(model, mnv).addObject("parameter",model);
	}
	
	public ModelAndView bq(HttpServletRequest request,ModelAndView mnv)
	{
		CommonVo model = commonDao.model(request);
		model.xx = commonDao.queryById(model);
		// The record is loaded into model.xx before checkShzt runs, so the check sees the current
		// row.
		commonDao.checkShzt(model);
		for(Map.Entry<String, CommonVo> table:model.zbs.entrySet())
		{
			List<Map<String,Object>> fk = commonDao.queryFkConstraint((String) model.tb.get("BM"),table.getKey());
			table.getValue().lbs = commonDao.queryForFkid(model,table.getValue(),fk);
		}
		return commonDao.initCode(model, mnv).addObject("parameter",model);
	}
	
	public ModelAndView dr(HttpServletRequest request,ModelAndView mnv)
	{
		CommonVo model = commonDao.model(request);
		commonDao.dr(model);
		// Unlike the other view methods, this skips initCode and returns the model only under
		// "parameter".
		return mnv.addObject("parameter",model);
	}
	
	public ModelAndView zj(HttpServletRequest request,ModelAndView mnv)
	{
		CommonVo model = commonDao.model(request);
		commonDao.checkData(model);
		commonDao.zj(model);
		return mnv;
	}

	public ModelAndView bj(HttpServletRequest request,ModelAndView mnv)
	{
		CommonVo model = commonDao.model(request);
		// checkData runs before the record is read, and checkShzt runs after it. If either throws,
		// bj is never reached.
		commonDao.checkData(model);
		model.xx = commonDao.queryById(model);
		commonDao.checkShzt(model);
		commonDao.bj(model);
		return mnv;
	}

	public ModelAndView sc(HttpServletRequest request,ModelAndView mnv)
	{
		CommonVo model = commonDao.model(request);
		model.xx = commonDao.queryById(model);
		commonDao.checkShzt(model);
		commonDao.sc(model);
		return mnv;
	}
	
	public Map<String, Object> doQueryForMap(String sql,Object... obj)
	{
		return commonDao.queryForMap(sql,obj);
	}
	
	public List<Map<String, Object>> doQueryForList(String sql, Object... obj)
	{
		return commonDao.queryForList(sql,obj);
	}
	
	public int doSql(String sql, Object... obj)
	{
		return commonDao.update(sql,obj);
	}
	
	/**
	 * obj[i] holds the arguments for sql[i], so obj must be at least as long as sql. All updates
	 * share one transaction, and null is always returned.
	 */
	public ModelAndView doTransaction(String[] sql, Object[][] obj)
	{
		for(int i = 0;i<sql.length;i++){
			commonDao.update(sql[i],obj[i]);
		}
		return null;
	}
	
	public ModelAndView doTransaction(String... sql)
	{
		for(int i = 0;i<sql.length;i++){
			commonDao.update(sql[i]);
		}
		return null;
	}
	
	public List<Map<String, Object>> queryUserMenu(String roleSeq) {
		String sql = "SELECT C.CDID, C.CDMC, C.SJCDID FROM XT_CDB C, XT_JSCD J WHERE C.CDID = J.CDID AND J.ROLESEQ = ? ORDER BY C.CDID";
		return commonDao.queryForList(sql, roleSeq);
	}
}
