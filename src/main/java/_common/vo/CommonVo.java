/*
 * Builds table-driven CRUD and query SQL for one configured table from an HTTP request. The
 * constructor checks the user's permission, then loads the table setting and column rows through
 * CommonDao, and recursively builds child objects for subtable columns. Each toSqlXxx method emits
 * a statement with ? placeholders, and its toValXxx partner emits the arguments from request
 * parameters in the same column order. Each pair must therefore run against the same request and
 * zds. Column handling is chosen by each row's KJLX, with flags such as PK, SFBT and SFPX compared
 * to 是.
 */
package _common.vo;

import _common.dao.CommonDao;
import _common.tool.ArrayUtil;
import _common.tool.CommonException;
import _common.tool.ConstantUtil;
import _common.tool.FileUtil;
import _common.tool.RoleUtil;
import _common.tool.SQLUtil;
import _common.tool.UserSecurityUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnore;

public class CommonVo implements Serializable {
	private static final long serialVersionUID = -453365732030893041L;

	/**
	 * Set from request.getParameterMap() in the constructor; toString serialises it as JSON.
	 */
	public Map<?,?> requestMap;

	@JsonIgnore
	public HttpServletRequest request;
	@JsonIgnore
	public CommonDao dao;
	/**
	 * Both order-by maps are rebuilt on every toSqlOrderBy call. currPage and pageSize are set
	 * only by toSqlCx.
	 */
	public LinkedHashMap<String, String> orderBy_initColumnMap;
	public LinkedHashMap<String, String> orderBy_selectColumnMap;
	public int currPage;
	public int pageSize;
	
	public String fk;

	public Map<String, Object> tb;
	public List<Map<String, Object>> zds;
	public Map<String, Object> xx;
	public List<Map<String, Object>> lbs;
	/**
	 * Keyed by the subtable column's LM. It stays null when the nesting limit stops construction.
	 */
	public Map<String, CommonVo> zbs;
	public List<Map<String, Object>> hcz;
	public List<Map<String, Object>> bcz;

	@JsonIgnore
	public HttpServletRequest getRequest() {
		return request;
	}
	@JsonIgnore
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	@JsonIgnore
	public CommonDao getDao() {
		return dao;
	}
	@JsonIgnore
	public void setDao(CommonDao dao) {
		this.dao = dao;
	}
	public LinkedHashMap<String, String> getOrderBy_initColumnMap() {
		return orderBy_initColumnMap;
	}
	public void setOrderBy_initColumnMap(
			LinkedHashMap<String, String> orderByInitColumnMap) {
		orderBy_initColumnMap = orderByInitColumnMap;
	}
	public LinkedHashMap<String, String> getOrderBy_selectColumnMap() {
		return orderBy_selectColumnMap;
	}
	public void setOrderBy_selectColumnMap(
			LinkedHashMap<String, String> orderBySelectColumnMap) {
		orderBy_selectColumnMap = orderBySelectColumnMap;
	}
	public int getCurrPage() {
		return currPage;
	}
	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public String getFk() {
		return fk;
	}
	public void setFk(String fk) {
		this.fk = fk;
	}
	public Map<String, Object> getTb() {
		return tb;
	}
	public void setTb(Map<String, Object> tb) {
		this.tb = tb;
	}
	public List<Map<String, Object>> getZd() {
		return zds;
	}
	public void setZd(List<Map<String, Object>> zd) {
		this.zds = zd;
	}
	public Map<String, Object> getXx() {
		return xx;
	}
	public void setXx(Map<String, Object> xx) {
		this.xx = xx;
	}
	public List<Map<String, Object>> getLb() {
		return lbs;
	}
	public void setLb(List<Map<String, Object>> lb) {
		this.lbs = lb;
	}
	public Map<String, CommonVo> getZb() {
		return zbs;
	}
	public void setZb(Map<String, CommonVo> zb) {
		this.zbs = zb;
	}
	public List<Map<String, Object>> getHcz() {
		return hcz;
	}
	public void setHcz(List<Map<String, Object>> hcz) {
		this.hcz = hcz;
	}
	public List<Map<String, Object>> getBcz() {
		return bcz;
	}
	public void setBcz(List<Map<String, Object>> bcz) {
		this.bcz = bcz;
	}
	@Override
	public String toString() {
		return JSONObject.fromObject(requestMap).toString();
	}

