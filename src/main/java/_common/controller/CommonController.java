/*
 * Spring MVC entry point that picks its handler by the "action" request parameter. Each handler
 * wraps its work in an anonymous ControllerUtil and passes it to doCommonController.
 * doCommonController chooses the view by the calling method's name from views, adds message_info,
 * runs the callback, and turns exceptions into JSON. initViews fills views at bean start-up and
 * again on action=loadCache. It also sets the shared statics commonService4Static, codeSystem and
 * SQLUtil.DBDialect. Handler method names must match the keys in views.
 */
package _common.controller;

import _common.bo.CommonService;
import _common.tool.CommonException;
import _common.tool.CommonException4SessionTimeOut;
import _common.tool.DateUtil;
import _common.tool.ExcelUtil;
import _common.tool.SQLUtil;
import _common.tool.UserSecurityUtil;
import _common.vo.CommonVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJacksonJsonView;

@Controller
@RequestMapping({"/**/*.crud","/**/*.common.htm"})
public class CommonController implements InitializingBean
{
	@Autowired
	protected CommonService commonService;
	// Both statics stay null until initViews has run on some instance.
	public static CommonService commonService4Static;
	public static Map<String, Object> codeSystem;

	/* InitializingBean接口为bean提供了初始化方法的方式，它只包括afterPropertiesSet方法，凡是继承该接口的类，在初始化bean的时候会执行该方法。*/
	
	protected Map<String,String> views = new ConcurrentHashMap<String,String>();
	
	// Inner (non-static) class: each handler supplies an anonymous subclass holding its final
	// request and response.
	public abstract class ControllerUtil
	{
		public abstract ModelAndView toDo(ModelAndView mnv, CommonService service);
	}
	
