/*
 * Adds helpers to BaseController for subclass controllers: deleting a file by path, putting an
 * object and a message into a ModelAndView, and re-encoding text.
 */
package com.hc.core.web.springmvc;

import java.io.File;

import org.springframework.web.servlet.ModelAndView;

import com.hc.core.web.WebConfig;

/**
 * 数据库操作基本控制器;
 * 增、查、改、删；
 */
public class BaseCURDController<V> extends BaseController {
	
	public void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * Puts the object under the "data" key and the message under the "message" key.
	 */
	public void initExceptionMessage(ModelAndView mnv, Object object,
			String message) {
		mnv.addObject(WebConfig.DATA_NAME, object);
		mnv.addObject(WebConfig.MESSAGE_NAME, message);
	}
	
	/**
	 * Reads the GBK bytes as ISO8859_1, one char per byte, so a character that takes two GBK bytes
	 * becomes two chars. Null, empty or failing input returns the input unchanged.
	 */
	String transEncode(String old) {
		if (null == old || old.length() == 0) {
			return old;
		}
		try {
			return new String(old.getBytes("GBK"), "ISO8859_1");
		} catch (Exception e) {
			return old;
		}
	}
}