	// constructor for main or subtable
	public CommonVo(String tableName, CommonDao dao, HttpServletRequest request, int nestedLevel){
		
		// dao and request must be assigned before checkHxqx, which uses both.
		this.dao = dao;
		this.request = request;
		this.requestMap = request.getParameterMap();
		
		// Runs before any metadata query, so an unauthorised call throws CommonException without
		// further database work.
		checkHxqx(tableName);
		
		this.tb = dao.queryTableSet(tableName);
		this.zds = dao.queryAttributeSet(tableName);
		
		this.bcz = dao.queryForList("select * from NDTJ_SYS_SJBBCZ where bm =?", tableName);
		this.hcz = dao.queryForList("select * from NDTJ_SYS_SJBHCZ where bm =?", tableName);
	
		if ( nestedLevel>=ConstantUtil.SUBTABLE_NESTED_LEVEL ) return; // 只进行一层subtable构建，防止因配置出现死递归
		
		this.zbs = new HashMap<String, CommonVo>();
		// A subtable column's KJSJ names the child table. The child repeats the permission check
		// and loads with nestedLevel+1.
		for(Map<String, Object> zd: zds)
			if ( "subtable".equals( zd.get("KJLX") ) )
				zbs.put((String)zd.get("LM"), new CommonVo((String)zd.get("KJSJ") , dao , request, nestedLevel+1));		
	}
	
	public CommonVo checkHxqx(String tableName){
		// Binds the current role, the role's HX permission (all when null), the table, and the
		// action parameter (lb when absent). Any matching row returns this; otherwise the method
		// throws.
		if ( dao.queryForList(
				"select 'X' from ndtj_sys_sjhxqx where jsid=? and hxqx=? and bm=? and cz=?",
				UserSecurityUtil.getCurrentUserRole(), ArrayUtil.nvl(UserSecurityUtil.getCurrentUserRoleDataPermHx(),"all"), tableName, ArrayUtil.nvl(request.getParameter("action"), "lb")
			).size()>0 )
			return this;
		throw new CommonException("没有授权，您无法对该表进行该操作！");
	}

	// check field not blank and matches regular expression. 
	public boolean checkData(){
		// For each column, the parameter_<LM> value must be present when SFBT is 是 (file columns
		// excepted). It must fully match the Z2YZ regex when both are given, and it must pass the
		// FFYZ checker.
		for(Map<String, Object> attribute:zds){
			String v = request.getParameter("parameter_" + attribute.get("LM"));
			if(  "是".equals(attribute.get("SFBT"))  && !"file".equals(attribute.get("KJLX")) && StringUtils.isEmpty(v) )
				throw new CommonException(attribute.get("QC") + "不能为空");
			String z2yz = (String) attribute.get("Z2YZ");
			if( StringUtils.isNotBlank(z2yz) && StringUtils.isNotEmpty(v) && !Pattern.matches(z2yz, v) )
				throw new CommonException(attribute.get("QC") + "录入不正确"); //正则校验失败
			String checkLm = (String)attribute.get("FFYZ");
			if( StringUtils.isBlank(checkLm) || StringUtils.isEmpty(v) ) continue;
			String result ;
			try{
				// FFYZ names a class in _special.check with a no-arg constructor and a
				// check(Object) method returning String. Any reflection or invocation failure
				// becomes the column's checker-error message.
				Class<?> check=Class.forName("_special.check."	+checkLm);
				Method m=check.getMethod("check", Object.class);
				result = (String)m.invoke(check.newInstance(),v);
			}catch(Exception e){
				throw new CommonException(attribute.get("QC") + "校验类错误");
			}
			// A non-blank return is the checker's error text and is appended to the message; a
			// null or blank return means the value is valid.
			if(StringUtils.isNotBlank(result)) throw new CommonException(attribute.get("QC") + "录入不正确，" + result); // 方法校验失败
		}
		return true;
	}

	public String toSqlZj() {
		ArrayList<String> lms = new ArrayList<String>();
		ArrayList<String> whs = new ArrayList<String>();

		for(Map<String, Object> zd:zds){
			if( "display".equals(zd.get("KJLX"))  || "subtable".equals(zd.get("KJLX")) )
				continue;
			lms.add(SQLUtil.check( zd.get("LM") ));
			// A sequence column gets the next-value expression instead of ?, so toValZj skips it
			// to keep the value count equal to the placeholders.
			whs.add( "sequence".equals(zd.get("KJLX")) ? SQLUtil.sequenceNextVal() : "?" );
		}
		
		return "insert into "+SQLUtil.check(tb.get("SJBBM"))+"(" + ArrayUtil.comma(lms) + ") values (" + ArrayUtil.comma(whs) + ")";
	}

