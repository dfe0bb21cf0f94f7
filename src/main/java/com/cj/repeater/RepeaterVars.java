/*
 * Declares the scripting variables CURRENT_OBJECT and CURRENT_VALUE that RepeaterTag puts into
 * page scope, visible from the start tag onward; CURRENT_OBJECT takes the tag's type attribute, or
 * java.lang.Object if none is given.
 */
package com.cj.repeater;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class RepeaterVars extends TagExtraInfo {
  public VariableInfo [] getVariableInfo (TagData data) {
      String type = data.getAttributeString("type");
      if(type == null)type = "java.lang.Object";
      VariableInfo info = new VariableInfo("CURRENT_OBJECT",
									   type,
									   true, 
									   VariableInfo.AT_BEGIN);
      VariableInfo info1 = new VariableInfo("CURRENT_VALUE",
									   "java.lang.String",
									   true, 
									   VariableInfo.AT_BEGIN);
      return new VariableInfo [] {info, info1};
    }
}
