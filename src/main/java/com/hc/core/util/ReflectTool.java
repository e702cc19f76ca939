package com.hc.core.util;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.springframework.jdbc.support.JdbcUtils;

public class ReflectTool {
	
	/**
	 * 利用反射机制注入resultSet中的数据
	 * @param rs
	 * @param tableName
	 * @param object
	 * @param objectClass
	 * @throws SQLException
	 */
	public static void transformToBean(ResultSet rs,String tableName,Object object,Class<?> objectClass) throws SQLException{
		
		// The table name is a key whose value lists comma-separated columns, so "user=id,name"
		// gives id and name.
		String columns=PropertiesTool.getInstance().getPropertiesValue(tableName);
		//column.properties文件没有配置该表时，不注入任何列
		String[] array=columns==null ? null : columns.split(",");
		
			if (array != null) {
				for (int m = 0; m < array.length; m++) {
					String columnName = array[m];
					Object columnValue = null;
					Class<?> type = null ;
					// Getters are matched ignoring case, so column NAME finds getName.
					Method method = findMethod("get" + columnName, objectClass);
					if (method != null) {
						type = method.getReturnType();
					}					
					// String, Date and Integer are read by name; any other getter type (Long, Double,
					// int and the like) is read as that type. Without a getter the setter gets null.
					if (String.class.equals(type)) {
						columnValue = rs.getString(columnName);
					} else if (Date.class.equals(type)) {
						// getDate returns java.sql.Date, a subclass of java.util.Date.
						columnValue = rs.getDate(columnName);
					} else if (Integer.class.equals(type)) {
						// getInt yields 0 for SQL NULL, so wasNull restores the null.
						columnValue = rs.getInt(columnName);
						if (rs.wasNull()) columnValue = null;
					} else if (type != null) {
						columnValue = JdbcUtils.getResultSetValue(rs, rs.findColumn(columnName), type);
					}
					System.out.println("columnName : " + columnName+"  type: "+type);
					invokeMeth(columnName, object, columnValue, objectClass);
				}
			}

	}
	/**
	 * 通过反射机制，调用Object中的set方法
	 * @param cloname
	 * @param instance
	 * @param obj
	 * @param clazz
	 */
	public static void invokeMeth(String cloname, Object instance,
			Object obj, Class<?> clazz)  {
		try {
			Method m = findMethod("set" + cloname, clazz);
			if(m != null)
			{
				m.invoke(instance, new Object[]{obj});
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reflection failures are rethrown unchecked, with the original as cause.
			throw new RuntimeException(e.getMessage(),e);
		}
	}
	/**
	 * 查找类中特定的方法，通过方法名找到（忽略大小写）
	 * @param name
	 * @param clazz
	 * @return
	 */
	public static Method findMethod(String name, Class<?> clazz) {
		Method[] m = clazz.getMethods();
		// Only public methods, inherited ones included, are searched, and the first name match
		// wins.
		for (int i = 0; i < m.length; i++)
			if (name.equalsIgnoreCase(m[i].getName()))
				return m[i];
		return null;
	}

	

}
