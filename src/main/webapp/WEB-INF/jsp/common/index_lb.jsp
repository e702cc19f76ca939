<%@ include file="head.jspf" %>
<c:set var="vo" value="${condition}"/>
<c:set var="bm" value="${vo.tb.BM}"/>
<h3>${vo.tb.SJBQC}</h3>
<form method="post" action="${requestScope['javax.servlet.forward.request_uri']}">
<p>
<c:forEach var="zd" items="${vo.zd}">
	<c:set var="k" value="condition_${zd.LM}"/>
	<c:choose>
		<c:when test="${zd.KJLX == 'date'}">
			<c:set var="kgt" value="${k}_gt"/><c:set var="klt" value="${k}_lt"/>
			${zd.QC}：<input name="${kgt}" value="<c:out value="${param[kgt]}"/>" size="10"/>至<input name="${klt}" value="<c:out value="${param[klt]}"/>" size="10"/>
		</c:when>
		<c:when test="${zd.KJLX == 'select'}">
			${zd.QC}：<select name="${k}"><option value="">全部</option>
			<c:forEach var="code" items="${codeLists[zd.LM]}"><option value="${code[zd.KJZD]}" ${code[zd.KJZD] == param[k] ? 'selected' : ''}>${code[zd.KJLD]}</option></c:forEach>
			</select>
		</c:when>
		<c:when test="${zd.SFGJ == '是'}">${zd.QC}：<input name="${k}" value="<c:out value="${param[k]}"/>" size="10"/></c:when>
	</c:choose>
</c:forEach>
关键字：<input name="condition_keyword_ZD" value="<c:out value="${param.condition_keyword_ZD}"/>" size="10"/>
排序：<select name="orderby" multiple size="3">
<c:forEach var="o" items="${vo.orderBy_selectColumnMap}"><option value="${o.key}" selected>${o.value}</option></c:forEach>
<c:forEach var="o" items="${vo.orderBy_initColumnMap}"><option value="${o.key}^asc">${o.value} [升序↑]</option><option value="${o.key}^desc">${o.value} [降序↓]</option></c:forEach>
</select>
每页<input name="pageSize" value="${pageInfo.pageSize}" size="3"/>行
<button>查询</button>
</p>
<p>
<a href="${bm}.commondic.htm?action=zq">新增</a>
<a href="${bm}.commondic.htm?action=dq">导入</a>
<a href="${bm}.commondic.htm?action=mb">导入模板</a>
<button formaction="${bm}.commondic.htm?action=dc">导出</button>
<c:forEach var="op" items="${vo.bcz}"><button formaction="${op.CZ}">${op.CZMC}</button></c:forEach>
</p>
<table border="1">
<tr><th></th><c:forEach var="zd" items="${vo.zd}"><c:if test="${zd.KJLX != 'subtable'}"><th>${zd.QC}</th></c:if></c:forEach><th>操作</th></tr>
<c:forEach var="row" items="${pageInfo.rows}">
	<c:set var="pks" value=""/><c:set var="box" value=""/>
	<c:forEach var="zd" items="${vo.zd}"><c:if test="${zd.PK == '是'}">
		<c:set var="pks" value="${pks}&pksunique_${zd.LM}=${row[zd.LM]}"/>
		<c:if test="${empty box}"><c:set var="box" value="${row[zd.LM]}"/></c:if>
	</c:if></c:forEach>
	<tr><td><input type="checkbox" name="box" value="${box}"/></td>
	<c:forEach var="zd" items="${vo.zd}"><c:if test="${zd.KJLX != 'subtable'}"><td><%@ include file="value.jspf" %></td></c:if></c:forEach>
	<td><a href="${bm}.commondic.htm?action=xx${pks}">详细</a> <a href="${bm}.commondic.htm?action=bq${pks}">修改</a> <a href="${bm}.commondic.htm?action=sc${pks}">删除</a></td></tr>
</c:forEach>
</table>
<p>第${pageInfo.currPage}/${pageInfo.totalPages}页，共${pageInfo.totalRows}条
<button name="currPage" value="${pageInfo.currPage - 1}" ${pageInfo.currPage <= 1 ? 'disabled' : ''}>上一页</button>
<button name="currPage" value="${pageInfo.currPage + 1}" ${pageInfo.currPage >= pageInfo.totalPages ? 'disabled' : ''}>下一页</button></p>
</form>
</body></html>
