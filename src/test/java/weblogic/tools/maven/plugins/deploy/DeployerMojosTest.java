/*
 * Checks the weblogic.Deployer command lines built by the deploy, distribute-app, list-apps and
 * update-app goals. Each command line is read from the captured console line that starts with
 * "weblogic.Deployer ". A loopback ServerSocket opened before each test gives a t3 adminurl with a
 * real port. Closing it makes connections fail, which drives the failOnError and verbose checks.
 */
package weblogic.tools.maven.plugins.deploy;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** weblogic.Deployer prints its arguments and connects to adminurl, a loopback listener. */
public class DeployerMojosTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  ServerSocket admin;
  String url;

  @Before
  public void listen() throws Exception {
    // Port 0 picks a free port; the socket is bound to localhost only, with a backlog of 50.
    admin = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
    url = "t3://localhost:" + admin.getLocalPort();
  }

  @After
  public void close() throws Exception {
    admin.close();
  }

  static String run(AbstractMojo mojo) throws Exception {
    // stderr is pointed at the same captured stream as stdout so that error logs and Deployer
    // output land in one buffer; both are restored in finally.
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    System.setErr(System.out);
    try {
      mojo.execute();
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return buf.toString();
  }

  static List<String> args(AbstractMojo mojo) throws Exception {
    // \R matches any line break, so the search works with both \n and \r\n output.
    for (String line : run(mojo).split("\\R")) {
      if (line.startsWith("weblogic.Deployer ")) {
        // Arguments are split on single spaces, so the option values used in these tests contain
        // no spaces.
        return Arrays.asList(line.split(" "));
      }
    }
    throw new AssertionError("no Deployer call");
  }

  static void assertOption(List<String> args, String option, String value) {
    // Compares the token right after the option. If the option is absent, indexOf gives -1 and
    // get(0) returns "weblogic.Deployer", which fails the comparison.
    assertEquals(args.toString(), value, args.get(args.indexOf(option) + 1));
  }

  @Test
  public void deploy() throws Exception {
    DeployMojo m = new DeployMojo();
    m.adminurl = url;
    m.source = tmp.newFile("app.war").getPath();
    // An empty name, a retiretimeout of -1 and an unset password must each leave their option out,
    // as the loop below checks; stage stays false, so -stage is absent too.
    m.name = "";
    m.library = true;
    m.libspecver = "1.0";
    m.timeout = 30;
    m.retiretimeout = -1;
    List<String> args = args(m);
    assertOption(args, "-adminurl", url);
    assertOption(args, "-source", m.source);
    assertOption(args, "-timeout", "30");
    assertOption(args, "-libspecver", "1.0");
    assertTrue(args.toString(), args.containsAll(Arrays.asList("-deploy", "-library")));
    for (String unset : new String[] {"-password", "-name", "-retiretimeout", "-stage"}) {
      assertFalse(unset, args.contains(unset));
    }
  }

  @Test
  public void distributeApp() throws Exception {
    DistributeAppMojo m = new DistributeAppMojo();
    m.adminurl = url;
    m.source = tmp.newFile("app.ear").getPath();
    m.stage = true;
    // The chained assignment sets both to -1.
    m.timeout = m.retiretimeout = -1;
    List<String> args = args(m);
    assertOption(args, "-source", m.source);
    assertTrue(args.toString(), args.containsAll(Arrays.asList("-distribute", "-stage")));
  }

  @Test
  public void listApps() throws Exception {
    ListAppsMojo m = new ListAppsMojo();
    m.adminurl = url;
    m.timeout = -1;
    m.verbose = true;
    // The exact list fixes the order as adminurl, then the action, then -verbose; a timeout of -1
    // adds nothing.
    assertEquals(Arrays.asList("weblogic.Deployer", "-adminurl", url, "-listapps", "-verbose"), args(m));
  }

  @Test
  public void updateApp() throws Exception {
    UpdateAppMojo m = new UpdateAppMojo();
    m.adminurl = url;
    m.plan = "plan.xml";
    m.timeout = -1;
    m.rmiGracePeriod = 5;
    List<String> args = args(m);
    assertOption(args, "-plan", "plan.xml");
    assertOption(args, "-rmiGracePeriod", "5");
    assertTrue(args.toString(), args.contains("-update"));
  }

  /** Failures fail the goal when failOnError, else are logged, with the stack trace only when verbose. */
  @Test
  public void failuresObeyFailOnErrorAndVerbose() throws Exception {
    // A DeployMojo with nothing set fails on the missing source artifact, and failOnError turns
    // that into the exception.
    DeployMojo d = new DeployMojo();
    d.failOnError = true;
    try {
      run(d);
      fail();
    } catch (MojoExecutionException e) {
      assertEquals("The artifact location was not specified.", e.getMessage());
    }
    // Closing the listener makes the adminurl refuse connections for the remaining runs.
    admin.close();
    ListAppsMojo m = new ListAppsMojo();
    m.adminurl = url;
    m.timeout = -1;
    m.failOnError = true;
    try {
      run(m);
      fail();
    } catch (MojoExecutionException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to connect to URL"));
    }
    m.failOnError = false;
    String logged = run(m);
    assertTrue(logged, logged.contains("[error] Unable to connect to URL"));
    // A tab followed by "at " marks a stack-trace frame, which must appear only once verbose is
    // set.
    assertFalse(logged, logged.contains("\tat "));
    m.verbose = true;
    assertTrue(run(m).contains("\tat weblogic.Deployer"));
  }
}
