package com.cj.repeater;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Starts embedded Tomcat over a folder of JSP pages, with the project's classes and TLD on the
 * class path. main serves example/ on port 8080; the tests use start with port 0.
 */
public class ExampleServer {
  public static Tomcat start(int port, String folder) throws Exception {
    Tomcat tomcat = new Tomcat();
    tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
    tomcat.setPort(port);
    tomcat.getConnector();
    Context ctx = tomcat.addWebapp("", new File(folder).getAbsolutePath());
    // the TLD sits in target/classes, a folder, which the scanner passes over by default
    StandardJarScanner scanner = new StandardJarScanner();
    scanner.setScanAllDirectories(true);
    ctx.setJarScanner(scanner);
    tomcat.start();
    return(tomcat);
  }

  public static void main(String[] args) throws Exception {
    start(8080, "example").getServer().await();
  }
}
