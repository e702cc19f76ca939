/*
 * Records an audit row in xt_log for calls to matching controller methods, before they run, and to
 * matching dao methods, after they run. Both advices find the reflected Method by name and read an
 * optional annotation whose non-blank values replace values derived from the call. They resolve
 * the menu path through makeCdMap and add the request URI, client and server addresses, current
 * user and time. Controller rows fill the KZC columns and leave the SJC columns empty; dao rows
 * fill both and name the outermost controller on the call stack. Any failure is printed and
 * swallowed.
 */
package _common.tool;

import _common.dao.CommonDao;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JsonConfig;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 插桩式运行日志
 */
@SuppressWarnings("deprecation")
@Aspect
@Component
public class LoggerUtil {
	
	/**
	 * 写入日志及查询菜单
	 */
	@Autowired
	private CommonDao commonDao=null;
	/**
	 * 系统标识
	 */
	private String yyid;
	
	/**
	 * Logs each controller call before it runs
	 */
	@Before("execution(* *..*XCommonController.*(..)) "
			+"or execution(* org.thcic.tdm..*Controller.*(..))")
	public void log1(JoinPoint jp) {
		try {
			//当前方法
			Class<?> controller = Class.forName(jp.getSignature().getDeclaringTypeName());
			// Looks up by name only: the first method in getMethods order with the called name
			// wins, so overloads can report the wrong parameter types. If no public method
			// matches, the loop leaves the last method in the array.
			Method controllerMethod = controller.getMethods()[0];
			for ( int j=0; j<controller.getMethods().length; j++ ) {
				controllerMethod = controller.getMethods()[j];
				if ( controllerMethod.getName().equals(jp.getSignature().getName()) ) {
					break;
				}
			}
			// Null when the method has no annotation; each hlUtil check below then falls back to a
			// value taken from the call itself.
			RequestHotLinkUtil hlUtil = controllerMethod.getAnnotation(RequestHotLinkUtil.class);
			JsonConfig jsonConfig=new JsonConfig();
		 	jsonConfig.setExcludes(new String[]{"request", "dao"});
			// Outside a web request the attributes are null, so the cast chain throws and the
			// catch below drops the log row.
			RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();  
		   	HttpServletRequest request = ((ServletRequestAttributes)requestAttributes).getRequest();
		   	String url = (request!=null)?request.getRequestURI():null;
		   	String fwip = (request!=null)?request.getRemoteAddr():null;
		   	String zjip = (request!=null)?request.getLocalAddr():null;
		   	Map<String,String> cdmap = makeCdMap(hlUtil);
			// 31 columns and 31 placeholders, so the argument order must match. Without an
			// annotation RZLX becomes MENU, CZLX the method name, CZDX its comma-joined parameter
			// types, CZNR the arguments as JSON without request and dao properties, and BZ3 the
			// request URI.
			commonDao.update(
					"insert into xt_log("+
						"CDID1  ,CDID2  ,CDID3  ,CDID4  ,CDID5  ,"+
						"CDMC1  ,CDMC2  ,CDMC3  ,CDMC4  ,CDMC5  ,"+
						"YYID   ,RZLX   ,CZLX   ,CZDX   ,CZNR   ,"+
						"BZ1    ,BZ2    ,BZ3    ,CZRRYH ,CZRXM  ,"+
						"CZZJ   ,CZIP   ,CZSJ   ,KZCLM,KZCFF,"+
						"KZCCS,KZCQZ,SJCLM,SJCFF,SJCCS,"+
						"SJCQZ"+
					")values("+
						"?,?,?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?,?, "+
						"?,?,?,?"+
					")", 
					cdmap.get("cdid1"),cdmap.get("cdid2"),cdmap.get("cdid3"),cdmap.get("cdid4"),cdmap.get("cdid5"),
					cdmap.get("cdmc1"),cdmap.get("cdmc2"),cdmap.get("cdmc3"),cdmap.get("cdmc4"),cdmap.get("cdmc5"),
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.yyid()))?hlUtil.yyid():yyid, 
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.rzlx()))?hlUtil.rzlx():"MENU",
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.czlx()))?hlUtil.czlx():controllerMethod.getName(),
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.czdx()))?hlUtil.czdx():ArrayUtil.comma(controllerMethod.getParameterTypes()),
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.cznr()))?hlUtil.cznr():ArrayUtil.json(jp.getArgs(), jsonConfig),
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.bz1()))?hlUtil.bz1():"",
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.bz2()))?hlUtil.bz2():"",
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.bz3()))?hlUtil.bz3():url,
					UserSecurityUtil.getCurrentUserId(),
					UserSecurityUtil.getCurrentUserName(),
					zjip,
					fwip,
					DateUtil.getDateTimeNS(),
					controller.getName(),
					controllerMethod.getName(),
					ArrayUtil.comma(controllerMethod.getParameterTypes()),
					ArrayUtil.json(jp.getArgs(), jsonConfig),
					"", "", "", ""
			);
		} catch (Exception e) {
			// Catching here keeps a logging error from aborting the controller call this advice
			// runs before.
			System.out.println("AOP LOG WARNING: "+e.getMessage());
		}
	}
	
	/**
	 * Logs each dao call after it runs, together with the calling controller
	 */
	@After("execution(* *..XCommonDao.*(..)) "
			+"or execution(* *..*DaoImpl.*(..))")
	public void log2(JoinPoint jp) {
		try {
			// Walks from the bottom of the stack upward, so the first match is the outermost frame
			// whose class name ends in Controller. If none matches, stack is left at st[0] and the
			// class lookup below works on that frame.
			StackTraceElement[] st = Thread.currentThread().getStackTrace();
			StackTraceElement stack = st[0];
			for ( int i=st.length-1; i>=0; i-- ) {
				stack = st[i];
				if (stack.getClassName().endsWith("Controller")) {
					break;
				}
			}
			//根方法
			Class<?> controller = Class.forName(stack.getClassName());
			// Same name-only lookup as in log1, here for the controller frame found on the stack.
			Method controllerMethod = controller.getMethods()[0];
			for ( int j=0; j<controller.getMethods().length; j++ ) {
				controllerMethod = controller.getMethods()[j];
				if ( controllerMethod.getName().equals(stack.getMethodName()) ) {
					break;
				}
			}
			//当前方法
			Class<?> dao = Class.forName(jp.getSignature().getDeclaringTypeName());
			Method daoMethod = dao.getMethods()[0];
			for ( int j=0; j<dao.getMethods().length; j++ ) {
				daoMethod = dao.getMethods()[j];
				if ( daoMethod.getName().equals(jp.getSignature().getName()) ) {
					break;
				}
			}
			RequestHotLinkUtil hlUtil = controllerMethod.getAnnotation(RequestHotLinkUtil.class);
			// The dao annotation supplies the operation fields; the controller annotation supplies
			// only the system id and menu path.
			DBOperationUtil dbUtil = daoMethod.getAnnotation(DBOperationUtil.class);
			JsonConfig jsonConfig=new JsonConfig();
		 	jsonConfig.setExcludes(new String[]{"request", "dao"});
			RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();  
		   	HttpServletRequest request = ((ServletRequestAttributes)requestAttributes).getRequest();
		   	String url = (request!=null)?request.getRequestURI():null;
		   	String fwip = (request!=null)?request.getRemoteAddr():null;
		   	String zjip = (request!=null)?request.getLocalAddr():null;
		   	Map<String,String> cdmap = makeCdMap(hlUtil);
			// Unlike log1, RZLX is fixed to DATA and KZCQZ is left empty. The SJC columns get the
			// dao class, method, parameter types and the dao call's arguments as JSON.
			commonDao.update(
					"insert into xt_log("+
						"CDID1  ,CDID2  ,CDID3  ,CDID4  ,CDID5  ,"+
						"CDMC1  ,CDMC2  ,CDMC3  ,CDMC4  ,CDMC5  ,"+
						"YYID   ,RZLX   ,CZLX   ,CZDX   ,CZNR   ,"+
						"BZ1    ,BZ2    ,BZ3    ,CZRRYH ,CZRXM  ,"+
						"CZZJ   ,CZIP   ,CZSJ   ,KZCLM,KZCFF,"+
						"KZCCS,KZCQZ,SJCLM,SJCFF,SJCCS,"+
						"SJCQZ"+
					")values("+
						"?,?,?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?, "+
						"?,?,?,?,?, "+
						"?,?,?,?, "+
						"?,?,?,?"+
					")", 
					cdmap.get("cdid1"),cdmap.get("cdid2"),cdmap.get("cdid3"),cdmap.get("cdid4"),cdmap.get("cdid5"),
					cdmap.get("cdmc1"),cdmap.get("cdmc2"),cdmap.get("cdmc3"),cdmap.get("cdmc4"),cdmap.get("cdmc5"),
					(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.yyid()))?hlUtil.yyid():yyid, 
					"DATA",
					(dbUtil!=null&&StringUtils.isNotBlank(dbUtil.czlx()))?dbUtil.czlx():daoMethod.getName(),
					(dbUtil!=null&&StringUtils.isNotBlank(dbUtil.czdx()))?dbUtil.czdx():ArrayUtil.comma(daoMethod.getParameterTypes()),
					(dbUtil!=null&&StringUtils.isNotBlank(dbUtil.cznr()))?dbUtil.cznr():ArrayUtil.json(jp.getArgs(), jsonConfig),
					(dbUtil!=null&&StringUtils.isNotBlank(dbUtil.bz1()))?dbUtil.bz1():"",
					(dbUtil!=null&&StringUtils.isNotBlank(dbUtil.bz2()))?dbUtil.bz2():"",
					(dbUtil!=null&&StringUtils.isNotBlank(dbUtil.bz3()))?dbUtil.bz3():url,
					UserSecurityUtil.getCurrentUserId(),
					UserSecurityUtil.getCurrentUserName(),
					zjip,
					fwip,
					DateUtil.getDateTimeNS(),
					controller.getName(),
					controllerMethod.getName(),
					ArrayUtil.comma(controllerMethod.getParameterTypes()),
					"", dao.getName(), daoMethod.getName(),
					ArrayUtil.comma(daoMethod.getParameterTypes()),
					ArrayUtil.json(jp.getArgs(), jsonConfig)
			);
		} catch (Exception e) {
			// Swallowed as in log1, so a failed log row does not surface after the dao call has
			// already run.
			System.out.println("AOP LOG WARNING: "+e.getMessage());
		}
	}
	
	/**
	 * 构造层次结构
	 */
	private Map<String,String> makeCdMap(RequestHotLinkUtil hlUtil) {
		// The nested nvl picks the deepest non-blank level, from cdid5 down to cdid1. Blank levels
		// are bound as empty strings, which Oracle treats as null, so they fall through. The query
		// then climbs sjcdid parent links from that menu up to its root. With no annotation all
		// five are empty, no row returns and the map stays empty.
		List<Map<String,Object>> cdlist = commonDao.queryForList(
				"select * from xt_cdb connect by prior sjcdid = cdid start with cdid=nvl(?,nvl(?,nvl(?,nvl(?,?))))", 
				(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.cdid5()))?hlUtil.cdid5():"", 
				(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.cdid4()))?hlUtil.cdid4():"", 
				(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.cdid3()))?hlUtil.cdid3():"", 
				(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.cdid2()))?hlUtil.cdid2():"", 
				(hlUtil!=null&&StringUtils.isNotBlank(hlUtil.cdid1()))?hlUtil.cdid1():""
		);
		Map<String,String> cdmap = new HashMap<String,String>();
		// Rows come start menu first and root last, so levels are numbered from the end: rows C,
		// B, A give cdid3=C, cdid2=B, cdid1=A. Missing levels are absent and read back as null.
		for ( int i=0; i<cdlist.size(); i++ ) {
			cdmap.put("cdid"+(cdlist.size()-i), (String)cdlist.get(i).get("CDID"));
			cdmap.put("cdmc"+(cdlist.size()-i), (String)cdlist.get(i).get("CDMC"));
		}
		return cdmap;
	}
}
