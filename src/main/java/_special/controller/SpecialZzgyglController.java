/*
 * Controller for *.SpecialZzgygl.htm that wraps SpecialZzgyglService. Listing first runs the
 * service's hb step, the zq form is tagged with a "special" marker, adding also copies a date onto
 * FW_ZF_FWRZ, and doController answers with JSON from the service's cz. initViews sets these views
 * and builds the static web service locator from the WSADDR system code.
 */
package _special.controller;

import _common.bo.CommonService;
import _common.controller.CommonController;

import _special.bo.SpecialZzgyglService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

import ws.IIFS_BillWSExserviceLocator;

@Controller
@RequestMapping("/**/*.SpecialZzgygl.htm")
public class SpecialZzgyglController extends CommonController
{
	@Autowired
	protected SpecialZzgyglService specialZzgyglService;
	/**
	 * Static and shared by all requests; assigned in initViews and null before it runs.
	 */
	public static IIFS_BillWSExserviceLocator webService;
	/*
	 * 对应某条件下记录
	 */
	@Override
	@RequestMapping
	public ModelAndView lb(final HttpServletRequest request)
	{
		return doCommonController(null, "查询失败！", specialZzgyglService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{	
				((SpecialZzgyglService) service).hb();
				
				// hb runs on every list request before the rows are queried.
				return service.lb(request, mnv);
			}
		});
	}
	@Override
	@RequestMapping(params = "action=zq")
	public ModelAndView zq(final HttpServletRequest request)
	{
		return doCommonController(null, "添加失败！", specialZzgyglService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				return service.zq(request, mnv);
			}
		}).addObject("special", "SpecialZzgygl");
	}
	@Override
	@RequestMapping(params = "action=zj")
	public ModelAndView zj(final HttpServletRequest request)
	{
		return doCommonController(null, "添加失败！", specialZzgyglService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				ModelAndView v = service.zj(request, mnv);
				
				// Runs after the standard add; FZJZRQ is set on every FW_ZF_FWRZ row with the
				// submitted FWDZ, and on none if no row matches.
				service.doSql("update FW_ZF_FWRZ set FZJZRQ=? where FWDZ=?", request.getParameter("parameter_FZJZRQ"), request.getParameter("parameter_FWDZ"));
				
				return v;
			}
		});
	}
	
	@RequestMapping(params="action=doController")
	public ModelAndView doController(final HttpServletRequest request)
	{
		return doCommonController("提交成功！", "提交失败！", specialZzgyglService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{	
				return ((SpecialZzgyglService) service).cz(request, mnv);
			}
		});
	}
	@Override
	protected ModelAndView initViews()
	{
		ModelAndView mnv = super.initViews();
		
		views.put("lb", "common/index_lb_SpecialZzgygl");
		// doController renders as JSON rather than a page.
		views.put("doController", "json");

		webService = new IIFS_BillWSExserviceLocator();

		// The endpoint comes from the WSADDR entry of codeSystem, and the cast requires that entry
		// to be a String.
		webService.setIIFS_BillWSExPortEndpointAddress((String) this.codeSystem.get("WSADDR"));
		
		return mnv;
	}
}
