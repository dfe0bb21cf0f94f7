/*
 * Renders a JSP body once for each element of a source and joins the captured text into one
 * output. setSource picks the cursor, and doStartTag checks from, to and type and then skips ahead
 * to the starting position. Before each pass over the body, doInitBody and doAfterBody fetch one
 * element into page attributes. The nested template tags evaluate with those attributes and hand
 * their text back through the setters. doAfterBody appends the item or alternating text and adds
 * the separator between rows, and doEndTag wraps the buffer in header and footer, writes it and
 * resets all state.
 */
package com.cj.repeater;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 * 
 * This is repeater tag. Acepts ResultSets, Vectors, Objects[],
 * Iterators, Collections, Enumerations or names of dbtags.
 * @see com.cj.repeater.dbtag
 */

public class RepeaterTag extends BodyTagSupport {
	/**
	 * Page-scope attribute names for the current element and its string form; they match the
	 * variables declared by RepeaterVars.
	 */
	private static final String  CURRENT_VALUE="CURRENT_VALUE";
	private static final String  CURRENT_OBJECT="CURRENT_OBJECT";
	/**
	 * The type value required when the source names a dbtag page attribute.
	 */
	private static final String	 DBTAG = "com.cj.repeater.dbtag";
	/**
	 * Suffix added to the dbtag name to find the Vector of column metadata stored beside the rows.
	 */
	private static final String	 META = "_meta_data";
	private String      headerTemplate = null;
	private String      footerTemplate = null;
	private String      separatorTemplate = null;
	private String      itemTemplate = null;
	private String      alternatingItemTemplate = null;
	private Collection  collection = null;
	private Iterator            iterator = null;
	private Enumeration enm  = null;
	private Object[]  ara  = null;
	private ResultSet res  = null;
	/**
	 * True while isNext has advanced a ResultSet row that getElement has not yet handed out, so
	 * that row is not skipped.
	 */
	private boolean     fetched = false;
	private String      dbtag  = null;
	private String      type = null;
	/**
	 * The first position shown, 1-based; to is the last position, and -1 means no upper limit.
	 */
	private int         from = 1;
	private int         to = -1;
	/**
	 * isAlternate records that an alternatingItemTemplate body was seen during this run; alternate
	 * is true on every second row.
	 */
	private boolean     isAlternate = false;
	private boolean     alternate = false;
	private boolean     empty = false;
	/**
	 * ind indexes the array or the dbtag row Vector; counter is the 1-based position of the next
	 * element to fetch.
	 */
	private int                 ind = 0;
	private int                 counter = 0;
        private String              fileSeparator;


