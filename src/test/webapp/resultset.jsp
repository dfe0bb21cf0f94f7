<%@ page import="java.sql.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<% Connection c = DriverManager.getConnection("jdbc:h2:mem:repeater");
   PreparedStatement ps = c.prepareStatement("SELECT name FROM r WHERE id > ? ORDER BY id");
   ps.setInt(1, Integer.parseInt(request.getParameter("after")));
   String to = request.getParameter("to"); %>
<r:Repeater source="<%= ps.executeQuery() %>" type="java.sql.ResultSet" from='<%= Integer.parseInt(request.getParameter("from")) %>' to="<%= to == null ? -1 : Integer.parseInt(to) %>"><r:headerTemplate>[</r:headerTemplate><r:itemTemplate>(<%= CURRENT_OBJECT.getString(1) %>)</r:itemTemplate><r:footerTemplate>]</r:footerTemplate></r:Repeater>
<% c.close(); %>
