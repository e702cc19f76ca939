/*
 * Applies batch actions to FW_CW_ZWB rows, which are picked by the xh values in the request
 * parameter box; the parameter shzt chooses the action. hb separately copies rows from other
 * ledgers into FW_CW_ZWB. Each branch of cz reloads every selected row by xh and checks CLBZ,
 * JKZT, DJBH and related columns, throwing CommonException with the 1-based position of the first
 * failing row. Several branches first refresh payment columns through WebServiceUtil.cxPj. The two
 * payment branches give all selected rows one shared bill number DJBH.
 */
package _special.bo;

import _common.bo.CommonService;
import _common.tool.ArrayUtil;
import _common.tool.CommonException;
import _common.tool.DateUtil;
import _common.tool.UserSecurityUtil;
import _common.vo.CommonVo;

import _special.tool.WebServiceUtil;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;

@Service
@Transactional
public class SpecialZzgyglService extends CommonService {

	/**
	 * shzt matches at most one of six codes, so an unknown or missing shzt writes nothing and
	 * returns mnv unchanged. Every branch expects box to be present.
	 */
	public ModelAndView cz(HttpServletRequest request, ModelAndView mnv) {
		CommonVo model = commonDao.model(request);
		commonDao.checkDxxz(model);
		Object[] box = request.getParameterValues("box");
		String shzt = request.getParameter("shzt");
		if ("tz".equals(shzt)) {// 调账
			if (StringUtils.isBlank(request.getParameter("condition_XMBH"))) {
				throw new CommonException("请在查询条件财务项目中输入调账财务项目编号");
			}
			// First pass: rows not paid on site get jkzt, jksj and pjh refreshed by pjbm from the
			// ticket service, before the validation below reads them.
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);
				if (StringUtils.isBlank((String) rows.get(0).get("CLBZ"))) {
					throw new CommonException("第" + (i + 1) + "条数据没有经过处理");
				}
				if(!"现场缴费".equals(rows.get(0).get("JKFS"))){
				Object[] val = WebServiceUtil.cxPj((String)rows.get(0).get("PJBM"));
				// cxPj supplies the update arguments in placeholder order, or null. The body
				// clears val, so the update runs at most once.
				while(val!=null){
					commonDao.update("update fw_cw_zwb set jkzt=?, jksj=?, pjh=? where pjbm=?", val);			
					val = null;
					
				}
				}
			}
			HashSet<String> pjbms=new HashSet<String>();
			// Rereads each row so the refreshed JKZT is seen. A row qualifies only if it is
			// processed, paid and has a bill number, and has no earlier adjustment time.
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);
				if ( !"已处理".equals(rows.get(0).get("CLBZ"))) {
					throw new CommonException("第" + (i + 1) + "条数据不是已处理的凭证");
				}
				if (StringUtils.isBlank((String) rows.get(0).get("JKZT"))) {
					throw new CommonException("第" + (i + 1) + "条数据不是已缴费的凭证");
				}

				if (StringUtils.isBlank((String) rows.get(0).get("DJBH"))) {
					throw new CommonException("第" + (i + 1) + "条数据没有缴款单号，没有经过处理");
				}
				if (!StringUtils.isBlank((String) rows.get(0).get("TZSJ"))) {
					throw new CommonException("第" + (i + 1) + "条数据已经调过账");
				}
				if (!StringUtils.isBlank((String) rows.get(0).get("PJBM"))) {
					pjbms.add((String) rows.get(0).get("PJBM"));
				}
			}
			for (int i = 0; i < box.length; i++) {
			// The old XMBH is saved in XMBHTZQ before it is overwritten. The where clause repeats
			// the djbh and clbz conditions, so a row that no longer meets them is left untouched.
			commonDao
					.update("update fw_cw_zwb set XMBHTZQ=XMBH, XMBH=?, TZRY=?, TZSJ=to_char(sysdate,'YYYYMMDD hh24:mi:ss') where xh=? and djbh is not null and clbz='已处理'",
							request.getParameter("condition_XMBH"),
							UserSecurityUtil.getCurrentUserId(), box[i]);
			}
		}
		// Only refreshes payment columns from the ticket service; nothing else is written.
		if ("hq".equals(shzt)) {
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);
				if (StringUtils.isBlank((String) rows.get(0).get("CLBZ"))) {
					throw new CommonException("第" + (i + 1) + "条数据没有经过处理");
				}
				if(!"现场缴费".equals(rows.get(0).get("JKFS"))){
				Object[] val = WebServiceUtil.cxPj((String)rows.get(0).get("PJBM"));
				while(val!=null){
					commonDao.update("update fw_cw_zwb set jkzt=?, jksj=?, pjh=? where pjbm=?", val);			
					val = null;
					
				}
				}
		
		}
		}
		// Deletion only marks scbz as 1, and only after no selected row proves processed or
		// generated from another ledger (BM set).
		if ("sc".equals(shzt)) {
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);
				if ("已处理".equals(rows.get(0).get("CLBZ"))) {
					throw new CommonException("第" + (i + 1) + "条数据已经经过处理");
				}
				if(!StringUtils.isBlank((String) rows.get(0).get("BM"))) {
					throw new CommonException("第" + (i + 1) + "条数据为房租水电气自动生成账务");
				}
			}

			// Prefixing a space keeps the comparison non-null when clbz is null, so unprocessed
			// rows still match. The zwxh and bm conditions exclude rows copied in by hb.
			this.commonDao.update("update fw_cw_zwb set scbz='1' where xh in("
					+ ArrayUtil.ques(box)
					+ ")and ' '||clbz <>' 已处理' and zwxh is null and bm is null ", box);
		}
		// 作废
		if ("zf".equals(shzt)) {
			// The refresh runs first so that a ticket paid since the last check fails the JKZT
			// test below.
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);
				if (StringUtils.isBlank((String) rows.get(0).get("CLBZ"))) {
					throw new CommonException("第" + (i + 1) + "条数据没有经过处理");
				}
				if(!"现场缴费".equals(rows.get(0).get("JKFS"))){
				Object[] val = WebServiceUtil.cxPj((String)rows.get(0).get("PJBM"));
				while(val!=null){
					commonDao.update("update fw_cw_zwb set jkzt=?, jksj=?, pjh=? where pjbm=?", val);			
					val = null;
					
				}
				}
			}
			HashSet<String> pjbms=new HashSet<String>();
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);
				if ("已作废".equals(rows.get(0).get("CLBZ"))) {
					throw new CommonException("第" + (i + 1) + "条数据是已作废的凭证");
				}
				if ("已缴费".equals(rows.get(0).get("JKZT"))) {
					throw new CommonException("第" + (i + 1) + "条数据已经缴费不能作废");
				}
				if (StringUtils.isBlank((String) rows.get(0).get("DJBH"))) {
					throw new CommonException("第" + (i + 1) + "条数据没有缴款单号，没有经过处理");
				}
				if (!StringUtils.isBlank((String) rows.get(0).get("PJBM"))) {
					pjbms.add((String) rows.get(0).get("PJBM"));
				}
				// Whole bills are voided, so a paid row sharing this DJBH blocks the void even if
				// that row was not selected.
				int count=this.commonDao.queryForInt("select count(xh) from fw_cw_zwb where jkzt='已缴费' and djbh=?", rows.get(0).get("DJBH"));
