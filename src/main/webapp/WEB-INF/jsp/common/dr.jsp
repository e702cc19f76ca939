<%@ include file="head.jspf" %>
<c:set var="vo" value="${empty data ? parameter : data}"/>
<h3>${vo.tb.SJBQC}：导入</h3>
<form method="post" enctype="multipart/form-data" action="${vo.tb.BM}.commondic.htm?action=dr">
<input type="file" name="uploadFile"/> <button>导入</button>
<a href="${vo.tb.BM}.commondic.htm?action=mb">下载导入模板</a>
</form>
</body></html>
