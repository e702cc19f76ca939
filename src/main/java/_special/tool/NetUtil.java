package _special.tool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class NetUtil {
	public static Proxy pxy=new Proxy(Proxy.Type.HTTP,new InetSocketAddress("127.0.0.1" ,8087));
	public static String getStringFromUrl(String urlstring){
		try{
			URL url = new URL(urlstring);
			InputStreamReader isr = new InputStreamReader(url.openStream(),"utf-8");
			BufferedReader bfr = new BufferedReader(isr);
			char[] chr = new char[65536];
			StringBuffer buffer = new StringBuffer();
			for(int i=bfr.read(chr);i>=0;i=bfr.read(chr))
				buffer.append(chr, 0, i);
			bfr.close();
			return buffer.toString();
		}catch(Exception e){e.printStackTrace();}
		return "null";
	}
	public static String getStringFromUrl(String urlstring,Proxy proxy){
		try{
			URL url = new URL(urlstring);
			InputStreamReader isr = new InputStreamReader(url.openConnection(proxy).getInputStream(),"utf-8");
			BufferedReader bfr = new BufferedReader(isr);
			char[] chr = new char[65536];
			StringBuffer buffer = new StringBuffer();
			for(int i=bfr.read(chr);i>=0;i=bfr.read(chr))
				buffer.append(chr, 0, i);
			bfr.close();
			return buffer.toString();
		}catch(Exception e){e.printStackTrace();}
		return "null";
	}
}