	public Object[] toValZj() {
		ArrayList<String> qzs = new ArrayList<String>();
		for(Map<String, Object> zd:zds){
			if( "display".equals(zd.get("KJLX")) || "subtable".equals(zd.get("KJLX")) )
				continue;
			// toSqlZj lists every stored column, so a column skipped here stays aligned only if
			// RoleUtil.valFilling4zj has already placed its value in qzs.
			if(RoleUtil.valFilling4zj(zd,qzs))
				continue;
			// 排除序列，序列用于插入不填充
			if( "sequence".equals(zd.get("KJLX")) ) continue;
			if( "file".equals(zd.get("KJLX")) ){
				qzs.add(FileUtil.zj(zd, request, dao));
				continue;
			}
			if( "constant".equals(zd.get("KJLX")) )	{
				qzs.add( (String)zd.get("KJSJ") );
				continue;
			}
			
			String val = request.getParameter("parameter_" + zd.get("LM"));
			// Blank input is stored as null, not as an empty string.
			qzs.add( StringUtils.isBlank(val) ? null : val );
		}
		return qzs.toArray();
	}

	public String toSqlBj() {
		ArrayList<String> lms = new ArrayList<String>();
		ArrayList<String> pks = new ArrayList<String>();
		for(Map<String, Object> zd:zds){
			if( "display".equals(zd.get("KJLX")) || "subtable".equals(zd.get("KJLX")) )
				continue;
			// Key columns go into the where clause, and also into the set list unless
			// RoleUtil.sqlFilling4bj returns true. With key ID and column NAME this gives update T
			// set ID=?, NAME=? where ID=?.
			if( "是".equals(zd.get("PK")) )
				pks.add(SQLUtil.check( zd.get("LM") ) + "=?");
			if(RoleUtil.sqlFilling4bj(zd))
				continue;
			lms.add(SQLUtil.check( zd.get("LM") ) + "=?");
		}
		return "update "+SQLUtil.check(tb.get("SJBBM"))+" set " + ArrayUtil.comma(lms) + " where " + ArrayUtil.and(pks);
	}

	public Object[] toValBj() {
		ArrayList<String> qzs = new ArrayList<String>();
		ArrayList<String> pks = new ArrayList<String>();
		for(Map<String, Object> zd:zds){
			if( "display".equals(zd.get("KJLX")) || "subtable".equals(zd.get("KJLX")) )
				continue;
			if( "是".equals(zd.get("PK")) )
				pks.add( request.getParameter("pksunique_" + zd.get("LM")));
			if(RoleUtil.valFilling4bj(zd,qzs))
				continue;
			if( "file".equals(zd.get("KJLX")) ){
				qzs.add(FileUtil.bj(zd, request, dao, xx == null ? null : xx.get(zd.get("LM"))));
				continue;
			 }
			if( "constant".equals(zd.get("KJLX")) ) {
				qzs.add( (String)zd.get("KJSJ") );
				continue;
			}

			String val =  request.getParameter("parameter_" + zd.get("LM"));
			qzs.add( StringUtils.isBlank(val) ? null : val );
		}
		// Key values go last to match the where clause that follows the set list in toSqlBj.
		qzs.addAll(pks);
		return qzs.toArray();
	}

