/*
 * Maps five action parameters on *.SpecialJdywjw.htm URLs to matching SpecialJdywjwService
 * methods. Each handler gives doCommonController a success text, a failure text, the service and a
 * callback. The callback casts the service back to SpecialJdywjwService, calls one method with the
 * raw request and returns the ModelAndView it was given. No request parameter is read in this
 * class, so each operation depends entirely on what the service method takes from the request.
 */
package _special.controller;

import _common.bo.CommonService;
import _common.controller.CommonController;

import _special.bo.SpecialJdywjwService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/**/*.SpecialJdywjw.htm")
public class SpecialJdywjwController extends CommonController
{
	@Autowired
	protected SpecialJdywjwService specialJdywjwService;
	/*
	 * 取除
	 */
	@RequestMapping(params="action=qc")
	public ModelAndView qc(final HttpServletRequest request)
	{
		return doCommonController("删除成功！", "删除失败！", specialJdywjwService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				((SpecialJdywjwService) service).qc(request);
				
				// mnv is returned unchanged; this callback decides no view of its own.
				return mnv;
			}
		});
	}
	/*
	 * 提交
	 */
	@RequestMapping(params="action=tj")
	public ModelAndView tj(final HttpServletRequest request)
	{
		return doCommonController("提交成功！", "提交失败！", specialJdywjwService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				((SpecialJdywjwService) service).tj(request);
				
				return mnv;
			}
		});
	}
	/*
	 * 审核
	 */
	@RequestMapping(params="action=sh")
	public ModelAndView sh(final HttpServletRequest request)
	{
		// sh and cz reuse tj's submit texts, so users see the same result wording for review and
		// assignment.
		return doCommonController("提交成功！", "提交失败！", specialJdywjwService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				((SpecialJdywjwService) service).sh(request);
				
				return mnv;
			}
		});
	}
	/*
	 * 指配
	 */
	@RequestMapping(params="action=cz")
	public ModelAndView cz(final HttpServletRequest request)
	{
		return doCommonController("提交成功！", "提交失败！", specialJdywjwService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				((SpecialJdywjwService) service).cz(request);
				
				return mnv;
			}
		});
	}
	/*
	 * 从视图导入数据
	 */
	@RequestMapping(params="action=importDataFromView")
	public ModelAndView importDataFromView(final HttpServletRequest request)
	{
		// Unlike the other actions, this one reports with the add texts.
		return doCommonController("添加成功！", "添加失败！", specialJdywjwService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				((SpecialJdywjwService) service).importDataFromView(request);
				
				return mnv;
			}
		});
	}
}
