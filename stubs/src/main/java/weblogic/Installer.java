// Stands in for the WebLogic installer (main class weblogic.Installer of the installer jar): lays down
// a stand-in Oracle home from this jar's oracle-home/ resources.
//   java -jar weblogic-server-pom-1.0.0.jar -silent -responseFile R [-invPtrLoc L]
//   java -jar weblogic-server-pom-1.0.0.jar ORACLE_HOME=dir          (quick-start form)
package weblogic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Installer {

  /** The resource folder holding the Oracle home, and the files under it. */
  static final String RESOURCES = "/oracle-home/";
  static final String[] FILES = {
      "oracle_common/common/bin/wlst.sh",
      "oracle_common/common/bin/wlst.py",
      "wlserver/common/templates/wls/wls.jar",
      "oui/bin/deinstall.sh",
  };

  public static void main(String[] args) throws IOException {
    String home = null;
    String responseFile = null;
    String invPtrLoc = null;
    for (int i = 0; i < args.length; i++) {
      if (args[i].startsWith("ORACLE_HOME=")) {
        home = args[i].substring("ORACLE_HOME=".length()).trim();
      } else if (args[i].equals("-responseFile") && i + 1 < args.length) {
        responseFile = args[++i];
      } else if (args[i].equals("-invPtrLoc") && i + 1 < args.length) {
        // invPtrLoc is only echoed below; nothing is recorded in an Oracle inventory, unlike the
        // Oracle installer.
        invPtrLoc = args[++i];
      }
    }
    if (home == null && responseFile != null) {
      home = readOracleHome(new File(responseFile));
    }
    if (home == null || home.isEmpty()) {
      System.err.println("Installer (stand-in): no ORACLE_HOME given; use -responseFile FILE"
          + " (with an ORACLE_HOME= line) or ORACLE_HOME=dir");
      System.exit(1);
    }

    File homeDir = new File(home).getAbsoluteFile();
    System.out.println("Installer (stand-in): installing the stand-in Oracle home into " + homeDir
        + (responseFile != null ? " (response file " + responseFile + ")" : "")
        + (invPtrLoc != null ? " (inventory pointer " + invPtrLoc + ")" : ""));
    for (String name : FILES) {
      File target = new File(homeDir, name);
      target.getParentFile().mkdirs();
      InputStream in = Installer.class.getResourceAsStream(RESOURCES + name);
      if (in == null) {
        throw new IOException("resource missing from the installer: " + RESOURCES + name);
      }
      try {
        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
      } finally {
        in.close();
      }
      if (name.endsWith(".sh") || name.endsWith(".py")) {
        target.setExecutable(true, false);
      }
      System.out.println("  " + target);
    }
    System.out.println("Installer (stand-in): done");
  }

  /** The value of the first ORACLE_HOME= line, trimmed; null when there is none. */
  static String readOracleHome(File responseFile) throws IOException {
    if (!responseFile.isFile()) {
      System.err.println("Installer (stand-in): response file not found: " + responseFile);
      System.exit(1);
    }
    BufferedReader reader = new BufferedReader(new FileReader(responseFile));
    try {
      for (String line; (line = reader.readLine()) != null; ) {
        line = line.trim();
        int eq = line.indexOf('=');
        // Only ORACLE_HOME is read; any other response-file entry, such as the install type, is
        // ignored.
        if (line.startsWith("ORACLE_HOME") && eq > 0
            && line.substring(0, eq).trim().equals("ORACLE_HOME")) {
          return line.substring(eq + 1).trim();
        }
      }
      return null;
    } finally {
      reader.close();
    }
  }
}
