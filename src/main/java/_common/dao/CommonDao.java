/*
 * Runs generic reads and writes on any table described by metadata rows. model builds a CommonVo
 * from the request path, and that CommonVo yields the SQL and bind values that queryForList,
 * queryPageInfo, queryById, zj and bj pass to JdbcTemplate. Table settings come from
 * NDTJ_SYS_SJBXXB and field rows from NDTJ_SYS_SJBZDB. doDao picks any public method taking one
 * CommonVo by its name, so renaming such a method changes which action names work. queryForMap is
 * overridden to give null on no rows, and every method here that calls it gets that behaviour.
 */
package _common.dao;

import _common.tool.CommonException;
import _common.tool.ConstantUtil;
import _common.tool.ExcelUtil;
import _common.tool.SQLUtil;
import _common.vo.CommonVo;
import _common.vo.PageInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.UrlPathHelper;

/**
 * 通用数据访问：按元数据表(NDTJ_SYS_*)描述的数据表进行查询、分页、增删改
 */
@Repository
public class CommonDao extends JdbcTemplate {

	/**
	 * Spring calls this autowired setter to give the inherited JdbcTemplate its DataSource; no
	 * query here can run before it.
	 */
	@Autowired
	public void setDataSource(DataSource dataSource) {
		super.setDataSource(dataSource);
	}

	/**
	 * 表名取请求地址最后一段中第一个'.'之前的部分，如 /FW_CW_ZWB.SpecialZzgygl.htm 取 FW_CW_ZWB
	 */
	public CommonVo model(HttpServletRequest request) {
		String bm = new UrlPathHelper().getRequestUri(request);
		// Keeping only what follows the last '/' drops any context path, so
		// /ctx/DEMO_RYXX.common.htm gives DEMO_RYXX.common.htm at this step.
		bm = bm.substring(bm.lastIndexOf('/') + 1);
		// A last segment without a dot is used whole as the table name.
		if (bm.indexOf('.') >= 0) bm = bm.substring(0, bm.indexOf('.'));
		return new CommonVo(bm, this, request, 0);
	}

	public Map<String, Object> queryTableSet(String bm) {
		// Gives null rather than throwing when BM is not configured, through the overridden
		// queryForMap below.
		return queryForMap("select * from NDTJ_SYS_SJBXXB where BM=?", bm);
	}

	public List<Map<String, Object>> queryAttributeSet(String bm) {
		// The XH ordering fixes the field order that CommonVo and the views see.
		return queryForList("select * from NDTJ_SYS_SJBZDB where BM=? order by XH", bm);
	}

	public List<Map<String, Object>> queryForList(CommonVo model) {
		return queryForList(model.toSqlCx(), model.toValCx());
	}

	/**
	 * 总行数及当前页数据，行号从1起
	 */
	public PageInfo queryPageInfo(CommonVo model) {
		String sql = model.toSqlCx();
		Object[] val = model.toValCx();
		// The listing query becomes a named derived table, so one set of bind values serves both
		// the count and the page query; databases such as MySQL require that alias.
		int total = queryForObject("select count(*) from (" + sql + ") T_C_O_U_N_T", val, Integer.class);
		// Rows are numbered from 1. With currPage 3 and pageSize 10, start is 21 and the end bound
		// passed below is 30; paginationSQL treats both bounds as inclusive.
		int start = (model.currPage - 1) * model.pageSize + 1;
		List<Map<String, Object>> rows = queryForList(SQLUtil.paginationSQL(sql, start, start + model.pageSize - 1), val);
		// PageInfo works out the total page count from total and pageSize.
		return new PageInfo(model.currPage, model.pageSize, total, rows);
	}

	/**
	 * 为每个下拉(select)字段取其代码表
	 */
	public ModelAndView initCode(CommonVo model, ModelAndView mnv) {
		Map<String, List<Map<String, Object>>> codeLists = new HashMap<String, List<Map<String, Object>>>();
		// Only fields whose KJLX is select get a code list, keyed by the field's LM. KJSJ is
		// passed through SQLUtil.check before it is joined into the statement.
		for (Map<String, Object> zd : model.zds)
			if ("select".equals(zd.get("KJLX")))
				codeLists.put((String) zd.get("LM"), queryForList("select * from " + SQLUtil.check(zd.get("KJSJ"))));
		// addObject returns the same ModelAndView, so callers can chain on the result.
		return mnv.addObject(ConstantUtil.CODE_LISTS, codeLists);
	}

	public Map<String, Object> queryById(CommonVo model) {
		// Gives null when the key values match no row.
		return queryForMap(model.toSqlJoin() + model.toSqlConstraint(), model.toValConstraint());
	}

	/**
	 * 子表字段的关联：KJZD为子表列，KJLD为主表列
	 */
	public List<Map<String, Object>> queryFkConstraint(String bm, String lm) {
		// Each matching row adds one join condition in queryForFkid.
		return queryForList("select * from NDTJ_SYS_SJBZDB where BM=? and LM=?", bm, lm);
	}

