<%@ page import="java.util.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<% List<String> l = Arrays.asList("a", "b", "c", "d", "e");
   Object[] sources = { new Vector<>(l), l.toArray(), l.iterator(), Collections.enumeration(l), new ArrayList<>(l) };
   for (Object s : sources) { %>
<r:Repeater source="<%= s %>"><r:headerTemplate>[</r:headerTemplate><r:itemTemplate>(<%= CURRENT_VALUE %>)</r:itemTemplate><r:alternatingItemTemplate>{<%= CURRENT_VALUE %>}</r:alternatingItemTemplate><r:separatorTemplate>,</r:separatorTemplate><r:footerTemplate>]</r:footerTemplate></r:Repeater>
<% } %>
