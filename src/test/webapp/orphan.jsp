<%@ page import="java.util.*" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="urn:com.cj.repeater" prefix="r" %>
<r:itemTemplate>(x)</r:itemTemplate>
