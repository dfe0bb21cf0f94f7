<%@ page import="java.util.*" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<html><body>
<r:Repeater source='<%= Arrays.asList("apple", "banana", "cherry", "date") %>' type="java.lang.String">
  <r:headerTemplate><p>Fruit: </r:headerTemplate>
  <r:itemTemplate><%= CURRENT_VALUE %></r:itemTemplate>
  <r:alternatingItemTemplate><b><%= CURRENT_OBJECT.toUpperCase() %></b></r:alternatingItemTemplate>
  <r:separatorTemplate>, </r:separatorTemplate>
  <r:footerTemplate>.</p></r:footerTemplate>
</r:Repeater>
</body></html>