	public List<Map<String, Object>> queryForFkid(CommonVo main, CommonVo sub, List<Map<String, Object>> fk) {
		// The ' and ' clauses appended below need the SQL from toSqlJoin to end inside a where
		// clause.
		StringBuilder sql = new StringBuilder(sub.toSqlJoin());
		ArrayList<Object> val = new ArrayList<Object>();
		for (Map<String, Object> zd : fk) {
			sql.append(" and TT.").append(SQLUtil.check(zd.get("KJZD"))).append(" = ?");
			// With no main row loaded, the bind value is null, and '= null' matches no row in SQL,
			// so the sub list comes back empty.
			val.add(main.xx == null ? null : main.xx.get(zd.get("KJLD")));
		}
		return queryForList(sql.toString(), val.toArray());
	}

	public boolean checkShzt(CommonVo model) {
		// Fails when no row is loaded or when XJSHZT equals XJSHZT_YTJ_CODE; it never returns
		// false, so callers only see true or an exception.
		if (model.xx == null || ConstantUtil.XJSHZT_YTJ_CODE.equals(model.xx.get("XJSHZT")))
			throw new CommonException(ConstantUtil.MESSAGE_FAILURE_CHECKSHZT);
		return true;
	}

	public boolean checkData(CommonVo model) {
		return model.checkData();
	}

	public boolean checkDxxz(CommonVo model) {
		// getParameterValues gives null when no box parameter was sent, which means nothing was
		// selected.
		if (model.request.getParameterValues("box") == null)
			throw new CommonException(ConstantUtil.MESSAGE_FAILURE_CHECKNODATA);
		return true;
	}

	public int zj(CommonVo model) {
		return update(model.toSqlZj(), model.toValZj());
	}

	public int bj(CommonVo model) {
		return update(model.toSqlBj(), model.toValBj());
	}

	/**
	 * 按主键(pksunique_)删除，未给主键值时不删除任何行
	 */
	public int sc(CommonVo model) {
		// The TT alias is set up so the column conditions below can name TT.<column>.
		StringBuilder sql = new StringBuilder("delete ").append(SQLUtil.aliasInDelete("TT"))
				.append(" from ").append(SQLUtil.check(model.tb.get("SJBBM"))).append(" TT where 1=1");
		ArrayList<Object> val = new ArrayList<Object>();
		for (Map<String, Object> zd : model.zds) {
			// Only fields with PK = Y add a condition, so a composite key adds one condition per
			// key column.
			if (!ConstantUtil.Y.equals(zd.get("PK"))) continue;
			sql.append(" and TT.").append(SQLUtil.check(zd.get("LM"))).append(" = ?");
			// The value comes from pksunique_<LM>; for example pksunique_ID=901 binds 901 to 'and
			// TT.ID = ?'. A missing parameter binds null and matches nothing.
			val.add(model.request.getParameter("pksunique_" + zd.get("LM")));
		}
		return update(sql.toString(), val.toArray());
	}

	public void dr(CommonVo model) {
		// ExcelUtil gets this DAO so the import can write through it.
		ExcelUtil.dr(model, this);
	}

	/**
	 * 首行首列的文本，无数据时返回null
	 */
	public String queryForString(String sql, Object... args) {
		List<Map<String, Object>> rows = queryForList(sql, args);
		if (rows.isEmpty()) return null;
		// JdbcTemplate's column maps keep column order, so the first value is the first selected
		// column.
		Object value = rows.get(0).values().iterator().next();
		return value == null ? null : value.toString();
	}

	/**
	 * 首行，无数据时返回null
	 */
	@Override
	public Map<String, Object> queryForMap(String sql, Object... args) {
		// Unlike JdbcTemplate's own queryForMap, this one gives null for zero rows and gives the
		// first row, without failing, when there are several.
		List<Map<String, Object>> rows = queryForList(sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * 通过反射调用本DAO的方法 name(CommonVo)
	 */
	public Object doDao(CommonVo model, String name) {
		try {
			// getMethod finds only public methods with exactly one CommonVo parameter. For
			// example, name zj calls zj(model) and returns its int boxed as an Integer.
			return getClass().getMethod(name, CommonVo.class).invoke(this, model);
		} catch (InvocationTargetException e) {
			// Runtime exceptions such as CommonException reach the caller unchanged; a checked
			// cause is turned into a CommonException carrying its text.
			if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
			throw new CommonException(String.valueOf(e.getCause()));
		} catch (Exception e) {
			// An unknown method name or an access failure becomes a CommonException with the
			// exception text.
			throw new CommonException(e.toString());
		}
	}

	/**
	 * 从扩展视图(SJKZM)导入数据到本表
	 */
	public int importDataFromView(CommonVo model) {
		// The insert has no column list, so the view's columns must match the table's columns by
		// position.
		return update("insert into " + SQLUtil.check(model.tb.get("SJBBM")) + " select * from " + SQLUtil.check(model.tb.get("SJKZM")));
	}
}
