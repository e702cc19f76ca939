<%@ include file="head.jspf" %>
<%-- 新增(zq)与修改(bq)共用：有xx时为修改 --%>
<c:set var="vo" value="${parameter}"/>
<c:set var="xx" value="${vo.xx}"/>
<h3>${vo.tb.SJBQC}：${empty xx ? '新增' : '修改'}</h3>
<form method="post" enctype="multipart/form-data" action="${vo.tb.BM}.${empty special ? 'commondic' : special}.htm?action=${empty xx ? 'zj' : 'bj'}">
<table>
<c:forEach var="zd" items="${vo.zd}">
	<c:set var="n" value="parameter_${zd.LM}"/>
	<c:if test="${zd.PK == '是' && not empty xx}"><input type="hidden" name="pksunique_${zd.LM}" value="${xx[zd.LM]}"/></c:if>
	<c:choose>
		<c:when test="${zd.KJLX == 'sequence'}"><c:if test="${not empty xx}"><input type="hidden" name="${n}" value="${xx[zd.LM]}"/></c:if></c:when>
		<c:when test="${zd.KJLX == 'subtable' || zd.KJLX == 'display' || not empty zd.QXYZ}"></c:when>
		<c:otherwise><tr><th>${zd.QC}${zd.SFBT == '是' ? '*' : ''}</th><td>
		<c:choose>
			<c:when test="${zd.KJLX == 'select'}"><select name="${n}"><option value=""></option>
				<c:forEach var="code" items="${codeLists[zd.LM]}"><option value="${code[zd.KJZD]}" ${code[zd.KJZD] == xx[zd.LM] ? 'selected' : ''}>${code[zd.KJLD]}</option></c:forEach>
			</select></c:when>
			<c:when test="${zd.KJLX == 'file'}"><input type="hidden" name="${n}" value="${xx[zd.LM]}"/><input type="file" name="${zd.LM}.file"/></c:when>
			<c:otherwise><input name="${n}" value="<c:out value="${xx[zd.LM]}"/>" placeholder="${zd.KJLX == 'date' ? zd.KJSJ : ''}"/></c:otherwise>
		</c:choose>
		</td></tr></c:otherwise>
	</c:choose>
</c:forEach>
</table>
<button>保存</button>
</form>
</body></html>
