/*
 * Handles the landing request after login: puts the current user into the session, writes the
 * login time and client address onto that user's hc_sys_user row, then redirects to the
 * REDIRECTVIEW of the first CODE_SYSTEM row ordered by ID. Requests with action=no go to the
 * inherited list handler.
 */
package _special.controller;

import _common.controller.CommonController;
import _common.tool.DateUtil;
import _common.tool.UserSecurityUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@Controller
@RequestMapping("/index.htm")
public class IndexController extends CommonController
{
	@RequestMapping
	public RedirectView index(final HttpServletRequest request)
	{
		request.getSession(true).setAttribute("user", UserSecurityUtil.getCurrentUser());
		commonService.doSql("update hc_sys_user set lastlogintime=?, lastloginip=? where userid=?",
				DateUtil.getDateTime(),request.getRemoteAddr(),UserSecurityUtil.getCurrentUserId());
		
		// An empty CODE_SYSTEM table makes get(0) fail, so at least one row must exist.
		return new RedirectView((String) commonService.doQueryForList("select * from CODE_SYSTEM order by ID").get(0).get("REDIRECTVIEW"));
	}
	/*
	 * 对应某条件下记录
	 */
	@RequestMapping(params = "action=no")
	@Override
	public ModelAndView lb(final HttpServletRequest request)
	{
		return super.lb(request);
	}
}
