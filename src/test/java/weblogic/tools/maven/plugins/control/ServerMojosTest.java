/*
 * Exercises StartServerMojo and StopServerMojo with real processes. A domain created by wlst.sh on
 * a free port is started, pinged and started again without a second server, then stopped from
 * another working directory. Two shorter tests cover a start command that exits and a stop command
 * run without waiting. Each test has a JUnit timeout, and finally blocks kill any process left
 * behind.
 */
package weblogic.tools.maven.plugins.control;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.maven.plugin.MojoFailureException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerMojosTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Binds port 0 and closes the socket to learn a port that is free at that moment; the port
   * number stays readable after close.
   */
  static int freePort() throws IOException {
    ServerSocket s = new ServerSocket(0);
    s.close();
    return s.getLocalPort();
  }

  static String read(File f) throws IOException {
    return new String(Files.readAllBytes(f.toPath()), "UTF-8").trim();
  }

  /**
   * inheritIO sends the child's output to the test console; returns the child's exit code.
   */
  static int run(File dir, String... cmd) throws Exception {
    return new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor();
  }

  /**
   * httpPingUrl is built from the port so the ping reaches the server listening there; timeoutSecs
   * -1 waits without a goal timeout, bounded only by the JUnit timeout.
   */
  static StartServerMojo start(String domain, String[] command, int port) {
    StartServerMojo m = new StartServerMojo();
    m.domainHome = domain;
    m.command = command;
    m.httpPingUrl = "http://localhost:" + port + "/bea_wls_internal/index.html";
    m.timeoutSecs = -1;
    return m;
  }

  /**
   * waitForExit true makes execute return only after the stop command has ended, so the assertions
   * after it see the final state.
   */
  static StopServerMojo stop(String domain, String[] command, String workingDir, String outputLog) {
    StopServerMojo m = new StopServerMojo();
    m.domainHome = domain;
    m.command = command;
    m.user = "weblogic";
    m.password = "welcome1";
    m.adminurl = "t3://localhost:7001";
    m.workingDir = workingDir;
    m.outputLog = outputLog;
    m.timeoutSecs = -1;
    m.waitForExit = true;
    return m;
  }

  /** start-server waits for the server's ping (a second start sees it running); stop-server, run elsewhere, stops it. */
  @Test(timeout = 60000)
  public void startThenStop() throws Exception {
    File home = tmp.newFolder("home"), domain = new File(tmp.getRoot(), "domain");
    weblogic.Installer.main(new String[] {"ORACLE_HOME=" + home});
    int port = freePort();
    File script = tmp.newFile("create.py");
    // The WLST script reads the wls template, names the domain d, moves AdminServer to the free
    // port and writes the domain to the domain folder.
    Files.write(script.toPath(), ("readTemplate('" + home + "/wlserver/common/templates/wls/wls.jar')\nset('Name','d')\n"
        + "cd('/Server/AdminServer')\nset('ListenPort', " + port + ")\nwriteDomain('" + domain + "')\n").getBytes("UTF-8"));
    assertEquals(0, run(tmp.getRoot(), home + "/oracle_common/common/bin/wlst.sh", script.getPath()));
    // The start goal records the server pid in server.pid inside the domain, and a successful stop
    // removes the file.
    File pidFile = new File(domain, "server.pid");
    String pid = null;
    try {
      StartServerMojo m = start(domain.getPath(), null, port);
      m.execute();
      pid = read(pidFile);
      assertTrue(m.ping());
      // The server already answers the ping, so the second start must not launch another one, and
      // exactly one server-*.out log must exist.
      start(domain.getPath(), null, port).execute();
      assertEquals(1, domain.list((d, n) -> n.startsWith("server-") && n.endsWith(".out")).length);
      File log = new File(tmp.getRoot(), "stop.log");
      // stop runs from an unrelated folder, so it must find the server through domainHome; its
      // output goes to stop.log, which must name the pid read earlier.
      stop(domain.getPath(), null, tmp.newFolder("elsewhere").getPath(), log.getPath()).execute();
      assertFalse(pidFile.exists());
      assertFalse(m.ping());
      assertTrue(read(log), read(log).contains("Stopped server process " + pid));
    } finally {
      // Kills the server if the test failed before stopping it; the pid comes from the file when
      // the test failed before reading it.
      if (pid != null || pidFile.exists()) {
        run(domain, "kill", pid != null ? pid : read(pidFile));
      }
    }
  }

  /** The start process ending fails the goal. */
  @Test(timeout = 30000)
  public void startFailsWhenServerProcessExits() throws Exception {
    try {
      // sh -c "exit 3" ends at once, and the start goal must report that status in a
      // MojoFailureException.
      start(tmp.getRoot().getPath(), new String[] {"sh", "-c", "exit 3"}, freePort()).execute();
      fail();
    } catch (MojoFailureException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("Server process exited with status: 3"));
    }
  }

  /** stop-server runs its command in workingDir; with waitForExit false it does not wait for it. */
  @Test(timeout = 30000)
  public void stopRunsInWorkingDirWithoutWaiting() throws Exception {
    File dir = tmp.newFolder("work"), pid = new File(tmp.getRoot(), "stop.pid"), log = new File(tmp.getRoot(), "log");
    StopServerMojo m = stop(tmp.newFolder("dom").getPath(),
        new String[] {"sh", "-c", "pwd; echo $$ > " + pid + "; exec sleep 20"}, dir.getPath(), log.getPath());
    m.waitForExit = false;
    long t = System.currentTimeMillis();
    try {
      m.execute();
      // Returning well within 10 seconds shows that execute did not wait for the 20-second sleep;
      // the log is compared with the canonical form of workingDir.
      assertTrue(System.currentTimeMillis() - t < 10000);
      assertEquals(dir.getCanonicalPath(), read(log));
    } finally {
      if (pid.exists()) {
        // The kill must succeed, which shows the stop command was still running after execute
        // returned.
        assertEquals(0, run(dir, "kill", read(pid)));
      }
    }
  }
}
