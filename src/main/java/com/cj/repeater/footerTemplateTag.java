/*
 * Captures the footer of the enclosing repeater: the body is evaluated only while the parent has
 * no footer yet, so the first pass's text is kept and then written after all rows by the parent's
 * doEndTag.
 */
package com.cj.repeater;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class footerTemplateTag extends BodyTagSupport {
  RepeaterTag papa = null;

  public int doStartTag() throws JspException {
    papa = (RepeaterTag) findAncestorWithClass(this, RepeaterTag.class);
    if(papa == null)
      throw new JspException("footerTemplate: could not find ancestor tag Repeater");
    // There is no empty check, so the footer also appears when the repeater has no rows.
    if(papa.getFooterTemplate() == null)return(BodyTagSupport.EVAL_BODY_BUFFERED);
    else return(Tag.SKIP_BODY);
  }

  public int doAfterBody() throws JspException {
    BodyContent bc = getBodyContent();
    if(bc != null) {
      papa.setFooterTemplate(bc.getString());
      bc.clearBody();
    }
    return(Tag.SKIP_BODY);
  }

  public void release() {
    papa = null;
  }
}
