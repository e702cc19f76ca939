package _special.dao;

import _common.dao.CommonDao;
import _common.tool.CommonException;
import _common.tool.ConstantUtil;
import _common.tool.DateUtil;
import _common.tool.UserSecurityUtil;
import _common.vo.CommonVo;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

// #################################################################################################### //
@Repository
// #################################################################################################### //
public class SpecialJdywjwDao extends CommonDao {
	// ########################################################### //
	public boolean checkTime(CommonVo o) {//权限,时间检查
		String r="";
		String roleType = UserSecurityUtil.getCurrentUserRoleType();
		if("3".equals(roleType)){//超级管理员不加任何条件
			return true;
		}else{//其他需要检查
			String _p = "";
			String _c="";
			if("2".equals(roleType)) {_p = "xj";_c="校级科室";}
			if("1".equals(roleType)) {_p = "xy";_c="院系人员";}
			if("0".equals(roleType)) {_p = "";_c="普通人员";}
			String sql = new StringBuilder()
					.append(" select case ")
					.append(" when ?<")
					.append(_p)
					.append("qssj")
					.append(" then '")
					.append(_c)
					.append("无权限操作此数据！未到提交起始时间。")
					.append("'")
					.append(" when ?>")
					.append(_p)
					.append("jzsj")
					.append(" then '")
					.append(_c)
					.append("无权限操作此数据！已过提交截止时间。")
					.append("'")
					.append(" else '")
					.append("允许")
					.append("'")
					.append(" end from ")
					.append("NDTJ_SYS_SJBXXB")
					.append(" where ")
					.append("BM=?")
					.toString();
			String date = DateUtil.getDateTime("yyyyMMdd");
			r = queryForString(sql ,date ,date,o.tb.get("SJBBM"));
		}
		if("允许".equals(r)){
			return true;
		}else{
			throw new CommonException(StringUtils.isBlank(r) ? "出现错误！未定义此表的提交时间。" : r);
		}
	}
	// ########################################################### //
	public void tj(CommonVo o) {
		String roleType = UserSecurityUtil.getCurrentUserRoleType();
		String userId = UserSecurityUtil.getCurrentUserId();
		String sql = "";
		String time = DateUtil.getDateTime();
		if(roleType.equals("0")){//普通人员院系审核状态置0
			sql = new StringBuilder()
					.append(" update ")
					.append(o.tb.get("SJBBM"))
					.append(" set xyshzt='0'")
					.append("                  where xyshzt is null and xjshzt<>'3' and lrr=?")
					.toString();
			update(sql, userId);
		}
		if(roleType.equals("1")&&((String)o.tb.get("SJBBM")).charAt(5)=='B'){//院系人员直接修改其录入的表
			sql = new StringBuilder()
					.append(" update ")
					.append(o.tb.get("SJBBM"))
					.append(" set xyshzt='3',xyshr=?,xyshsj=? where xyshzt='1' and xjshzt<>'3' and lrr=?")
					.toString();
			update(sql, userId, time, userId);
		}
		if(roleType.equals("1")&&((String)o.tb.get("SJBBM")).charAt(5)!='B'){//院系人员修改表状态
			sql = new StringBuilder()
					.append(" update ")
					.append(o.tb.get("SJBBM"))
					.append(" set xyshzt='3',xyshr=?,xyshsj=? where xyshzt='1' and xjshzt<>'3'")
					.toString();
			update(sql, userId, time);
		}
		if(roleType.equals("2")){//校级科室修改表状态
			sql = new StringBuilder()
					.append(" update ")
					.append(o.tb.get("SJBBM"))
					.append(" set xjshzt='3',xjshr=?,xjshsj=? where xyshzt='3' and xjshzt= '1'")
					.toString();
			update(sql, userId, time);
		}
	}
	// ########################################################### //
	public void sh(CommonVo o) {
		String roleType = UserSecurityUtil.getCurrentUserRoleType();
		String userId = UserSecurityUtil.getCurrentUserId();
		String[] box = o.request.getParameterValues("box");
		String ids = "0";
		for (int i = 0; i < box.length; i++)
			if (box[i].matches("\\d+"))//只接受数字编号，防止SQL注入
				ids += "," + box[i];
		String shzt = o.request.getParameter("shzt");
		String sql = "";
		String time = DateUtil.getDateTime();
		if(roleType.equals("1")){//更新指定记录院系审核状态
			sql = new StringBuilder()
					.append(" update ")
					.append(o.tb.get("SJBBM"))
					.append(" set xyshzt=?, xyshr=?, xyshsj=? where id in (")
					.append(ids)
					.append(") and xyshzt<>'3' and xjshzt<>'3'")
					.toString();
			update(sql, shzt, userId, time);
		}
		if(roleType.equals("2")){//更新指定记录校级科室审核状态
			sql = new StringBuilder()
					.append(" update ")
					.append(o.tb.get("SJBBM"))
					.append(" set xjshzt=?, xjshr=?, xjshsj=? where id in (")
					.append(ids)
					.append(") and xyshzt= '3' and xjshzt<>'3'")
					.toString();
			update(sql, shzt, userId, time);
		}
	}
	// ########################################################### //
	public void cz(CommonVo o) {//重置上报
		String roleType = UserSecurityUtil.getCurrentUserRoleType();
		String userId = UserSecurityUtil.getCurrentUserId();
		String[] box = o.request.getParameterValues("box");
		String ids = "0";
		for (int i = 0; i < box.length; i++)
			if (box[i].matches("\\d+"))//只接受数字编号，防止SQL注入
				ids += "," + box[i];
		String sql = "";
		String time = DateUtil.getDateTime();
		if(roleType.equals("2")){//重置校级科室=退回到院系人员
			sql = new StringBuilder()
					.append(" update ")
					.append(o.tb.get("SJBBM"))
					.append(" set xyshzt='0', xyshr=?, xyshsj=? where id in (")
					.append(ids)
					.append(") and xyshzt='3' and xjshzt<>'3'")
					.toString();
			update(sql, userId, time);
		}
		if(roleType.equals("3")){//重置管理员=回到初始状态
			sql = new StringBuilder()
					.append(" update ")
					.append(o.tb.get("SJBBM"))
					.append(" set xjshzt='0', xjshr=?, xjshsj=? where id in (")
					.append(ids)
					.append(") and xyshzt='3' and xjshzt= '3'")
					.toString();
			update(sql, userId, time);
		}
	}
	// ########################################################### //
	public void qc(CommonVo o) {
		String roleType = UserSecurityUtil.getCurrentUserRoleType();
		String userId = UserSecurityUtil.getCurrentUserId();
		String[] box = o.request.getParameterValues("box");
		String ids = "0";
		for (int i = 0; i < box.length; i++)
			if (box[i].matches("\\d+"))//只接受数字编号，防止SQL注入
				ids += "," + box[i];
		String sql = "";
		if(roleType.equals("0")){//普通人员清除未提交数据
			sql = new StringBuilder()
					.append(" delete from ")
					.append(o.tb.get("SJBBM"))
					.append(" where id in (")
					.append(ids)
					.append(") and xyshzt is null and lrr=? ")
					.toString();
			update(sql, userId);
		}
		if(roleType.equals("1")){//院系人员清除其所录入数据
			sql = new StringBuilder()
					.append(" delete from ")
					.append(o.tb.get("SJBBM"))
					.append(" where id in (")
					.append(ids)
					.append(") and xyshzt between 0 and 2 and lrr=? ")
					.toString();
			update(sql, userId);
		}
		if(roleType.equals("2")){//校级科室清除院系已提交但校级未通过的数据
			sql = new StringBuilder()
					.append(" delete from ")
					.append(o.tb.get("SJBBM"))
					.append(" where id in (")
					.append(ids)
					.append(") and xyshzt='3' and xjshzt<>'3' and lrr<>? ")
					.toString();
			update(sql, "0");
		}
	}
	// ########################################################### //
	@Override
	public boolean checkShzt(CommonVo o) {//权限检查
		String roleType = UserSecurityUtil.getCurrentUserRoleType();
		if (roleType.equals("3"))
			return true;
		if (roleType.equals("2") && o.xx.get("XJSHZT") != null && !o.xx.get("XJSHZT").equals(ConstantUtil.XJSHZT_YTJ_CODE))
			return true;
		if (roleType.equals("1") && o.xx.get("XYSHZT") != null && !o.xx.get("XYSHZT").equals(ConstantUtil.XYSHZT_YTJ_CODE))
			return true;
		if (roleType.equals("0") && (o.xx.get("XYSHZT") == null || o.xx.get("XYSHZT").toString().length() <= 0))
			return true;
		throw new CommonException("message_trace", "无权限操作此数据！此数据已处理。");
	}
}
