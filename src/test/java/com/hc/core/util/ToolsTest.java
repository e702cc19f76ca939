package com.hc.core.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Date;

import org.junit.Test;

public class ToolsTest {

	public static class Person {
		private String name;
		private Date birthday;
		private Integer age;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Date getBirthday() { return birthday; }
		public void setBirthday(Date birthday) { this.birthday = birthday; }
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
	}

	@Test
	public void transformToBeanFillsTheListedColumns() throws Exception {
		Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:tools", "SA", "");
		c.createStatement().execute("create table PERSON(NAME varchar(10), BIRTHDAY date, AGE integer, OTHER varchar(10))");
		c.createStatement().execute("insert into PERSON values ('甲', date '2000-01-02', 26, 'x')");
		ResultSet rs = c.createStatement().executeQuery("select * from PERSON");
		rs.next();
		Person person = new Person();
		ReflectTool.transformToBean(rs, "PERSON", person, Person.class);
		c.close();
		assertEquals("甲", person.getName());
		assertEquals(java.sql.Date.valueOf("2000-01-02"), person.getBirthday());
		assertEquals(Integer.valueOf(26), person.getAge());
	}

	@Test
	public void forChannelCopiesAFile() throws Exception {
		File src = File.createTempFile("src", ".txt");
		File dst = File.createTempFile("dst", ".txt");
		Files.write(src.toPath(), "内容".getBytes("UTF-8"));
		assertTrue(FileTool.forChannel(src.getPath(), dst.getPath()) >= 0);
		assertEquals("内容", new String(Files.readAllBytes(dst.toPath()), "UTF-8"));
		src.delete();
		dst.delete();
	}
}
