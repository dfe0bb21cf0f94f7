<%@ page import="java.util.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<% if(request.getParameter("noRows") == null)
     pageContext.setAttribute("q", new Vector<Object>(Arrays.asList(new Object[] {"1", "x"}, new Object[] {"2", "y"})));
   pageContext.setAttribute("q_meta_data", new Vector<Object>(Arrays.asList("id", "INT", "name", "VARCHAR"))); %>
<r:Repeater source="q" type="com.cj.repeater.dbtag" from='<%= Integer.parseInt(request.getParameter("from")) %>'><r:itemTemplate>(<%= CURRENT_OBJECT.getColumn(1) %>=<%= CURRENT_OBJECT.getColumn(2) %>)</r:itemTemplate><r:footerTemplate><%= CURRENT_OBJECT.getColumnName(2) %>/<%= CURRENT_OBJECT.getColumnType(2) %>/<%= CURRENT_OBJECT.getColumnCount() %>/<%= CURRENT_OBJECT.getColumn(3) %></r:footerTemplate></r:Repeater>
