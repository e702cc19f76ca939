<%@ include file="head.jspf" %>
<c:set var="vo" value="${parameter}"/>
<c:set var="row" value="${vo.xx}"/>
<h3>${vo.tb.SJBQC}：详细</h3>
<table border="1">
<c:forEach var="zd" items="${vo.zd}"><c:if test="${zd.KJLX != 'subtable'}"><tr><th>${zd.QC}</th><td><%@ include file="value.jspf" %></td></tr></c:if></c:forEach>
</table>
<c:forEach var="zb" items="${vo.zb}">
	<h4>${zb.value.tb.SJBQC}</h4>
	<table border="1">
	<tr><c:forEach var="zd" items="${zb.value.zd}"><th>${zd.QC}</th></c:forEach></tr>
	<c:forEach var="row" items="${zb.value.lb}"><tr><c:forEach var="zd" items="${zb.value.zd}"><td><%@ include file="value.jspf" %></td></c:forEach></tr></c:forEach>
	</table>
</c:forEach>
</body></html>
