/*
 * Unchecked exception carrying a message and, only from the three-argument constructor, a notice
 * string and content arguments, which otherwise stay null.
 */
package _common.tool;

public class CommonException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
    private String notice;
    private Object[] content;

    public CommonException()
    {
      
    }

    public CommonException(String message)
    {
      super(message);
    }

    public CommonException(String message, String notice, Object... content) {
      super(message);
      this.notice = notice;
      this.content = content;
    }

    public String getNotice() {
      return this.notice;
    }

    public Object[] getContent() {
      return this.content;
    }
}
