<%@ page import="java.util.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<% List<String> l = Arrays.asList("a", "b", "c", "d", "e");
   String to = request.getParameter("to"); %>
<r:Repeater source="<%= l %>" from='<%= Integer.parseInt(request.getParameter("from")) %>' to="<%= to == null ? -1 : Integer.parseInt(to) %>"><r:headerTemplate>[</r:headerTemplate><r:itemTemplate>(<%= CURRENT_VALUE %>)</r:itemTemplate><r:footerTemplate>]</r:footerTemplate></r:Repeater>
<r:Repeater source="<%= l %>"><r:itemTemplate>(<%= CURRENT_VALUE %>)</r:itemTemplate></r:Repeater>
