<%@ include file="head.jspf" %>
<h3>${data.tb.SJBQC}</h3>
<table border="1">
<tr><c:forEach var="zd" items="${data.zd}"><c:if test="${zd.KJLX != 'subtable'}"><th>${zd.QC}</th></c:if></c:forEach></tr>
</table>
<button onclick="window.print()">打印</button>
</body></html>
