/*
 * Runs WLSTMojo against a home laid out once per class. It covers the order of the inline script
 * and the script file, and properties that appear as script variables. It also covers scriptArgs
 * as sys.argv, how createGoalSpecificArgs builds the argument string, and which failures fail the
 * goal under failOnError.
 */
package weblogic.tools.maven.plugins.configure;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class WLSTMojoTest {
  @ClassRule public static TemporaryFolder home = new TemporaryFolder();
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @BeforeClass public static void install() throws Exception {
    weblogic.Installer.main(new String[] {"ORACLE_HOME=" + home.getRoot()});
  }

  /**
   * executeScriptBeforeFile defaults to true here; tests that need the other order set it
   * afterwards.
   */
  private WLSTMojo mojo(String script, boolean failOnError) {
    WLSTMojo m = new WLSTMojo();
    m.middlewareHome = home.getRoot().getPath();
    m.workingDir = new File(tmp.getRoot(), "work").getPath();
    m.script = script;
    m.failOnError = failOnError;
    m.executeScriptBeforeFile = true;
    return m;
  }

  private File write(String name, String text) throws Exception {
    return Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes("UTF-8")).toFile();
  }

  @Test public void runsScriptAndFileInOrderWithPropertiesAndArgs() throws Exception {
    File log = new File(tmp.getRoot(), "log");
    // Both the inline script and file.py append one line to the same log, so its contents record
    // the order of execution across runs.
    String append = "import sys; open(r'" + log + "', 'a').write(";
    File file = write("file.py", append + "'file %s\\n' % sys.argv[1:])");
    File props = write("p.properties", "greeting=hello");
    // Two runs share the log: true gives "script" then "file", and false gives "file" then
    // "script", which produces the four lines asserted below.
    for (boolean scriptFirst : new boolean[] {true, false}) {
      // greeting is not defined in the script, so the expected "script hello" proves it comes from
      // p.properties.
      WLSTMojo m = mojo(append + "'script ' + greeting + '\\n')", true);
      m.fileName = file.getPath();
      m.propertiesFile = props.getPath();
      m.scriptArgs = Arrays.asList("a", "b");
      m.executeScriptBeforeFile = scriptFirst;
      m.execute();
    }
    assertEquals("script hello\nfile ['a', 'b']\nfile ['a', 'b']\nscript hello\n",
        new String(Files.readAllBytes(log.toPath()), "UTF-8"));
  }

  @Test public void goalArgsPreferScriptArgsAndSkipMissingPropertiesOnlyIfAllowed() throws Exception {
    WLSTMojo m = mojo(null, false);
    m.args = "old";
    m.scriptArgs = Arrays.asList("a", "b");
    m.propertiesFile = new File(tmp.getRoot(), "missing.properties").getPath();
    // scriptArgs win over args ("old") and are joined with spaces, so [a, b] gives "a b"; the
    // missing properties file is tolerated while failOnError is false.
    assertEquals("a b", m.createGoalSpecificArgs());
    m.failOnError = true;
    try {
      m.createGoalSpecificArgs();
      fail("a missing properties file must fail when failOnError is true");
    } catch (MojoExecutionException expected) {
    }
  }

  @Test public void failOnErrorDecidesWhetherFailuresFailTheGoal() throws Exception {
    for (boolean failOnError : new boolean[] {true, false}) {
      WLSTMojo noHome = mojo("pass", failOnError);
      noHome.middlewareHome = new File(tmp.getRoot(), "none").getPath();
      // A script exiting with status 3 and a middlewareHome that does not exist must each fail the
      // goal when failOnError is true and only then.
      for (WLSTMojo m : new WLSTMojo[] {mojo("exit(3)", failOnError), noHome}) {
        try {
          m.execute();
          assertFalse("goal passed although failOnError is true", failOnError);
        } catch (MojoExecutionException e) {
          assertTrue("goal failed although failOnError is false: " + e, failOnError);
        }
      }
    }
    try {
      // With neither script nor fileName set, the goal fails even though failOnError is false.
      mojo(null, false).execute();
      fail("neither script nor fileName must fail even when failOnError is false");
    } catch (MojoExecutionException expected) {
    }
  }
}
