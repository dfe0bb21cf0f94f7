<%@ page import="java.util.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<r:Repeater source="<%= Arrays.asList(1, 2, 3) %>" type="java.lang.Integer"><r:itemTemplate>(<%= CURRENT_OBJECT.intValue() * 10 %>)</r:itemTemplate></r:Repeater>