        /**
         * Collects the rendered rows and separators; the header and footer are added only in
         * doEndTag.
         */
        StringBuffer sb = null;

public String getHeaderTemplate()
  { return headerTemplate; }

public void setHeaderTemplate(String headerTemplate)
  { this.headerTemplate = headerTemplate; }

public String getFooterTemplate()
  { return footerTemplate; }

public void setFooterTemplate(String footerTemplate)
  { this.footerTemplate = footerTemplate; }

public String getSeparatorTemplate()
  { return separatorTemplate; }

public void setSeparatorTemplate(String separatorTemplate)
  { this.separatorTemplate = separatorTemplate; }

public String getItemTemplate()
  { return itemTemplate; }

public void setItemTemplate(String itemTemplate)
  { this.itemTemplate = itemTemplate; }

public String getAlternatingItemTemplate()
  { return alternatingItemTemplate; }

public void setAlternatingItemTemplate(String alternatingItemTemplate)
  { this.alternatingItemTemplate = alternatingItemTemplate; }

public void setType(String type)
  { this.type = type; }

public String getType()
  { return type; }

public void setFrom(int from)
  { this.from = from; }

public int getFrom()
  { return from; }

public void setTo(int to)
  { this.to = to; }

public int getTo()
  { return to; }

public void setSource(Object o) {
    // Vector is tested before Collection, so a Vector is read through its Enumeration; any other
    // object is cast to a String naming a dbtag page attribute, and a non-String throws
    // ClassCastException.
    if (o instanceof Vector) enm =((Vector)o).elements();
    else if (o instanceof Enumeration) enm = (Enumeration)o;
    else if (o instanceof Iterator) iterator = (Iterator)o;
    else if (o instanceof Collection){ collection = (Collection)o; iterator = collection.iterator();}
    else if (o instanceof Object[]){ ara = (Object[])o; ind = 0;}
    else if (o instanceof ResultSet) res = (ResultSet)o;
    else { dbtag = (String)o; ind = 0;}
  }

public boolean getAlternate()
  { return alternate; }

public void setAlternate(boolean b)
  { alternate = b; }

public int doStartTag() throws JspException {
    fileSeparator = System.getProperty("file.separator");
  if(from <= 0) throw new JspException("Repeater: invalid parameter from: " + from);
  if(to <= 0 && to != -1) throw new JspException("Repeater: invalid parameter to: " + to);
  if(dbtag != null) {
    try {
      // Every failure here, including missing metadata or an attribute that is not a Vector,
      // leaves through the catch below with the could-not-find-ResultSet message.
      if(((Vector)pageContext.getAttribute(dbtag, pageContext.PAGE_SCOPE)) == null)
	throw new JspException("Repeater: could not find ResultSet " + dbtag);
      if(((Vector)pageContext.getAttribute(dbtag+META, pageContext.PAGE_SCOPE)) == null)
	throw new JspException("Repeater: could not find meta data for ResultSet " + dbtag);
    } catch (Exception e) {
      throw new JspException("Repeater: could not find ResultSet " + dbtag);
    }      
  }
  // With this default, dbtag and ResultSet sources fail the checks below unless type is given.
  if(type == null) type = "java.lang.String";
  if(dbtag != null && !type.equals(DBTAG)) {
    throw new JspException("Repeater: invalid type: " + type + " for dbtag's result source in DataList");
  }
  if(res != null && !type.equals("java.sql.ResultSet")) {
    throw new JspException("Repeater: invalid type: " + type + " for ResultSet source in DataList");
  }

  // With no element to show the body still runs once, so that doEndTag writes the header and footer.
  if(!isNext()) return(showNothing());
  // For example, from=5 with to=3 selects nothing.
  if(to > 0 && from > to) return(showNothing());
  counter = 1;
  // skip the elements before the starting position
  for(int i = 1; i < from; i++) {
    // With from=3, elements 1 and 2 are dropped and counter goes from 1 to 3; the loop stops early
    // if the source runs out.
    if(isNext() && checkLimit()) getElement();
    else break;
  }
  if(isNext() && checkLimit())
    return(BodyTagSupport.EVAL_BODY_BUFFERED);
  else return(showNothing());
}

/**
 * The body runs with no element: the item templates skip themselves, the header and footer are
 * captured.
 */
private int showNothing() {
  empty = true;
  return(BodyTagSupport.EVAL_BODY_BUFFERED);
}

public boolean isEmpty() {
  return empty;
}

public void markAlternate() {
  isAlternate = true;
}

public boolean wasAlternate() {
  return isAlternate;
}

public void doInitBody() throws JspException {
  // The flags are reset for each run, so the first row is never an alternating row.
  alternate = false;
  isAlternate = false;
  sb = new StringBuffer("");
  if(empty) return;
      Object obj = getElement();
      pageContext.setAttribute(CURRENT_OBJECT, obj, pageContext.PAGE_SCOPE);
      // A null element is stored here as the string "null".
      pageContext.setAttribute(CURRENT_VALUE, "" + obj, pageContext.PAGE_SCOPE);
}

public int doAfterBody() throws JspException {
    String s;
    // On an alternating row, the item template is the fallback when no alternating template was
    // captured.
    if(alternate) {
      if((s =getAlternatingItemTemplate()) != null) sb.append(s);
      else if((s =getItemTemplate())!= null) sb.append(s);
    }
    else if((s = getItemTemplate())!= null) sb.append(s);
    alternate = !alternate;
    // Both templates are cleared, so the next row captures text evaluated with its own element.
    setItemTemplate(null);
    setAlternatingItemTemplate(null);
    BodyContent bc = getBodyContent();
    if(bc != null) bc.clearBody();

    // The limit is checked before fetching: with to=3, counter is 4 after element 3, so the loop
    // ends.
    if(empty || !isNext() || !checkLimit()) return(Tag.SKIP_BODY);

    // Added only when another row follows, so a separator never trails the last item.
    if(separatorTemplate != null) { sb.append(separatorTemplate); }

      Object obj = getElement();
      pageContext.setAttribute(CURRENT_OBJECT, obj, pageContext.PAGE_SCOPE);
      pageContext.setAttribute(CURRENT_VALUE, "" + obj, pageContext.PAGE_SCOPE);
    return(EVAL_BODY_AGAIN);
  }

public int doEndTag() throws JspException {
  // the buffer is only created when the body was evaluated
  if(sb == null) sb = new StringBuffer("");
  if(footerTemplate != null) { sb.append(footerTemplate); }
  String s = sb.toString();
  // Prepended here so the header comes before all rows, even though it was captured during the
  // first row.
  if(headerTemplate != null)s = headerTemplate + s;
  
  try {
    pageContext.getOut().write(s);
  } catch (Exception e) {
    throw new JspException("Could not write data " + e.toString());
  }

  // Returns every field to its initial value, so the next use of this instance starts from the
  // default from, to and type.
  dropData();
  return(EVAL_PAGE);
}

public void release() {
    dropData();
  }

private void dropData() {
  headerTemplate = null;
  footerTemplate = null;
  separatorTemplate = null;
  itemTemplate = null;
  alternatingItemTemplate = null;
  alternate = false;
  empty = false;
  type = null;
  from = 1;
  to = -1;
  collection = null;
  iterator = null;
  enm  = null;
  ara  = null;
  res  = null;
  fetched = false;
  dbtag  = null;
  isAlternate = false;
  sb = null;
  ind = 0;
  counter = 0;
}

/**
 * For array, Enumeration, Iterator and dbtag sources this checks without consuming. A ResultSet
 * moves to its next row once, and that row is kept for getElement.
 */
private boolean isNext() throws JspException {
  // The sources are tested in this order; if setSource set more than one, the first non-null one
  // here is read.
  if(ara != null) return ind < ara.length;
  if(enm != null) return enm.hasMoreElements();
  if(iterator != null) return iterator.hasNext();
  if(res != null) {
    if(fetched) return(true);
    try { if(!res.next()) return(false); } 
    catch (Exception e) {  throw new JspException("Repeater: could not read ResultSet " + e.toString());}
    try { 
      // Reads the first column, so a failing row raises JspException here.
      res.getObject(1);
      return(fetched = true); 
    }catch (Exception e) {  throw new JspException("Repeater: could not read ResultSet " + e.toString());}
  }

      Vector v = (Vector)pageContext.getAttribute(dbtag, pageContext.PAGE_SCOPE);
      if(v == null) return(false);
      return ind < v.size();
}

private boolean checkLimit() {
  if(to == -1) return(true);
  return counter <= to;
}

private Object getElement() throws JspException {
  // Incremented even when null is returned, so counter counts the positions consumed.
  counter++;
  if(ara != null) {
      if(ind >= ara.length) return null;
      Object ret = ara[ind];
      ind++;
      return ret;
  }
  if(enm != null) return enm.nextElement();
  if(iterator != null) return iterator.next();
  if(res != null) { 
    if(!isNext()) return(null);
    fetched = false;
    // Returns the ResultSet itself, positioned on the row; clearing fetched lets the next isNext
    // advance.
    return res;
  }
  Vector v = (Vector)pageContext.getAttribute(dbtag, pageContext.PAGE_SCOPE);
  if(v == null) return(null);
  if(ind >= v.size()) return null;
  // A fresh cursor is built over the shared rows for each element; for the first row ind becomes
  // 1, and setCurrent subtracts one, so the cursor reads row 0.
  dbtag ret = new dbtag(v, (Vector)pageContext.getAttribute(dbtag+META, pageContext.PAGE_SCOPE));
  ind++;
  ret.setCurrent(ind);
  return ret;

}

}