if(count>0){
						throw new CommonException("第" + (i + 1) + "条数据的缴款单包含有已缴费凭证，无法整单作废");
}

			}
			// Collecting into the set means scPj is called once per distinct ticket code.
			for (String pjbm : pjbms) {
				WebServiceUtil.scPj(pjbm);
			}
			// The subquery widens the void to every still-processed row that shares a bill number
			// with a selected row.
			commonDao.update("update fw_cw_zwb set clbz='已作废' "  +
					" where djbh in (select djbh from fw_cw_zwb                                 " +
					" where xh in("
					+ ArrayUtil.ques(box)
					+ ")and djbh is not null and clbz='已处理')", box);
		}
		// 现场缴费
		if ("jx".equals(shzt)) {
			// Each set must hold one value, because all selected rows share one bill number and so
			// need the same payer and handling department.
			HashSet<String> jkrbh=new HashSet<String>();
			HashSet<String> blrks=new HashSet<String>();
			String jkrxm="";String xmbh="";String sfyt="";BigDecimal jtkhj=new BigDecimal(0);
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);
				jkrbh.add((String)rows.get(0).get("JKRBH"));
				blrks.add((String)rows.get(0).get("BLRKSDM"));
				if(jkrbh.size()>1){
					throw new CommonException("第" + (i + 1) + "条数据不是同一个交款人");
				}
				if(blrks.size()>1){
					throw new CommonException("第" + (i + 1) + "条数据不是同一个办理人科室");
				}
				
				if (!StringUtils.isBlank((String) rows.get(0).get("CLBZ"))) {
					throw new CommonException("第" + (i + 1) + "条数据已经经过处理");
				}
				if (!StringUtils.isBlank((String) rows.get(0).get("DJBH"))) {
					throw new CommonException("第" + (i + 1) + "条数据已有缴款单号，已经经过处理");
				}
				if (StringUtils.isBlank((String) rows.get(0).get("XMBH"))) {
					throw new CommonException("第" + (i + 1) + "条数据未填写财务项目号");
				}
				if (StringUtils.isBlank((String) rows.get(0).get("BLRKSDM"))) {
					throw new CommonException("第" + (i + 1) + "条数据未填写办理人科室");
				}
			}
			// The prefix is yyMM followed by the department code, and bills are matched on their
			// first five characters. The next number is the largest match plus one (12345007 gives
			// 12345008), or the prefix followed by 001 when there is no match.
			String top=DateUtil.getDateTime("yyMM")+blrks.toArray(new String[0])[0];
			int djbhi=this.commonDao.queryForInt("select nvl(1+MAX(djbh),?||'001') from FW_CW_ZWB where substr(djbh,1,5)=?", top,top);
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);		
				
				xmbh=(String)rows.get(0).get("XMBH");
				// BLRQ must be present here because its first four characters go into the ticket
				// text.
				sfyt= rows.get(0).get("FWDZ")+" "+((String)rows.get(0).get("BLRQ")).substring(0, 4);
				jkrxm=(String)rows.get(0).get("JKRXM");
				// A missing amount counts as zero: JKJR 100 and TKJE 20 give 80, and a null TKJE
				// gives 100.
				BigDecimal jkjr=rows.get(0).get("JKJR")==null?new BigDecimal(0):(BigDecimal)rows.get(0).get("JKJR");
				BigDecimal tkje=rows.get(0).get("TKJE")==null?new BigDecimal(0):(BigDecimal)rows.get(0).get("TKJE");
				jtkhj=jkjr.subtract(tkje);
				String pjbm=WebServiceUtil.zjPj(jkrxm,xmbh,sfyt,jtkhj,Integer.toString(djbhi),(String)rows.get(0).get("PJSFXMDM"));
			// A result starting with an underscore is error text. It is shown to the user, and an
			// empty pjbm is stored while the row is still marked processed. Only the last
			// failure's message stays in mnv.
			while(pjbm.startsWith("_")){
				mnv.addObject("message_info","提交成功！通知财务失败："+pjbm);
				pjbm="";
			}
			
				// On-site payment marks the row paid at once. trim(...) is null matches only rows
				// whose djbh and clbz are null or blank.
				this.commonDao.update("update fw_cw_zwb set clbz='已处理',jkfs='现场缴费',djbh=?,pjbm=?,jkzt='已缴费',jksj=to_char(sysdate,'YYYYMMDD hh24:mi:ss') where xh =?" +
						" and trim(djbh) is null and trim(clbz) is null and xmbh is not null ",Integer.toString(djbhi),pjbm, box[i]);
			}
		}
		//财务缴费
		if ("jc".equals(shzt)) {
			HashSet<String> jkrbh=new HashSet<String>();
			HashSet<String> blrks=new HashSet<String>();
			String jkrxm="";String xmbh="";String sfyt="";BigDecimal jtkhj=new BigDecimal(0);
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);
				jkrbh.add((String)rows.get(0).get("JKRBH"));
				blrks.add((String)rows.get(0).get("BLRKSDM"));
				if(jkrbh.size()>1){
					throw new CommonException("第" + (i + 1) + "条数据不是同一个交款人");
				}
				if(blrks.size()>1){
					throw new CommonException("第" + (i + 1) + "条数据不是同一个办理人科室");
				}
				
				if (!StringUtils.isBlank((String) rows.get(0).get("CLBZ"))) {
					throw new CommonException("第" + (i + 1) + "条数据已经经过处理");
				}
				if (!StringUtils.isBlank((String) rows.get(0).get("DJBH"))) {
					throw new CommonException("第" + (i + 1) + "条数据已有缴款单号，已经经过处理");
				}
				if (StringUtils.isBlank((String) rows.get(0).get("XMBH"))) {
					throw new CommonException("第" + (i + 1) + "条数据未填写财务项目号");
				}
				if (StringUtils.isBlank((String) rows.get(0).get("BLRKSDM"))) {
					throw new CommonException("第" + (i + 1) + "条数据未填写办理人科室");
				}
			}
			String top=DateUtil.getDateTime("yyMM")+blrks.toArray(new String[0])[0];
			int djbhi=this.commonDao.queryForInt("select nvl(1+MAX(djbh),?||'001') from FW_CW_ZWB where substr(djbh,1,5)=?", top,top);
			for (int i = 0; i < box.length; i++) {
				List<Map<String, Object>> rows = this.commonDao.queryForList(
						"select * from fw_cw_zwb where xh =?", box[i]);		
				
				xmbh=(String)rows.get(0).get("XMBH");
				sfyt= rows.get(0).get("FWDZ")+" "+((String)rows.get(0).get("BLRQ")).substring(0, 4);
				jkrxm=(String)rows.get(0).get("JKRXM");
				BigDecimal jkjr=rows.get(0).get("JKJR")==null?new BigDecimal(0):(BigDecimal)rows.get(0).get("JKJR");
				BigDecimal tkje=rows.get(0).get("TKJE")==null?new BigDecimal(0):(BigDecimal)rows.get(0).get("TKJE");
				jtkhj=jkjr.subtract(tkje);
				String pjbm=WebServiceUtil.zjPj(jkrxm,xmbh,sfyt,jtkhj,Integer.toString(djbhi),(String)rows.get(0).get("PJSFXMDM"));
			while(pjbm.startsWith("_")){
				mnv.addObject("message_info","提交成功！通知财务失败："+pjbm);
				pjbm="";
			}
				// Finance payment leaves JKZT and JKSJ unset. The cxPj refreshes in the tz, hq and
				// zf branches fill them, since JKFS here is not on-site.
				this.commonDao.update("update fw_cw_zwb set clbz='已处理',jkfs='财务缴费',djbh=?,pjbm=? where xh =?" +
						" and trim(djbh) is null and trim(clbz) is null and xmbh is not null ",Integer.toString(djbhi),pjbm, box[i]);
			}
			
			
		}
		return mnv;
	}

	/**
	 * Runs three MERGE statements. The first sets FW_ZF_FWRZ.fzjzrq to the latest jz of paid or
	 * sent rent rows for each address. The other two insert FW_FZ_ZWB and FW_SDQ_ZWB rows not yet
	 * linked through zwxh and bm, so rerunning adds no duplicates.
	 */
	public void hb() {
		String sql = "";
		sql = "merge into FW_ZF_FWRZ rz using(select fwdz, max(jz) jzrq from fw_fzsdq_zwb where jkzt in ('已缴费','已送出') and sjbbm='FW_FZ_ZWB' group by fwdz) sj " +
				"on(rz.fwdz=sj.fwdz)when matched then update set rz.fzjzrq=sj.jzrq";
		commonDao.update(sql);
		
		// Rent rows are copied unless FZLX is 代扣, but rows whose ZWLX contains 住房押金 are always
		// copied. Copies get fl zfzj.
		sql = "merge into FW_CW_ZWB cw using (select * from FW_FZ_ZWB " +
				" where FZLX<>'代扣' or ZWLX like '%住房押金%') fz on(fz.xh=cw.zwxh and cw.bm='FW_FZ_ZWB' )" +
				"when not matched then insert(  xh, zwxh,          bm,   fwdz,  jkrbh,jkrxm,jkrdwbh,jkrdwjc, jkjr,   xmdm,   xmmc,   xmbh,   ssfy,   blrxm,   blrksdm,   blrq,   jkfs,   pjsfxmdm,    fl)" +
				"values(hibernate_sequence.nextval,fz.xh,'FW_FZ_ZWB' ,fz.fwdz,fz.rybh,fz.xm,fz.dwbh,fz.dwjc,fz.je,fz.xmdm,fz.xmmc,fz.xmbh,fz.ssfy,fz.blrxm,fz.blrks  ,fz.blrq,fz.jkfs,fz.pjsfxmdm,'zfzj')";
		commonDao.update(sql);
		// Utility rows are copied without XMBH or BLRKSDM, so the payment branches of cz reject
		// them until those columns are filled.
		sql = "merge into FW_CW_ZWB cw using (select * from FW_SDQ_ZWB       " +
				"                                     ) sd on(sd.xh=cw.zwxh and cw.bm='FW_SDQ_ZWB')" +
						"when not matched then insert(  xh, zwxh,          bm,   fwdz,  jkrbh,jkrxm,jkrdwbh,jkrdwjc, jkjr,   xmdm,   xmmc)" +
						"values(hibernate_sequence.nextval,sd.xh,'FW_SDQ_ZWB',sd.fwdz,sd.rybh,sd.xm,sd.dwbh,sd.dwjc,sd.je,sd.xmdm,sd.xmmc)";
		commonDao.update(sql);
	}
}
