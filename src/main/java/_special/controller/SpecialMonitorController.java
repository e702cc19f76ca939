/*
 * Web front end of a monitoring server: it sends UDP commands to monitored hosts, starts and stops
 * TCP listener threads and shows host details. Listener threads and their runnables are kept in
 * the static RunnableUtil.threadPool and runnablePool maps under "SpecialMonitor" plus the TCP
 * port, which is how stopServer finds what startServer created. Stopping sets the runnable's
 * status to "stop" rather than interrupting the thread. initViews copies the injected server name
 * to a static field and makes sure a monitor_server_t row exists for it, and every status update
 * matches that row by name and ports.
 */
package _special.controller;

import _common.bo.CommonService;
import _common.controller.CommonController;
import _common.tool.CommonException;
import _common.tool.DateUtil;

import _special.tool.ListenerUtil;
import _special.tool.RunnableUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/**/*.SpecialMonitor.htm")
public class SpecialMonitorController extends CommonController
{
	/**
	 * Injected from the SpecialMonitor.server.name property; handlers use the static copy below
	 * instead.
	 */
	@Value("${SpecialMonitor.server.name}")
	public String _serverName;
	/**
	 * Static copy assigned in initViews, used as the lrr value in every monitor_server_t update.
	 */
	public static String serverName;
	/*
	 * 发送数据命令
	 */
	@RequestMapping(params="action=sendProcess")
	public ModelAndView sendProcess(final HttpServletRequest request)
	{
		return doCommonController(null, "查询失败！", commonService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				String ip = request.getParameter("condition_IP");
				String port = request.getParameter("condition_PORT");
				String cmd = request.getParameter("cmd");
				System.out.println(""+ ip + port);
				try
				{
					byte[] data = cmd.getBytes();
					// parseInt throws on a missing or non-numeric port, and a null cmd fails at
					// getBytes; both land in the catch below.
					DatagramPacket up = new DatagramPacket(data, 0, data.length, new InetSocketAddress(ip, Integer.parseInt(port)));
					DatagramSocket uds = new DatagramSocket();
					// One socket per command, closed in finally even when send fails.
					try { uds.send(up); } finally { uds.close(); }
				}
				catch (Exception e)
				{
					// Any send failure becomes a CommonException, so the detail query below runs
					// only after a successful send.
					throw new CommonException("发送命令出错：" + e.getCause());
				}
				
				// The page is the normal list plus a detail list joining MONITOR_PEER with the 'os
				// name' and 'os mac' MONITOR_ZDXX rows of the same IP, newest first.
				return service.lb(request, mnv).addObject("detail", service.doQueryForList("select zdxx_os.name osname, zdxx_mac.name macname, peer.* from MONITOR_PEER peer,MONITOR_ZDXX zdxx_os,MONITOR_ZDXX zdxx_mac where peer.ip=zdxx_os.ip and peer.ip=zdxx_mac.ip and zdxx_os.type='os name' and zdxx_mac.type='os mac' and peer.ip=? order by zdxx_os.lrsj desc, zdxx_mac.lrsj desc", request.getParameter("condition_IP")));
			}
		});
	}
	@RequestMapping(params = "action=startServer")
	public ModelAndView startServer(final HttpServletRequest request)
	{
		return doCommonController("启动监听线程成功！", "启动监听线程失败！", commonService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				String tcpPort = request.getParameter("parameter_TCP");
				String udpPort = request.getParameter("parameter_UDP");
				
				// Locking the pool makes the alive check and the put one step, so two concurrent
				// starts on one port cannot both pass.
				synchronized (RunnableUtil.threadPool)
				{
					// A key whose thread has finished is no conflict and its entries are replaced
					// below; for example, a stopped listener on port 80 lets a new start on 80 go
					// ahead.
					if (RunnableUtil.threadPool.containsKey("SpecialMonitor" + tcpPort) && RunnableUtil.threadPool.get("SpecialMonitor" + tcpPort).isAlive())
					{
						throw new CommonException("TCP端口已被占用：" + tcpPort);
					}
					
					RunnableUtil util = ListenerUtil.getTCPListenerThread(tcpPort);
					Thread thread = new Thread(util);
					// status and commonService are set before start(), so the new thread sees them
					// from its first step.
					util.status = "start";
					util.commonService = service;
					RunnableUtil.threadPool.put("SpecialMonitor" + tcpPort, thread);
					RunnableUtil.runnablePool.put("SpecialMonitor" + tcpPort, util);
					thread.start();
				}
				
				// Runs after the lock is released; the row is matched on server name, TCP and UDP
				// port, so a UDP value differing from the stored one updates nothing.
				service.doSql("update monitor_server_t set lrsj=?, stat=? where lrr=? and tcp=? and udp=?", DateUtil.getDateTime(), "正在运行", serverName, tcpPort, udpPort);
				
				return mnv;
			}
		});
	}
	@RequestMapping(params = "action=stopServer")
	public ModelAndView stopServer(final HttpServletRequest request)
	{
		return doCommonController("停止监听线程成功！", "停止监听线程失败！", commonService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				String tcpPort = request.getParameter("parameter_TCP");
				String udpPort = request.getParameter("parameter_UDP");
				
				// Only a live listener can be stopped; a missing key or finished thread raises an
				// error instead.
				if (RunnableUtil.threadPool.containsKey("SpecialMonitor" + tcpPort) && RunnableUtil.threadPool.get("SpecialMonitor" + tcpPort).isAlive())
				{
					// Only the status flag changes here; the thread keeps its pool entries until a
					// later start on the same port replaces them.
					RunnableUtil.runnablePool.get("SpecialMonitor" + tcpPort).status = "stop";
					
					service.doSql("update monitor_server_t set xgsj=?, stat=? where lrr=? and tcp=? and udp=?", DateUtil.getDateTime(), "停止", serverName, tcpPort, udpPort);
				}
				else
				{
					throw new CommonException("TCP端口已关闭：" + tcpPort);
				}
				
				return mnv;
			}
		});
	}
	/*
	 * 查看机器详细
	 */
	@RequestMapping(params = "action=showDetail")
	public ModelAndView showDetail(final HttpServletRequest request)
	{
		return doCommonController(null, "查询失败！", commonService, new CommonController.ControllerUtil()
		{
			@Override
			public ModelAndView toDo(ModelAndView mnv, final CommonService service)
			{
				// Same detail query as sendProcess, but joined against MONITOR_JCPG instead of
				// MONITOR_ZDXX.
				return service.lb(request, mnv).addObject("detail", service.doQueryForList("select zdxx_os.name osname, zdxx_mac.name macname, peer.* from MONITOR_PEER peer,MONITOR_JCPG zdxx_os,MONITOR_JCPG zdxx_mac where peer.ip=zdxx_os.ip and peer.ip=zdxx_mac.ip and zdxx_os.type='os name' and zdxx_mac.type='os mac' and peer.ip=? order by zdxx_os.lrsj desc, zdxx_mac.lrsj desc", request.getParameter("condition_IP")));
			}
		});
	}
	@Override
	protected ModelAndView initViews()
	{
		// Fills the static field the handlers' status updates use.
		serverName = _serverName;
		
		// The MERGE from dual inserts a row for this server with TCP 80 and UDP 21 only when none
		// exists, leaving an existing row and its ports untouched.
		commonService.doSql("merge into monitor_server_t ms using (select ? lrr from dual) sn on(ms.lrr=sn.lrr) when not matched then insert(lrr,tcp,udp)values(?,80,21)", serverName, serverName);
		
		return super.initViews();
	}
}