	public String toSqlJoin() {

		StringBuffer select = new StringBuffer("select TT.*");
		// When condition_kz is 是 the SJKZM source is used, otherwise SJSTM. Either way the source
		// is aliased TT.
		StringBuffer from = new StringBuffer(" from " + SQLUtil.check(tb.get( "是".equals(request.getParameter("condition_kz")) ? "SJKZM" : "SJSTM" )) + " TT ");
		// The 1=1 condition lets every clause from toSqlConstraint begin with and.
		StringBuffer where = new StringBuffer(" where 1=1");

		for(Map<String, Object> zd: zds){
			if( "select".equals(zd.get("KJLX")) ){
				
				// Take a select column with LM DW, KJSJ X, KJZD ID and KJLD MC. It adds TT_DW.ID
				// and TT_DW.MC under the aliases DW.ID and DW.MC, and joins left outer join X
				// TT_DW on (TT.DW = TT_DW.ID). The outer join keeps rows with no lookup match.
				select.append(", "+SQLUtil.check("TT_"+zd.get("LM"))+"."+SQLUtil.check(zd.get("KJZD"))+" "+SQLUtil.check(zd.get("LM")+"."+zd.get("KJZD")));
				select.append(", "+SQLUtil.check("TT_"+zd.get("LM"))+"."+SQLUtil.check(zd.get("KJLD"))+" "+SQLUtil.check(zd.get("LM")+"."+zd.get("KJLD")));
				
				from.append(" left outer join " + SQLUtil.check(zd.get("KJSJ")) + " " + SQLUtil.check("TT_" + zd.get("LM")) + " on (TT."  + SQLUtil.check(zd.get("LM")) + " = " + SQLUtil.check("TT_" + zd.get("LM")) + "." + SQLUtil.check(zd.get("KJZD")) + ")");
				
				where.append("");
			}
		}

		return select.toString() + from.toString() + where.toString();
	}

	public String toSqlConstraint() {
		StringBuffer sql = new StringBuffer();
		ArrayList<String> arrayList = new ArrayList<String>();

		
		for(Map<String, Object> zd:zds){
			// toValConstraint binds nothing for this fragment, so a placeholder inside it would
			// shift every later argument.
			sql.append(RoleUtil.constraint4cx(zd));

			String lm = SQLUtil.check(zd.get("LM"));
			String key = "condition_" + zd.get("LM");

			if ("是".equals(zd.get("SFGJ")))
				arrayList.add("TT." + lm);

			if("是".equals(zd.get("PK"))){
				String pks = request.getParameter("pksunique_" + zd.get("LM"));
				// These while loops run at most once because the variable is nulled inside. Each ?
				// appended is matched, in the same order, by one value in toValConstraint.
				while (StringUtils.isNotEmpty(pks)){
					sql.append(" and TT." + lm + " = ? ");
					pks = null;
				}
			}
			// Date columns are filtered only by the condition_<LM>_gt and _lt bounds, never by the
			// plain condition_<LM> value.
			if("date".equals(zd.get("KJLX"))){
				String vgt = request.getParameter(key + "_gt");
				while (StringUtils.isNotEmpty(vgt)){
					sql.append(" and TT." + lm + " >= ? ");
					vgt = null;
				}
				String vlt = request.getParameter(key + "_lt");
				while (StringUtils.isNotEmpty(vlt)){
					sql.append(" and TT." + lm + " <= ? ");
					vlt = null;
				}
				continue;
			}

			// A value containing a comma becomes instr(?, TT.col)>0, so a,b matches a column
			// holding b. KJLX values found inside currency_radio_select_auth, such as radio, use
			// equality. Other kinds match when the column contains the value.
			String val = request.getParameter(key);
			if (StringUtils.isEmpty(val)) continue;
			
			// 字符串包含多个参数
			if (val.indexOf(",")>=0)
				sql.append(" and instr(?, TT." + lm + ")>0");
			// 用于检索的等于和必须全匹配的字段
			else if ( "currency_radio_select_auth".indexOf((String)zd.get("KJLX")) >= 0)
				sql.append(" and TT." + lm + " = ? ");
			else 
				sql.append(" and instr(TT." + lm + ",?)>0");
		}
		// The keyword is searched in the SFGJ columns combined by ArrayUtil.cat, and its value is
		// bound last.
		if(StringUtils.isNotBlank(request.getParameter("condition_keyword_ZD"))){
			sql.append(" and instr("+ArrayUtil.cat(arrayList)+" ,?)>0");
		}
		
		return sql.toString();
	}

