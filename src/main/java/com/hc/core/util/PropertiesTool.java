package com.hc.core.util;

import java.io.FileInputStream;
import java.util.Properties;

import javax.servlet.http.HttpServlet;

/**
 * 将column.properties文件读入到内存中通过java的properties
 */
public class PropertiesTool extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static PropertiesTool instance = null;
	Properties properties = new Properties();

	/**
	 * The first call creates the instance and loads the file. Later calls reuse what that load
	 * produced.
	 */
	public static PropertiesTool getInstance() {
		if (instance == null) {
			instance = new PropertiesTool();
			instance.init();
		}
		return instance;
	}

	public void init()  
    {  
        FileInputStream fs = null;  
        String filePath ="";
        try {  
        	String fileName = "column.properties";
        	// column.properties must sit in the classpath root directory as a plain file.
        	filePath = PropertiesTool.class.getResource("/").getPath()+fileName;
            fs = new FileInputStream(filePath);  
            properties.load(fs);  
        } catch (Exception e) {  
            // If loading fails, properties stays empty and every lookup returns null.
            e.printStackTrace();  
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
