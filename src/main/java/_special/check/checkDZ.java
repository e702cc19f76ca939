/*
 * Validation check: returns an empty string when the value starts with "13", otherwise an error
 * message.
 */
package _special.check;

public class checkDZ
{
	public String check(Object value)
	{
		return ((String) value).startsWith("13") ? "" : "必须选择13公寓";
	}
}
