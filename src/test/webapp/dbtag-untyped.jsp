<%@ page import="java.util.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<% pageContext.setAttribute("q", new Vector<Object>(Collections.singleton(new Object[] {"1", "x"})));
   pageContext.setAttribute("q_meta_data", new Vector<Object>(Arrays.asList("id", "INT"))); %>
<r:Repeater source="q"><r:itemTemplate>(<%= CURRENT_VALUE %>)</r:itemTemplate></r:Repeater>
