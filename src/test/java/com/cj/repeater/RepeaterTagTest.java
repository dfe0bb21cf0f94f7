/*
 * Checks the tags end to end. Before any test it fills an in-memory H2 table r with five rows, (1,
 * r1) to (5, r5), and starts embedded Tomcat over src/test/webapp. Each test fetches a page over
 * HTTP and compares its trimmed body, or, for a failure, checks that Tomcat's 500 report contains
 * the expected message. After all tests Tomcat is stopped and destroyed, and then the database
 * connection is closed.
 */
package com.cj.repeater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the tags in embedded Tomcat over the pages in src/test/webapp and checks what each page writes.
 */
public class RepeaterTagTest {
  /**
   * One server is shared by every test; it is started once in start and stopped once in stop.
   */
  private static Tomcat tomcat;
  /** Kept open so that the in-memory database lives while the pages read it. */
  private static Connection db;

  @BeforeClass
  public static void start() throws Exception {
    db = DriverManager.getConnection("jdbc:h2:mem:repeater");
    db.createStatement().execute("CREATE TABLE r (id INT PRIMARY KEY, name VARCHAR(10))");
    PreparedStatement insert = db.prepareStatement("INSERT INTO r VALUES (?, ?)");
    // The resultset pages expect exactly these five rows, with names r1 to r5.
    for(int i = 1; i <= 5; i++) {
      insert.setInt(1, i);
      insert.setString(2, "r" + i);
      insert.executeUpdate();
    }
    // Port 0 lets the system choose a free port, so get reads the real port from the connector.
    tomcat = ExampleServer.start(0, "src/test/webapp");
  }

  @AfterClass
  public static void stop() throws Exception {
    tomcat.stop();
    tomcat.destroy();
    db.close();
  }

  /** Fetches a page, checks the status and returns the body, trimmed. */
  private static String get(String page, int status) throws Exception {
    URL url = new URL("http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/" + page);
    HttpURLConnection c = (HttpURLConnection) url.openConnection();
    assertEquals(page, status, c.getResponseCode());
    // The \A delimiter makes next() return the whole stream as one token. Status 400 and above is
    // read from the error stream, and an empty body gives "".
    Scanner s = new Scanner(status < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A");
    return(s.hasNext() ? s.next().trim() : "");
  }

  /** The page fails, and Tomcat's error report carries the message. */
  private static void assertFails(String page, String message) throws Exception {
    // Tomcat's error report writes an apostrophe as &#39;. Turning it back lets messages such as
    // "dbtag's" match.
    String body = get(page, 500).replace("&#39;", "'");
    assertTrue(page + " should report: " + message, body.contains(message));
  }

  @Test
  public void repeatsEverySourceWithAllTemplates() throws Exception {
    // Rows alternate between the two templates: odd positions use (), even positions use {}, and
    // the brackets come from the header and footer.
    String list = "[(a),{b},(c),{d},(e)]";
    // Vector, Object[], Iterator, Enumeration, ArrayList
    assertEquals(list + list + list + list + list, get("sources.jsp", 200));
  }

  @Test
  public void itemTemplateAloneServesEveryRow() throws Exception {
    assertEquals("(a)(b)(c)(d)(e)", get("item.jsp", 200));
  }

  @Test
  public void currentObjectTakesTheDeclaredType() throws Exception {
    assertEquals("(10)(20)(30)", get("typed.jsp", 200));
  }

  @Test
  public void emptySourceWritesHeaderAndFooter() throws Exception {
    assertEquals("[]", get("empty.jsp", 200));
  }

  @Test
  public void templateOutsideRepeaterFails() throws Exception {
    assertFails("orphan.jsp", "itemTemplate: could not find ancestor tag Repeater");
  }

  @Test
  public void fromAndToPickPositions() throws Exception {
    // the second Repeater on the page has no from/to and shows all five
    String all = "(a)(b)(c)(d)(e)";
    // from and to are 1-based and inclusive. With from=2 and to=4 the page shows (b)(c)(d). A
    // missing to runs to the end, and from past to or past row 5 leaves only the brackets.
    assertEquals("[(b)(c)(d)]" + all, get("paging.jsp?from=2&to=4", 200));
    assertEquals("[(c)]" + all, get("paging.jsp?from=3&to=3", 200));
    assertEquals("[(c)(d)(e)]" + all, get("paging.jsp?from=3", 200));
    assertEquals("[]" + all, get("paging.jsp?from=4&to=2", 200));
    assertEquals("[]" + all, get("paging.jsp?from=6", 200));
  }

  @Test
  public void invalidFromOrToFails() throws Exception {
    // Zero is rejected for both from and to.
    assertFails("paging.jsp?from=0", "Repeater: invalid parameter from: 0");
    assertFails("paging.jsp?from=1&to=0", "Repeater: invalid parameter to: 0");
  }

  @Test
  public void resultSetShowsEveryRow() throws Exception {
    assertEquals("[(r1)(r2)(r3)(r4)(r5)]", get("resultset.jsp?after=0&from=1", 200));
    assertEquals("[(r2)(r3)]", get("resultset.jsp?after=0&from=2&to=3", 200));
    // With after=5 no rows are shown, yet the header and footer are still written.
    assertEquals("[]", get("resultset.jsp?after=5&from=1", 200));
  }

  @Test
  public void resultSetWithoutTypeFails() throws Exception {
    assertFails("resultset-untyped.jsp", "Repeater: invalid type: java.lang.String for ResultSet source in DataList");
  }

  @Test
  public void dbtagSourceHandsOnACursor() throws Exception {
    // the footer reads the column meta data and an index past the last column
    assertEquals("(1=x)(2=y)name/VARCHAR/2/null", get("dbtag.jsp?from=1", 200));
    assertEquals("(2=y)name/VARCHAR/2/null", get("dbtag.jsp?from=2", 200));
  }

  @Test
  public void dbtagSourceErrors() throws Exception {
    assertFails("dbtag.jsp?from=1&noRows", "Repeater: could not find ResultSet q");
    assertFails("dbtag-untyped.jsp", "Repeater: invalid type: java.lang.String for dbtag's result source in DataList");
  }
}
