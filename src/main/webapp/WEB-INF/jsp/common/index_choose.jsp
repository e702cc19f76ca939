<%@ include file="index_lb.jsp" %>
