package com.hc.core.util;

import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServlet;

import org.apache.commons.io.IOUtils;

/**
 * 将column.properties文件读入到内存中通过java的properties
 */
public class PropertiesTool extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static PropertiesTool instance = null;
	Properties properties = new Properties();

	/**
	 * The first call creates the instance and loads the file. Later calls reuse what that load
	 * produced; a failed load keeps no instance, so the next call loads again.
	 */
	public static PropertiesTool getInstance() {
		if (instance == null) {
			PropertiesTool tool = new PropertiesTool();
			tool.init();
			instance = tool;
		}
		return instance;
	}

	public void init()  
    {  
        InputStream fs = null;  
        String fileName = "column.properties";
        try {  
        	// column.properties is read from the classpath root.
            fs = PropertiesTool.class.getResourceAsStream("/" + fileName);  
            properties.load(fs);  
        } catch (Exception e) {  
            throw new IllegalStateException("读取" + fileName + "失败", e);
        } finally {
            IOUtils.closeQuietly(fs);
        }
    }  

	public String getPropertiesValue(String propertiesName) {
		if (properties.containsKey(propertiesName)) {
			return properties.getProperty(propertiesName);
		} else {
			return null;
		}
	}

}
