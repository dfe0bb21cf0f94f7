/*
 * Captures the alternating-row template of the enclosing repeater: the body is evaluated with the
 * current element, and its text goes to the parent, which appends it on every second row.
 */
package com.cj.repeater;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class alternatingItemTemplateTag extends BodyTagSupport {
  RepeaterTag papa = null;

  public int doStartTag() throws JspException {
    papa = (RepeaterTag) findAncestorWithClass(this, RepeaterTag.class);
    if(papa == null)
      throw new JspException("alternatingItemTemplate: could not find ancestor tag Repeater");
    if(papa.isEmpty())return(Tag.SKIP_BODY);
    // Runs on the first row even though that row is not alternating, and markAlternate tells the
    // repeater that an alternating template exists; after that it runs only on alternating rows.
    if(papa.wasAlternate() && !papa.getAlternate())return(Tag.SKIP_BODY);
    papa.markAlternate();
    return(BodyTagSupport.EVAL_BODY_BUFFERED);
  }

  public int doAfterBody() throws JspException {
    BodyContent bc = getBodyContent();
    if(bc != null) {
      papa.setAlternatingItemTemplate(bc.getString());
      bc.clearBody();
    }
    return(Tag.SKIP_BODY);
  }

  public void release() {
    papa = null;
  }
}
