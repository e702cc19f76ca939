/*
 * Checks the MONITOR_PEER monitor end to end over real sockets. One test starts the TCP listener
 * through startServer, connects as an agent, and sends a line-based report. It polls MONITOR_INFO
 * until the listener thread has stored that report, reads it back through showDetail, and stops
 * the listener. The other test sends a command through sendProcess and receives it on a local UDP
 * socket. Because the listener runs on its own thread, every database check after a send polls
 * rather than asserting at once.
 */
package _special;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import support.WebTest;

/** The machine monitor: TCP listener for agents, UDP commands, details. */
public class SpecialMonitorTest extends WebTest {
	private static final String URL = "/MONITOR_PEER.SpecialMonitor.htm";

	/**
	 * Binding port 0 lets the system choose an unused port. The socket is closed so the listener
	 * under test can bind that port.
	 */
	private int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	/**
	 * Polls up to 50 times at 100 ms, about five seconds, then asserts, so a timeout fails with
	 * the query shown in the message.
	 */
	private void waitFor(String sql, int rows) throws Exception {
		for (int i = 0; i < 50 && count(sql) != rows; i++) Thread.sleep(100);
		assertEquals(sql, rows, count(sql));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void listenerStoresWhatAnAgentReports() throws Exception {
		String port = String.valueOf(freePort());
		assertEquals("启动监听线程成功！", json("admin", get(URL).param("action", "startServer").param("parameter_TCP", port)).get("message_info"));
		// A second start on the same port is refused, which shows the first listener holds it.
		assertEquals("配置信息错误：TCP端口已被占用：" + port, json("admin", get(URL).param("action", "startServer").param("parameter_TCP", port)).get("message_trace"));
		Socket agent = null;
		// The listener binds on its own thread, so a refused connection is retried every 100 ms,
		// giving up after about 50 tries.
		for (int i = 0; agent == null; i++) {
			try {
				agent = new Socket("127.0.0.1", Integer.parseInt(port));
			} catch (java.net.ConnectException e) {
				if (i > 50) throw e;
				Thread.sleep(100);
			}
		}
		OutputStream out = agent.getOutputStream();
		// Sections open with a header line and close with an 'end of' line, except ping, which is
		// a single line. The test expects the os block to yield name, user and mac rows, with the
		// CPU serial stored on the mac row.
		out.write(("os info\nLinux\nroot\n00:11:22:33:44:55\nCPU-1\nMB-1\nend of os info\nprogram\nvim\n2026-12-01\nend of program\n"
				+ "process\nsshd\nend of process\nping\nping\nusb\nend of usb\n").getBytes("UTF-8"));
		out.flush();
		waitFor("select count(*) from MONITOR_INFO where IP='127.0.0.1' and TYPE='ping'", 1);
		// Five rows: the three os rows plus one program row and one process row.
		waitFor("select count(*) from MONITOR_INFO where IP='127.0.0.1' and TYPE in ('os name', 'os user', 'os mac', 'program', 'process')", 5);
		agent.close();
		assertEquals("CPU-1", commonDao.queryForString("select CPUSN from MONITOR_INFO where TYPE='os mac'"));
		assertEquals("2026-12-01", commonDao.queryForString("select TIME from MONITOR_INFO where TYPE='program' and NAME='vim'"));

		Map<String, Object> detail = ((List<Map<String, Object>>) json("admin", get(URL).param("action", "showDetail").param("condition_IP", "127.0.0.1")).get("detail")).get(0);
		assertEquals("Linux", detail.get("OSNAME"));
		assertEquals("00:11:22:33:44:55", detail.get("MACNAME"));

		assertEquals("停止监听线程成功！", json("admin", get(URL).param("action", "stopServer").param("parameter_TCP", port)).get("message_info"));
		// Stopping is also asynchronous, so the port is probed until it can be bound again before
		// the second stop is tried.
		for (int i = 0; i < 50; i++) {
			try {
				new ServerSocket(Integer.parseInt(port)).close();
				break;
			} catch (java.net.BindException e) {
				Thread.sleep(100);
			}
		}
		assertEquals("配置信息错误：TCP端口已关闭：" + port, json("admin", get(URL).param("action", "stopServer").param("parameter_TCP", port)).get("message_trace"));
	}

	@Test
	public void sendProcessSendsTheCommandByUdp() throws Exception {
		DatagramSocket peer = new DatagramSocket(0);
		// The five-second timeout keeps receive from blocking forever if no packet arrives.
		peer.setSoTimeout(5000);
		Map<String, Object> listed = json("admin", get(URL).param("action", "sendProcess").param("condition_IP", "127.0.0.1")
				.param("condition_PORT", String.valueOf(peer.getLocalPort())).param("cmd", "重启 kill 42"));
		// The action answers with the list page model and no error trace.
		assertNull(listed.get("message_trace"));
		assertNotNull(listed.get("pageInfo"));
		DatagramPacket packet = new DatagramPacket(new byte[100], 100);
		peer.receive(packet);
		peer.close();
		// The payload must arrive as the UTF-8 bytes of cmd, unchanged, including the non-ASCII
		// part.
		assertEquals("重启 kill 42", new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
	}
}
