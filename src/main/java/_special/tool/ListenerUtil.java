package _special.tool;

import _common.tool.DateUtil;

import _special.controller.SpecialMonitorController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

// #################################################################################################### //
@Controller
public class ListenerUtil{
	// ######################################################################################## //
	@Autowired
	public static
	Properties serverMap;
	// ######################################################################################## //
	public static RunnableUtil getTCPListenerThread(final String tcpPort){
		return new RunnableUtil() {
			@Override
			public void run() {
				ServerSocket tcps;
				try{
					tcps = new ServerSocket(Integer.parseInt(tcpPort));
					tcps.setSoTimeout(500);
				}catch(Exception e){
					return ;
				}
				while("start".equals(status)){
					Socket socket = null;
					try {
						socket = tcps.accept();
						InputStream is = socket.getInputStream();
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
						String ip = socket.getInetAddress().getHostAddress();
						int pt = socket.getPort();
						String lrsj = DateUtil.getDateTime();
						String current = "";
						String cpusn = "";
						String mbdsn = "";
						String sql = "merge into MONITOR_INFO info using"
								+ " (select ? ip,? lrr,? lrsj,? cpusn,? mbdsn,? type,? name,? time,? prename,? usbtype from dual) ins"
								+ " on(info.ip=ins.ip and info.type=ins.type and info.name=ins.name and substr(info.xjsj,1,?) = substr(ins.lrsj,1,?))"
								+ " when     matched then"
								+ " update set info.lrr=ins.lrr,info.lrsj=ins.lrsj"
								+ " when not matched then"
								+ " insert(ip,lrr,lrsj,cpusn,mbdsn,type,name,time,xjsj,prename,usbtype)"
								+ "values(ins.ip,ins.lrr,ins.lrsj,ins.cpusn,ins.mbdsn,ins.type,ins.name,ins.time,ins.lrsj,ins.prename,ins.usbtype)"
								+ " ";
						for(String s = bufferedReader.readLine();s!=null;s = bufferedReader.readLine()){
							System.out.println(new StringBuilder().append("[TCP:").append(ip).append(":").append(pt).append("]").append(s).toString());
							if("program".equals(s)){current="program";
							}else if("process".equals(s)){current="process";
							}else if("os info".equals(s)){current="os info";
							}else if("usb".equals(s)){current="usb";
							}else if("ping".equals(s)){
								commonService.doSql(sql ,ip ,SpecialMonitorController.serverName ,lrsj ,cpusn ,mbdsn ,"ping"    ,"ping" ,pt           ,""     ,""  ,"1" ,"1");
							}else if("end of program".equals(s)||
									 "end of process".equals(s)||
									 "end of os info".equals(s)){//结束一次上报
								
							}else if("end of usb".equals(s)){//结束本次连接
								break;
							}else if("program".equals(current)){
								String program_time= bufferedReader.readLine();
								commonService.doSql(sql ,ip ,SpecialMonitorController.serverName ,lrsj ,cpusn ,mbdsn ,current ,s ,program_time ,"" ,"" ,"1" ,"1");
							}else if("process".equals(current)){
								commonService.doSql(sql ,ip ,SpecialMonitorController.serverName ,lrsj ,cpusn ,mbdsn ,current ,s ,""  ,"" ,"" ,"10" ,"10");
							}else if("os info".equals(current)){
								String u=bufferedReader.readLine();
								String m=bufferedReader.readLine();
								cpusn=bufferedReader.readLine();
								if("".equals(cpusn))break;
								mbdsn=bufferedReader.readLine();
								commonService.doSql(sql ,ip ,SpecialMonitorController.serverName ,lrsj ,cpusn ,mbdsn ,"os name" ,s ,"" ,"" ,"" ,"1" ,"1");
								commonService.doSql(sql, ip ,SpecialMonitorController.serverName ,lrsj ,cpusn ,mbdsn ,"os user" ,u ,"" ,"" ,"" ,"1" ,"1");
								commonService.doSql(sql, ip ,SpecialMonitorController.serverName ,lrsj ,cpusn ,mbdsn ,"os mac"  ,m ,"" ,"" ,"" ,"1" ,"1");
							}else if("usb".equals(current)){
								String curid = bufferedReader.readLine();
								String curmc = bufferedReader.readLine();
								String cursj = bufferedReader.readLine();
								commonService.doSql(sql ,ip ,SpecialMonitorController.serverName ,lrsj ,cpusn ,mbdsn ,current ,curid ,cursj ,s  ,curmc ,"1" ,"1");
							}
						}
						is.close();
						socket.close();
					} catch (Exception e) {
						if (socket != null) {//accept超时不记录；连接中出错则记录并关闭连接
							e.printStackTrace();
							try {socket.close();} catch (Exception e1) {}
						}
					}
				}
				try {tcps.close();} catch (Exception e1) {}
			}
		};
	}
	// ######################################################################################## //
	public static RunnableUtil getUDPListenerThread(final String udpPort){
		return new RunnableUtil() {
			@Override
			public void run() {
				if("".equals(udpPort)){
				}
			}
		};
	}
	// ######################################################################################## //
	public static RunnableUtil getCMDListenerThread(){
		return new RunnableUtil() {
			@Override
			public void run() {
			}
		};
	}
}