	// This mapping has no params condition, so it serves these URLs when no action mapping below
	// matches.
	@RequestMapping
	public ModelAndView lb(final HttpServletRequest request)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.lb(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=jsonIndex"})
	public ModelAndView jsonIndex(final HttpServletRequest request)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.lb(request, mnv);
			}
		});
	}
	
	// zx, yl, mp, yy and cd run the same service.lb as lb and differ only in the view their method
	// name selects.
	@RequestMapping(params={"action=zx"})
	public ModelAndView zx(final HttpServletRequest request)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.lb(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=yl"})
	public ModelAndView yl(final HttpServletRequest request)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.lb(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=mp"})
	public ModelAndView mp(final HttpServletRequest request)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.lb(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=yy"})
	public ModelAndView yy(final HttpServletRequest request)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.lb(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=cd"})
	public ModelAndView cd(final HttpServletRequest request)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.lb(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=dy"})
	public ModelAndView dy(final HttpServletRequest request)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				// The VO goes out as "data" without initCode.
				return mnv.addObject("data",service.queryVo(request));
			}
		});
	}
	
	@RequestMapping(params={"action=xx"})
	public ModelAndView xx(final HttpServletRequest request)
	{
		return doCommonController(null,"打开失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.xx(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=zq"})
	public ModelAndView zq(final HttpServletRequest request)
	{
		return doCommonController(null,"打开失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.zq(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=bq"})
	public ModelAndView bq(final HttpServletRequest request)
	{
		return doCommonController(null,"打开失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.bq(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=dq"})
	public ModelAndView dq(final HttpServletRequest request)
	{
		return doCommonController(null,"打开失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return mnv.addObject("data",service.queryVo(request));
			}
		});
	}
	
	@RequestMapping(params={"action=zj"})
	public ModelAndView zj(final HttpServletRequest request)
	{
		// The success text is added before the work runs. A failure replaces the result with the
		// error JSON, so the text never reaches the client then.
		return doCommonController("添加成功！","添加失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.zj(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=bj"})
	public ModelAndView bj(final HttpServletRequest request)
	{
		return doCommonController("修改成功！","修改失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.bj(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=dr"})
	public ModelAndView dr(final HttpServletRequest request)
	{
		return doCommonController("导入成功！","导入失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.dr(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=sc"})
	public ModelAndView sc(final HttpServletRequest request)
	{
		return doCommonController("删除成功！","删除失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				return service.sc(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=mb"})
	public ModelAndView mb(final HttpServletRequest request,final HttpServletResponse response)
	{
		return doCommonController("添加成功！","添加失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				// ExcelUtil writes into the response directly, and the returned mnv carries only
				// message_info.
				ExcelUtil.mb(service.queryVo(request),response);
				return mnv;
			}
		});
	}
	
	@RequestMapping(params={"action=dc"})
	public ModelAndView dc(final HttpServletRequest request,final HttpServletResponse response)
	{
		return doCommonController(null,"查询失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				CommonVo table = service.queryForList(request);
				ArrayList<String> dataHeader = new ArrayList<String>(); 		
				// Header and column lists use the same SFDC filter, so they stay aligned. For
				// example, three fields with the middle one unflagged give two headers and two
				// column names.
				for(Map<String,Object>zd:table.zds){
					if("是".equals(zd.get("SFDC"))) dataHeader.add((String)zd.get("QCDC"));
				}
				ArrayList<String> dataCol = new ArrayList<String>(); 		
				for(Map<String,Object>zd:table.zds){
					if("是".equals(zd.get("SFDC"))) dataCol.add((String)zd.get("LM"));
				}	 
				table.lbs.add(new HashMap<String,Object>()); // 合计行（dc以最后一行为合计行）
				ExcelUtil.dc(response, (String)table.tb.get("SJBQC"), (String)table.tb.get("SJBJC"), dataHeader.toArray(), dataCol.toArray(), table.lbs);
				// The export has already been written, so this rebuilds the list model from the
				// request for the returned view.
				return service.lb(request, mnv);
			}
		});
	}
	
	@RequestMapping(params={"action=xz"})
	public ModelAndView xz(final HttpServletRequest request,final HttpServletResponse response)
	{
		return doCommonController(null,"下载失败！",commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				// The record is looked up by "condition_id". A null or empty map goes to the "no
				// content" exception.
				Map<String, Object> wjs = service.doQueryForMap("select * from wj_dwjb where id=?",request.getParameter("condition_id"));
				if(wjs!=null && wjs.size()>0){
					String wjmc = (String)wjs.get("wjmc");
					if(StringUtils.isBlank(wjmc)){
						// A blank stored name is replaced by the current date-time string.
						wjmc = DateUtil.getDateTime();
					}
					try{
				        response.setContentType("application/octet-stream");
				        response.setHeader("Content-Disposition", new StringBuilder()
			        	.append("attachment; filename=")
			        	.append(new String(wjmc.getBytes("UTF-8"),"ISO-8859-1"))
			        	.toString());
				        ServletOutputStream out = response.getOutputStream();
				        out.write((byte[])wjs.get("wjnr"));
				        out.flush();
					}catch(Exception e){
						// Any output failure becomes a CommonException, which doCommonController
						// returns as "message_trace" JSON.
						throw new CommonException(new StringBuilder().append("输出文件出错：").append(e.getCause()).toString());
					}
				}else{
					throw new CommonException("该文件没有内容！");
				}
				return null; // 文件已输出，不再渲染视图
			}
		});
	}
	
	@RequestMapping(params={"action=logout"})
	public ModelAndView lo(final HttpServletRequest request)
	{
		return doCommonController(null,null,commonService,new ControllerUtil(){
			public ModelAndView toDo(ModelAndView mnv, CommonService service)
			{
				try {
					// Errors from this update are swallowed, so logout never fails on it.
					service.doSql("update hc_sys_user set lastlogouttime=? where userid=?"
							, DateUtil.getDateTime(), UserSecurityUtil.getCurrentUserId());
				} catch (Exception e) {}
				finally {
					// The session is invalidated whether or not the update succeeded.
					// getSession(true) makes sure there is a session to invalidate.
					request.getSession(true).invalidate();
				}
				return mnv;
			}
		});
	}
	
	protected ModelAndView doCommonController(String success,String failure,CommonService service, ControllerUtil controller)
	{
		// This JSON view is used only by the error branches.
		ModelAndView jsv = new ModelAndView(new MappingJacksonJsonView());
		// json格式
		try{
			// Frame 0 is getStackTrace, frame 1 is this method, and frame 2 is the handler, for
			// example "bj". This holds only while handlers call doCommonController directly.
			String viewStr = views.get(Thread.currentThread().getStackTrace()[2].getMethodName());
			// A missing or "json" entry gives a JSON view. In this base class only "dy" is mapped,
			// so every other handler answers with JSON.
			ModelAndView mnv = StringUtils.isBlank(viewStr)||"json".equals(viewStr)?new ModelAndView(new MappingJacksonJsonView()):new ModelAndView(viewStr);
			return controller.toDo(mnv.addObject("message_info",success), service);
		}
		catch(CommonException4SessionTimeOut e){
			return new ModelAndView("common/accessDenied");
		}
		catch(CommonException e){
			// Expected errors send their own message, and the failure text is not used.
			return jsv.addObject("message_trace",new StringBuilder().append("配置信息错误：").append(e.getMessage()).toString());
		}
		catch(Exception e){
			// Other errors report the exception class, its top stack frame and the failure text.
			// The full stack trace array is added as "message_exceptions".
			return jsv.addObject("message_trace",
					new StringBuilder().append("配置信息错误：")
					.append(e.getClass()).append(" ")
					.append(e.getStackTrace()[0].toString()).append(" ")
					.append(failure).toString())
					.addObject("message_exceptions",e.getStackTrace());
		}
	}
	
	// Also exposed as action=loadCache, so views and the shared statics can be reloaded at run
	// time.
	@RequestMapping(params={"action=loadCache"})
	protected ModelAndView initViews(){
		views.put("dy", "common/report");
		commonService4Static = commonService;
		// The first code_system row for commonServer by id is used. An empty result throws at
		// get(0), which during start-up fails bean creation.
		List<Map<String,Object>> systemList = commonService.doQueryForList("select * from code_system where servername='commonServer' order by id");
		codeSystem = systemList.get(0);
		SQLUtil.DBDialect = (String)CommonController.codeSystem.get("DBDIALECT");
		return new ModelAndView(new MappingJacksonJsonView()).addObject("message_info","Cache loaded!");
	}
	
	@Override
	/* 这里设置初始化时引入initViews方法 */
	public void afterPropertiesSet() {
		initViews();
	}
	
}