	public Object[] toValConstraint() {
		ArrayList<String> arrayList = new ArrayList<String>();

		for(Map<String, Object> zd:zds){
			String key = "condition_" + zd.get("LM");

			if("是".equals(zd.get("PK"))){
				String pks = request.getParameter("pksunique_" + zd.get("LM"));
				while (StringUtils.isNotEmpty(pks)){
					arrayList.add(pks);
					pks = null;
				}
			}
			if("date".equals(zd.get("KJLX"))){
				String vgt = request.getParameter(key + "_gt");
				while (StringUtils.isNotEmpty(vgt)){
					arrayList.add(vgt);
					vgt = null;
				}
				String vlt = request.getParameter(key + "_lt");
				while (StringUtils.isNotEmpty(vlt)){
					// Appending 9 widens the upper bound under text comparison. For example,
					// 2020-01-01 becomes 2020-01-019, which sorts above 2020-01-01 10:00, so times
					// within the end day are included.
					arrayList.add(vlt + "9");
					vlt = null;
				}
				continue;
			}

			String val = request.getParameter(key);
			if (StringUtils.isEmpty(val)) continue;
			arrayList.add(val);
		}
		if(StringUtils.isNotBlank(request.getParameter("condition_keyword_ZD"))){
			arrayList.add(request.getParameter("condition_keyword_ZD"));
		}
		return arrayList.toArray();
	}

	public String toSqlOrderBy() {
		
		// Each orderby value has the form column^direction. A value without ^ makes split(...)[1]
		// throw ArrayIndexOutOfBoundsException.
		String[] orderby_array = request.getParameterValues("orderby");
		
		ArrayList<String> ord = new ArrayList<String>();
		orderBy_selectColumnMap = new LinkedHashMap<String, String>();
		orderBy_initColumnMap = new LinkedHashMap<String, String>();
		
		for (Map<String, Object> zd : zds) 
			if ("是".equals(zd.get("SFPX")))
				orderBy_initColumnMap.put((String) zd.get("LM"), (String) zd.get("QC"));
		
		for(int i=0;orderby_array!=null && i<orderby_array.length;i++){
			String key = orderby_array[i].split("\\^")[0];
			String asc = orderby_array[i].split("\\^")[1];
			// Any direction other than desc sorts ascending, and requested columns always put
			// nulls last.
			ord.add( SQLUtil.orderByNulls("TT."+SQLUtil.check(key) , "desc".equals(asc) ? " desc" : " asc", "last") );
			orderBy_selectColumnMap.put(orderby_array[i], String.valueOf(orderBy_initColumnMap.get(key))+("desc".equals(asc) ? " [降序↓]" : " [升序↑]"));
			// Afterwards the init map holds only the sortable columns not yet picked. The select
			// map keeps the picks in request order, each with its direction label.
			orderBy_initColumnMap.remove(key);
		}

		
		// Default orders come from columns with a non-null pxmr and follow the requested ones.
		// Each uses its own PXSJ direction and PXNU null placement.
		List<Map<String, Object>> pxmr = 
				dao.queryForList("select * from ndtj_sys_sjbzdb where bm=? and pxmr is not null order by pxmr", tb.get("BM"));
		
		for(Map<String, Object> zd : pxmr)
			ord.add( SQLUtil.orderByNulls("TT."+SQLUtil.check(zd.get("LM")) , "desc".equals(zd.get("PXSJ")) ? " desc" : " asc", "first".equals(zd.get("PXNU"))?"first":"last") );
		
		return  ord.size()>0 ? " order by " + ArrayUtil.comma(ord) : "";

	}

	public String toSqlCx() {
		
		String condition_CurrPage = request.getParameter("currPage");
		// A non-numeric currPage or pageSize throws NumberFormatException. Without a pageSize
		// parameter, the table's PAGESIZE setting is used.
		this.currPage = StringUtils.isNotEmpty(condition_CurrPage) ? Integer.parseInt(condition_CurrPage) : 1;

		String condition_PageSize = request.getParameter("pageSize");
		this.pageSize = StringUtils.isNotEmpty(condition_PageSize) ? Integer.parseInt(condition_PageSize) : Integer.parseInt(String.valueOf(this.tb.get("PAGESIZE")));
		
		StringBuffer sql = new StringBuffer();
		// The join and order-by parts bind no values, which is why toValCx returns only the
		// constraint values.
		sql.append(toSqlJoin());
		// 客户端传来的SQL不执行也不拼入查询，条件只经 condition_* 参数绑定
		String condition_sql = request.getParameter("condition_sql");
		if(StringUtils.isNotBlank(condition_sql)){
			throw new CommonException("不接受用户自定义SQL！");
		}else{
			sql.append(toSqlConstraint());
		}
		
		sql.append(toSqlOrderBy());

		return sql.toString();
	}

	public Object[] toValCx() {
		return toValConstraint();
	}

}
