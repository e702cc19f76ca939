/*
 * Serves the same handlers under *.commondic.htm. It overrides initViews to map each handler
 * method name to a named view, or to "json". afterPropertiesSet calls the override, so these
 * entries are present from start-up and are rebuilt on action=loadCache.
 */
package _common.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJacksonJsonView;

@Controller
@RequestMapping("/**/*.commondic.htm")
public class CommonDicController extends CommonController
{
	@Override
	@RequestMapping(params={"action=loadCache"})
	protected ModelAndView initViews(){
		// super runs first, so the statics and dialect are set before these view entries are
		// added.
		super.initViews();
		views.put("dy", "common/report");
		views.put("mp", "common/index_mp");
		views.put("lb", "common/index_lb");
		views.put("zx", "common/index_zx");
		views.put("yl", "common/index_yl");
		views.put("yy", "common/index_choose");
		views.put("cd", "common/cd");
		views.put("zq", "common/add");
		views.put("bq", "common/edit");
		views.put("dq", "common/dr");
		views.put("xx", "common/detail");
		views.put("mb", "json");
		views.put("tc", "common/login");
		views.put("dr", "common/dr");
		views.put("dc", "common/index_lb");
		views.put("zj", "json");
		views.put("bj", "json");
		views.put("xz", "json");
		views.put("sc", "json");
		// The key is the handler method name "lo", not the action value "logout".
		views.put("lo", "common/logout");
		return new ModelAndView(new MappingJacksonJsonView()).addObject("message_info","Cache loaded!");
	}
}
