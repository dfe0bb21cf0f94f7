<%@ page import="java.util.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<r:Repeater source="<%= new Vector() %>"><r:headerTemplate>[</r:headerTemplate><r:itemTemplate>(<%= CURRENT_VALUE %>)</r:itemTemplate><r:separatorTemplate>,</r:separatorTemplate><r:footerTemplate>]</r:footerTemplate></r:Repeater>
