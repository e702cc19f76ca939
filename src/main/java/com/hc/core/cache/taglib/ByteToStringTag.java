package com.hc.core.cache.taglib;

import java.io.IOException;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class ByteToStringTag extends TagSupport {
	private static final Logger logger = Logger
	.getLogger(MirrorCacheGetTag.class);
    private static final long serialVersionUID = -6674275988680577191L;
    
    private Object value;
    
    @Override
    public int doStartTag() {
        // A null or empty-string value prints nothing.
        if(getValue()==null||"".equals(getValue())) {
        	return EVAL_PAGE;
        }else {
        	try {
				if (value != null) {
					try {						
						// The value must be a byte[]. Any other type fails this cast, the outer
						// catch logs the error, and nothing is printed.
						// Decodes the bytes with the platform default charset.
						pageContext.getOut().print(new String((byte[]) value));
					} catch (IOException e) {
						logger.error("转换byte[]出错", e);
					}
				}
			} catch (Exception e) {
				logger.error("转换byte[]出错", e);
			}
        	return EVAL_PAGE;
        }
    }
    
    public Object getValue() {
        return value;
    }
    public void setValue(Object value) {
		this.value = value;
    }
    
}
