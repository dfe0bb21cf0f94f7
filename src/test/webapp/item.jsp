<%@ page import="java.util.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<r:Repeater source='<%= Arrays.asList("a", "b", "c", "d", "e") %>'><r:itemTemplate>(<%= CURRENT_VALUE %>)</r:itemTemplate></r:Repeater>
