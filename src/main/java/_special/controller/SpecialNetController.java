/*
 * For each row of the current query, starts a background thread that fetches numbered pages built
 * from prefix, number and suffix, parses each with NetParser.arzonParser and stores the result in
 * NET_ADDR_ARZON. After each stored page the number is saved in NET_ADDR.curr, so a later run
 * continues after it. The request returns the list page at once without waiting for the threads.
 */
package _special.controller;

import _common.bo.CommonService;
import _common.controller.CommonController;

import _special.tool.NetParser;
import _special.tool.NetUtil;
import _special.tool.RunnableUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/**/*.SpecialNet.htm")
public class SpecialNetController extends CommonController
{
	/*
	 * 按地址区间逐个抓取页面并入库，每条记录一个线程
	 */
	@RequestMapping(params="action=showURL")
	public ModelAndView showURL(final HttpServletRequest request)
	{
		return doCommonController(null, "查询失败！", commonService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				final List<Map<String, Object>> list = service.queryForList(request).lbs;
				
				for (int i = 0; i < list.size(); i++)
				{
					RunnableUtil util = new RunnableUtil()
					{
						@Override
						public void run()
						{
							String pref = (String) map.get("prefix");
							String suff = (String) map.get("suffix");
							// curr and tail arrive as BigDecimal; curr is the last stored number,
							// so curr 100 and tail 105 fetch 101 through 105.
							long curr = ((BigDecimal) map.get("curr")).longValue();
							long tail = ((BigDecimal) map.get("tail")).longValue();
							
							// The status check lets a thread end early once its status is no
							// longer "start".
							for (long j = curr + 1; j <= tail && "start".equals(status); j++)
							{
								try
								{
									String nr = NetUtil.getStringFromUrl(pref + j + suff, NetUtil.pxy);
									HashMap<String, String> vo = NetParser.arzonParser(nr);
									vo.put("curr", Long.toString(j));
									commonService.doSql("insert into NET_ADDR_ARZON(id,xndm,xyshzt,xjshzt,curr,fh,tm,au,rq,tu,jj)values(hibernate_sequence.nextval,'2013',3,3,?,?,?,?,?,?,?)", vo.get("curr"), vo.get("fh"), vo.get("tm"), vo.get("au"), vo.get("rq"), vo.get("tu"), vo.get("jj"));
									// curr moves only after the insert succeeds.
									commonService.doSql("update NET_ADDR set curr=? where id=?", Long.toString(j), map.get("id"));
								}
								catch (Exception e)
								{
									// A failed page is logged and skipped; a later success moves
									// curr past it, so a rerun does not retry it.
									System.out.println("no curr:" + Long.toString(j));
								}
							}
						}
					};
					
					util.map = list.get(i);
					util.status = "start";
					util.commonService = service;
					Thread thread = new Thread(util);
					// Keys are "SpecialNetTask" plus the list index, so a second run overwrites
					// the earlier threads' entries.
					RunnableUtil.threadPool.put("SpecialNetTask" + i, thread);
					thread.start();
				}
				
				return service.lb(request, mnv);
			}
		});
	}
	@Override
	protected ModelAndView initViews()
	{
		ModelAndView mnv = super.initViews();
		
		// showURL renders the shared list view.
		views.put("showURL", "common/index_lb");
		
		return mnv;
	}
}
