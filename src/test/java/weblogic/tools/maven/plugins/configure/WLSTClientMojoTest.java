/*
 * Runs WLSTClientMojo scripts inside the test JVM. After every run it checks that the security
 * manager and system properties are unchanged, including runs where the script calls exit or
 * raises. A snapshot taken at class load restores both in AfterClass as a last resort.
 */
package weblogic.tools.maven.plugins.configure;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class WLSTClientMojoTest {
  @ClassRule public static TemporaryFolder home = new TemporaryFolder();
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Cloned at class load, before install or any test can change properties.
   */
  private static final Properties saved = (Properties) System.getProperties().clone();
  private static final SecurityManager savedSecurityManager = System.getSecurityManager();

  @BeforeClass public static void install() throws Exception {
    weblogic.Installer.main(new String[] {"ORACLE_HOME=" + home.getRoot()});
    // set once, lazily, by Jython and the JDK: here, before the tests compare properties
    org.python.core.PySystemState.initialize();
    java.util.TimeZone.getDefault();
  }

  @AfterClass public static void restore() {
    if (System.getSecurityManager() != savedSecurityManager) {
      System.setSecurityManager(savedSecurityManager);
    }
    System.setProperties(saved);
  }

  /** Runs the goal and checks that it put back the security manager and the system properties. */
  private void run(String script, String middlewareHome) throws Exception {
    WLSTClientMojo m = new WLSTClientMojo();
    m.script = script;
    m.middlewareHome = middlewareHome;
    // The first argument contains a space, and the argv test expects it as a single sys.argv
    // element, so the goal must not split on whitespace.
    m.scriptArgs = Arrays.asList("a b", "c");
    m.failOnError = true;
    m.executeScriptBeforeFile = true;
    // Taken after install's eager Jython and TimeZone initialisation, so properties those set
    // lazily are not counted as leaks of the goal.
    Properties before = (Properties) System.getProperties().clone();
    try {
      m.execute();
    } finally {
      // Placed in finally so the checks also hold when execute throws, as in
      // scriptErrorFailsTheGoal.
      assertSame(savedSecurityManager, System.getSecurityManager());
      assertEquals(before, System.getProperties());
    }
  }

  @Test public void writesDomainOffline() throws Exception {
    File d = new File(tmp.getRoot(), "dom");
    // The script reads ORACLE_HOME as a system property, so the goal must set it from
    // middlewareHome for the run, and the equality check in run shows it is removed again.
    run("from java.lang import System\n"
        + "readTemplate(System.getProperty('ORACLE_HOME') + '/wlserver/common/templates/wls/wls.jar')\n"
        + "writeDomain(r'" + d + "')", home.getRoot().getPath());
    assertTrue(new File(d, "config/config.xml").isFile());
  }

  @Test public void exitIsInterceptedAndArgsPassed() throws Exception {
    File out = new File(tmp.getRoot(), "argv");
    // exit(2) must not end the JVM, and with failOnError true the goal still passes;
    // middlewareHome is null here, and the argv file must read ['a b', 'c'].
    run("import sys\nf = open(r'" + out + "', 'w')\nf.write(str(sys.argv[1:]))\nf.close()\nexit(2)",
        null);
    assertEquals("['a b', 'c']", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
  }

  @Test public void scriptErrorFailsTheGoal() throws Exception {
    try {
      run("raise Exception('boom')", home.getRoot().getPath());
      fail("a failing script must fail the goal when failOnError is true");
    } catch (MojoExecutionException expected) {
    }
  }
}
