<%@ include file="head.jspf" %>
<p>用户认证信息不存在，请重新登录！<a href="index.htm">登录</a></p>
</body></html>
