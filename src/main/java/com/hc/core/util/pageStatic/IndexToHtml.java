package com.hc.core.util.pageStatic;

import com.hc.core.util.FileTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 首页生成静态页面
 */

public class IndexToHtml extends HttpServlet {

	private static final long serialVersionUID = 1L;

	String requestUrl = "/index.htm";
	String createIndexHtmlFileName = "index_new.html";
	String visitIndexHtmlFileName = "index.html";
	

	/**
	 * Renders requestUrl into memory, writes it to index_new.html, copies that to index.html,
	 * reports both timings to the client, then deletes the temporary file. When requestUrl redirects,
	 * the page it redirects to is rendered instead. When rendering or the write fails, index.html is
	 * kept and the client is told of the failure.
	 */
	public void service(final HttpServletRequest request, final HttpServletResponse response) {
		
		String createIndexHtmlFilePath = request.getSession().getServletContext().getRealPath("/" + createIndexHtmlFileName);
		String visitIndexHtmlFilePath = request.getSession().getServletContext().getRealPath("/" + visitIndexHtmlFileName);

		long startTime = new Date().getTime();
		long createTime = 0;
		ServletContext sc = getServletContext();

		// Get a RequestDispatcher for the target resource
		RequestDispatcher rd = sc.getRequestDispatcher(requestUrl); // 这里的是要引入的页面路径 

		// Get an output stream to write the page into
		final ByteArrayOutputStream os = new ByteArrayOutputStream();

		 // The wrapper below hands out this stream and the PrintWriter, and both write into the
		 // same buffer. The included page can therefore use either getOutputStream or getWriter.
		 final ServletOutputStream stream = new ServletOutputStream() {
             public void write(byte[] data, int offset, int length) {
                 os.write(data, offset, length);
             }

             public void write(int b) {
                 os.write(b);
             }
		};
		
		// Characters written through getWriter are encoded with the platform default charset
		// before they reach the buffer.
		final PrintWriter pw = new PrintWriter(new OutputStreamWriter(os));

		// Create a wrapper for the response to aggregate any output from the target
		// resource into the byte array output stream, and to keep the location of a redirect
		final String[] location = new String[1];
		HttpServletResponse wrapper = new HttpServletResponseWrapper(response) {
		      public ServletOutputStream getOutputStream() {
		    	  return stream;
		      }

		      public PrintWriter getWriter() {
		            return pw;
		      }

		      public void sendRedirect(String url) {
		            location[0] = url;
		      }
		}; 
		 
		FileOutputStream fos = null;
		boolean created = false;
		try {
			
			// Include the output of the target resource
			rd.include(request, wrapper);
			// 首页重定向时，引入重定向后的页面（相对于应用）
			if (location[0] != null) {
				sc.getRequestDispatcher(location[0]).include(request, wrapper);
			}
			// The flush must happen before writeTo. Otherwise text still held in the PrintWriter
			// never reaches os and is missing from the file.
			pw.flush();

			// Write the aggregated output to the generated file.
			// This must be a binary write to avoid corrupting multibyte data.
			fos = new FileOutputStream(createIndexHtmlFilePath);
			os.writeTo(fos);
			created = true;
			// Covers rendering plus the file write. It stays 0 if include or opening the file
			// throws.
			createTime = new Date().getTime() - startTime;

		} catch (IOException e) {
			System.out.print("\u9996\u9875\u9759\u6001\u9875\u751f\u6210\u5931\u8d25!IO\u5f02\u5e38:" + e.getMessage());
		} catch (ServletException e) {
			System.out.print("\u9996\u9875\u9759\u6001\u9875\u751f\u6210\u5931\u8d25!Servlet\u5f02\u5e38:" + e.getMessage());
		} finally { 
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			//文件复制耗者时间（生成失败时不复制）
			long copyTime = created ? FileTool.forChannel(createIndexHtmlFilePath,visitIndexHtmlFilePath) : 0; 
			// The content type must be set before getWriter, or the GBK charset does not apply to
			// the writer.
			response.setContentType("text/html;charset=GBK");
			PrintWriter out = response.getWriter();
			StringBuffer message = new StringBuffer();
			message.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(Calendar.getInstance().getTime()));
			message.append(created ? "\u9996\u9875\u9759\u6001\u9875\u751f\u6210\u6210\u529f!\u8017\u65f6\u3010"
					: "\u9996\u9875\u9759\u6001\u9875\u751f\u6210\u5931\u8d25!\u8017\u65f6\u3010");
			message.append(createTime);
			message.append("\u6beb\u79d2 + ");
			message.append(copyTime);
			message.append("\u6beb\u79d2\u3011");
			out.print(message.toString());
			System.out.println(message.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//删除生成的首页静态页
		File file = new File(createIndexHtmlFilePath);
		if (file.exists()) {
			file.delete();
		}
		
	}
}
