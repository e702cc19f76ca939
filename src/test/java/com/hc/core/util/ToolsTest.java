/*
 * Small, self-contained checks of utility classes. ReflectTool fills a bean from a JDBC row of an
 * in-memory HSQLDB table, FileTool copies a file, ByteToStringTag writes bytes into a page
 * response, and IndexToHtml handles a failed render. The Person bean gives transformToBean a mix
 * of String, Date, boxed Integer and primitive long properties to fill.
 */
package com.hc.core.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Date;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.hc.core.cache.taglib.ByteToStringTag;
import com.hc.core.util.pageStatic.IndexToHtml;

public class ToolsTest {

	public static class Person {
		private String name;
		private Date birthday;
		private Integer age;
		private long salary;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Date getBirthday() { return birthday; }
		public void setBirthday(Date birthday) { this.birthday = birthday; }
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
		public long getSalary() { return salary; }
		public void setSalary(long salary) { this.salary = salary; }
	}

	@Test
	public void transformToBeanFillsTheListedColumns() throws Exception {
		Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:tools", "SA", "");
		// OTHER has no matching Person property, so the test also shows that unmatched columns are
		// ignored.
		c.createStatement().execute("create table PERSON(NAME varchar(10), BIRTHDAY date, AGE integer, SALARY bigint, OTHER varchar(10))");
		c.createStatement().execute("insert into PERSON values ('甲', date '2000-01-02', 26, 8000, 'x')");
		c.createStatement().execute("insert into PERSON values ('乙', null, null, 0, 'y')");
		// Ordering by OTHER puts the full row first and the row holding nulls second.
		ResultSet rs = c.createStatement().executeQuery("select * from PERSON order by OTHER");
		rs.next();
		Person person = new Person();
		// SALARY as bigint fills the primitive long, and BIRTHDAY comes back as a java.sql.Date
		// equal to the stored day.
		ReflectTool.transformToBean(rs, "PERSON", person, Person.class);
		assertEquals("甲", person.getName());
		assertEquals(java.sql.Date.valueOf("2000-01-02"), person.getBirthday());
		assertEquals(Integer.valueOf(26), person.getAge());
		assertEquals(8000L, person.getSalary());
		// an Integer column holding NULL stays null
		rs.next();
		// The same bean is reused, so age being null after the second row shows the NULL was
		// written rather than 26 being left over from the first row.
		ReflectTool.transformToBean(rs, "PERSON", person, Person.class);
		c.close();
		assertNull(person.getAge());
	}

	@Test
	public void forChannelCopiesAFile() throws Exception {
		File src = File.createTempFile("src", ".txt");
		File dst = File.createTempFile("dst", ".txt");
		Files.write(src.toPath(), "内容".getBytes("UTF-8"));
		// forChannel returns a non-negative number on success, and the copy's UTF-8 content must
		// match the source.
		assertTrue(FileTool.forChannel(src.getPath(), dst.getPath()) >= 0);
		assertEquals("内容", new String(Files.readAllBytes(dst.toPath()), "UTF-8"));
		src.delete();
		dst.delete();
	}

	@Test
	public void byteToStringPrintsNothingForANullValueOnAReusedTag() throws Exception {
		MockPageContext page = new MockPageContext();
		ByteToStringTag tag = new ByteToStringTag();
		tag.setPageContext(page);
		// The tag is reused with a null value on the second call. The response holds only ab, so a
		// null writes nothing and does not repeat the earlier bytes.
		tag.setValue("ab".getBytes());
		tag.doStartTag();
		tag.setValue(null);
		tag.doStartTag();
		assertEquals("ab", ((MockHttpServletResponse) page.getResponse()).getContentAsString());
	}

	@Test
	public void indexToHtmlKeepsTheLivePageWhenRenderingFails() throws Exception {
		// index.html holds the live page and index_new.html a leftover file. The dispatcher below
		// makes any render throw.
		final File dir = Files.createTempDirectory("site").toFile();
		Files.write(new File(dir, "index.html").toPath(), "live".getBytes());
		Files.write(new File(dir, "index_new.html").toPath(), "stale".getBytes());
		// The context's base is the temp directory, so the file paths the servlet resolves point
		// there.
		MockServletContext context = new MockServletContext("file:" + dir.getPath()) {
			public RequestDispatcher getRequestDispatcher(String path) {
				return new RequestDispatcher() {
					public void forward(ServletRequest request, ServletResponse response) {
					}
					// include throws for every path, so any rendering the servlet attempts fails.
					public void include(ServletRequest request, ServletResponse response) throws ServletException {
						throw new ServletException("render failed");
					}
				};
			}
		};
		IndexToHtml servlet = new IndexToHtml();
		servlet.init(new MockServletConfig(context));
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(new MockHttpServletRequest(context), response);
		// After the failure, index.html still holds the live page, and the response carries the
		// failure notice.
		assertEquals("live", new String(Files.readAllBytes(new File(dir, "index.html").toPath())));
		assertTrue(response.getContentAsString().contains("首页静态页生成失败"));
	}
}
