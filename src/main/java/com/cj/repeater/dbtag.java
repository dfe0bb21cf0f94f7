package com.cj.repeater;

import java.util.Vector;

/**
 * 
 * This is dbtag.
 * Represents a cursor over database result set.
 * Works in conjuction with run time values
 * in objects. See Repeater tag for more details.
 * @see com.cj.repeater.RepeaterTag
 */

public class dbtag {
  private Vector vData;
  private Vector vMetaData;
  private int current = 0;
public dbtag(Vector vData, Vector vMetaData) {
this.vData = vData;
this.vMetaData = vMetaData;
}
/**
 * Takes a 1-based row number.
 */
public void setCurrent(int idx) { current = idx-1; }
public int size() { return vData.size(); }
public String getColumn(int idx) {
  // Each row is an Object[]. idx is 1-based, and an out-of-range idx gives null.
  Object ara[] = (Object[]) vData.elementAt(current);
  if(idx <= 0 || idx > ara.length) return(null);
  return ("" + ara[idx-1]);
}
public String getColumnName(int idx) {
  // Meta data is a flat list of name/type pairs. Column 2 has its name at index 2 and its type at
  // index 3.
  if(idx <= 0 || 2*idx > vMetaData.size()) return("");
  return ((String) vMetaData.elementAt(2*(idx-1)));
}
public String getColumnType(int idx) {
  if(idx <= 0 || 2 * idx > vMetaData.size()) return("");
  return ((String) vMetaData.elementAt(2 * idx-1));
}
/**
 * Reads the first row, so vData must not be empty.
 */
public int getColumnCount() { return( ((Object[]) vData.elementAt(0)).length ); }
}
