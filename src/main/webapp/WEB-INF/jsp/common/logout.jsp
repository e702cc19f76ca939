<%@ page session="false" %>
<%@ include file="head.jspf" %>
<p>您已退出系统。<a href="index.htm">重新登录</a></p>
</body></html>
