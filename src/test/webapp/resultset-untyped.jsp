<%@ page import="java.sql.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<% Connection c = DriverManager.getConnection("jdbc:h2:mem:repeater"); %>
<r:Repeater source='<%= c.prepareStatement("SELECT name FROM r").executeQuery() %>'><r:itemTemplate>(<%= CURRENT_VALUE %>)</r:itemTemplate></r:Repeater>
<% c.close(); %>
