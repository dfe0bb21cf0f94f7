/*
 * Captures the header of the enclosing repeater: the body is evaluated only while the parent holds
 * no header, so the first pass's text is kept and the parent's doEndTag places it before all rows.
 */
package com.cj.repeater;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class headerTemplateTag extends BodyTagSupport {
  RepeaterTag papa = null;

  public int doStartTag() throws JspException {
    papa = (RepeaterTag) findAncestorWithClass(this, RepeaterTag.class);
    if(papa == null)
      throw new JspException("headerTemplate: could not find ancestor tag Repeater");
    // There is no empty check, so the header also appears when the repeater has no rows.
    if(papa.getHeaderTemplate() == null)return(BodyTagSupport.EVAL_BODY_BUFFERED);
    else return(Tag.SKIP_BODY);
  }

  public int doAfterBody() throws JspException {
    // The parent is looked up again, so this step does not depend on the field set in doStartTag.
    papa = (RepeaterTag) findAncestorWithClass(this, RepeaterTag.class);
    if(papa == null)
      throw new JspException("headerTemplate: could not find ancestor tag Repeater");
    BodyContent bc = getBodyContent();
    if(bc != null) {
      papa.setHeaderTemplate(bc.getString());
      bc.clearBody();
    }
    return(Tag.SKIP_BODY);
  }

  public void release() {
    papa = null;
  }
}
