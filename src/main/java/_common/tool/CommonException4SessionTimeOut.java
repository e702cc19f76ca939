/*
 * Unchecked CommonException subtype signalling a session timeout; it carries only a message.
 */
package _common.tool;

/** 
 * 定义Session超时例外
 */
public class CommonException4SessionTimeOut extends CommonException {
	private static final long serialVersionUID = 2925363806619441228L;

	public CommonException4SessionTimeOut(String message){
		super(message);
	}
	

}
