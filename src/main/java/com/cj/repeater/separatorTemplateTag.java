/*
 * Captures the separator on every pass through the default doStartTag, which evaluates the body;
 * the parent inserts the latest text only between consecutive items.
 */
package com.cj.repeater;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class separatorTemplateTag extends BodyTagSupport {
  public int doAfterBody() throws JspException {
    RepeaterTag papa = (RepeaterTag) findAncestorWithClass(this, RepeaterTag.class);
    if(papa == null)
      throw new JspException("Could not find ancestor tag Repeater");
    BodyContent bc = getBodyContent();
    if(bc != null) {
      papa.setSeparatorTemplate(bc.getString());
      bc.clearBody();
    }
    return(Tag.SKIP_BODY);
  }

}
