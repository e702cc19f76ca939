/*
 * Shared compile-time constants: resource file names, session and request keys, review-status
 * codes, user type labels and the result messages shown to users. Because they are static final
 * literals, the compiler copies their values into each class that uses them, so changing one needs
 * those classes recompiled.
 */
package _common.tool;

/** 
 * 定义系统中常用的常量
 */
public class ConstantUtil {

	//系统管理类信息
	public static final String PACKAGE_VO = "sjcj.vo.";

	public static final String MESSAGE = "message";//消息文件名称
	public static final String ERRORMESSAGE = "errormessage";//错误消息文件名称

	//系统常用的常量
	public static final String CHAR_SEPERATOR = "_";
	/**
	 * ExcelUtil compares the SFDR and SFBT field flags with this word, so those flags count as set
	 * only when stored exactly as it.
	 */
	public static final String Y = "是";
	public static final String N = "否";
	public static final String S_KEY_USERID = "userId";//用户登陆名
	public static final String S_KEY_USERNAME = "userName";//用户姓名

	//页面前后台交互常用参数
	public static final String DATANAME = "data";//字段列表
	public static final String CONDITION = "condition";//查询条件
	public static final String PARAMETER = "parameter";//记录唯一性关键字拼串sql
	public static final String PKSUNIQUE = "pksunique"; //记录唯一性关键字拼串值

	//页面前后台交互常用参数
	public static final String PAGEINFO = "pageInfo"; //分页信息

	//tab页缺省嵌套层次
	public static final int SUBTABLE_NESTED_LEVEL = 1;

	//SQL语句模糊查询'like'通配符
	public static final String SQL_LIKE = "%%";

	public static final String LIMIT_IP = "";//允许的IP地址

	/**
	 * Not the same key as USER_NAME, whose value is "session_user".
	 */
	public static final String SESSION_USER = "user";

	public static final String SESSION_MENULIST = "menulist"; 
	
	/** 与数据收集业务相关的常量	*/
	//数据填写相关常量
	public static final String TABLEPREFIX = "tablePrefix";//连接查询各数据表的别名前缀
	public static final String TABLEID = "tableId";
	public static final String TABLENAME = "tableName";
	public static final String TABLETITLE = "tableTitle";//标签名称（字符串）
	
	//院系审核状态 0：待审核，1：审核通过，2：审核不通过，3：已提交
	public static final String XYSHZT_DSH_CODE   	= "0";
	/**
	 * The department-level codes and the school-level codes below use the same digits for the same
	 * meanings, so a stored status string compares equal with either set.
	 */
	public static final String XYSHZT_SHTG_CODE   	= "1";
	public static final String XYSHZT_SHBTG_CODE  	= "2";
	public static final String XYSHZT_YTJ_CODE   	= "3";
	
	//校级审核状态常量 0:待审核，1:审核通过，2:审核不通过，3:已提交
	public static final String XJSHZT_DSH_CODE 		= "0";
	public static final String XJSHZT_SHTG_CODE 	= "1";
	public static final String XJSHZT_SHBTG_CODE 	= "2";
	public static final String XJSHZT_YTJ_CODE	 	= "3";
	public static final String XJSHZT_YTJ_NAME		= "生效";
	
	//用户类型常量
	public static final String USER_XSJS            = "普通人员";
	public static final String USER_XYRY            = "院系人员";
	public static final String USER_XJRY            = "校级科室";
	public static final String USER_GLLD            = "管理领导";
	
	public static final String ALLOW       			= "允许";

	//相关信息 
	public static final String MESSAGE_SUCCESS_ZJ  	= "添加成功！";
	/**
	 * Success and failure texts come in pairs for add, edit, delete, submit and import; query,
	 * open and download have only failure texts.
	 */
	public static final String MESSAGE_FAILURE_ZJ  	= "添加失败！";
	public static final String MESSAGE_SUCCESS_BJ  	= "修改成功！";
	public static final String MESSAGE_FAILURE_BJ  	= "修改失败！";
	public static final String MESSAGE_SUCCESS_SC  	= "删除成功！";
	public static final String MESSAGE_FAILURE_SC  	= "删除失败！";
	public static final String MESSAGE_SUCCESS_TJ  	= "提交成功！";
	public static final String MESSAGE_FAILURE_TJ  	= "提交失败！";
	public static final String MESSAGE_SUCCESS_DR  	= "导入成功！";
	public static final String MESSAGE_FAILURE_DR  	= "导入失败！";
	public static final String MESSAGE_FAILURE_LB  	= "查询失败！";
	public static final String MESSAGE_FAILURE_XX  	= "打开失败！";
	public static final String MESSAGE_FAILURE_XZ  	= "下载失败！";
	public static final String MESSAGE_FAILURE_EMPTYFILE  = "该文件没有内容！";
	public static final String MESSAGE_FAILURE_CHECKDATA  = "数据填写有误！";
	public static final String MESSAGE_FAILURE_CHECKNODATA  = "未选择任何数据！";
	/**
	 * These four share one opening denial phrase and differ only in the reason after it.
	 */
	public static final String MESSAGE_FAILURE_CHECKSHZT  = "无权限操作此数据！此数据已处理。";
	public static final String MESSAGE_FAILURE_CHECKLRQX  = "无权限操作此数据！请联系录入人";
	public static final String MESSAGE_TIME_EARLY  	= "无权限操作此数据！未到提交起始时间。";
	public static final String MESSAGE_TIME_LATE  = "无权限操作此数据！已过提交截止时间。";
	public static final String MESSAGE_TIME_NODEF  = "出现错误！未定义此表的提交时间。";


	/**
	 * Same value as DATANAME, so either constant names the same key.
	 */
	public static final String DATA_NAME = "data";
	public static final String CODE_LISTS = "codeLists";
	public static final String TABLE_SET = "table";
	/**
	 * Same value as TABLEPREFIX.
	 */
	public static final String TABLE_PREFIX = "tablePrefix";
	public static final String TABLE_SJBBH = "sjbbh";
	public static final String ATTRIBUTE_SET = "attribute";
	
	public static final String RESPONSE = "response";
	public static final String META_NAME = "meta";
	/**
	 * Same value as MESSAGE.
	 */
	public static final String MESSAGE_NAME = "message";
	public static final String MESSAGE_TRACE_NAME = "message_trace";
	public static final String MESSAGE_EXCEPTIONS = "message_exceptions";
	public static final String MESSAGE_INFO = "message_info";
	public static final String USER_NAME = "session_user";
	/**session防表单重复提交令牌KEY**/
	public static final String TOKEN_KEY = "token";  
	/**session防表单重复提交TokenInSession**/
	public static final String TOKEN_IN_SESSION = "TOKEN_IN_SESSION";
}
