/*
 * Captures the item template of the enclosing repeater on each row with the current element,
 * handing the text to the parent, which appends it after the body and then clears it for the next
 * row.
 */
package com.cj.repeater;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class itemTemplateTag extends BodyTagSupport {
  RepeaterTag papa = null;

  public int doStartTag() throws JspException {
    papa = (RepeaterTag) findAncestorWithClass(this, RepeaterTag.class);
    if(papa == null)
      throw new JspException("itemTemplate: could not find ancestor tag Repeater");
    if(papa.isEmpty())return(Tag.SKIP_BODY);
    // Skipped on alternating rows only after an alternating template was seen; without one, this
    // text also serves the alternating rows.
    if(papa.getAlternate() && papa.wasAlternate())return(Tag.SKIP_BODY);
    else return(BodyTagSupport.EVAL_BODY_BUFFERED);
  }

  public int doAfterBody() throws JspException {
    BodyContent bc = getBodyContent();
    if(bc != null) {
      papa.setItemTemplate(bc.getString());
      bc.clearBody();
    }
    return(Tag.SKIP_BODY);
  }

  public void release() {
    papa = null;
  }
}
