/*
 * Runs real shell commands through ProcessHandler in a temporary folder and checks what a
 * registered WaitHandler is told. Handler records each callback in calls. Its processTimeout
 * answers true only on the first timeout, so a second timeout ends the wait. The first test covers
 * environment, working directory, the output file, exit status and Maven logging. The second
 * covers a timeout that is extended once and then ends the wait, and it needs sh and sleep on the
 * path.
 */
package weblogic.tools.maven.plugins.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.maven.plugin.logging.SystemStreamLog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessHandlerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static class Handler implements ProcessHandler.WaitHandler {
    final List<String> calls = new ArrayList<String>();
    Process process;
    public boolean isWaitComplete() { return false; }
    /**
     * calls grows before the size check: the first timeout makes the size 1 and returns true (keep
     * waiting), and the second makes it 2 and returns false. The process is kept so the test can
     * inspect it and destroy it.
     */
    public boolean processTimeout(Process p) { process = p; calls.add("timeout"); return calls.size() < 2; }
    public void processExit(Process p) { calls.add("exit " + p.exitValue()); }
  }

  /** Env, working dir, stdout file with stderr, exit status, -1 = no timeout; else output is logged before the exit. */
  @Test
  public void runsCommandAndReportsExit() throws Exception {
    File dir = tmp.newFolder(), out = new File(dir, "out.txt");
    ProcessHandler ph = new ProcessHandler(new String[] {"sh", "-c",
        "sleep 1.5; echo \"$PH_A $PH_B $(pwd)\"; echo err >&2; exit 4"}, dir);
    ph.setEnv("PH_A", "1");
    ph.setEnvIfNotSet("PH_A", "x");
    ph.setEnvIfNotSet("PH_B", "2");
    ph.setStdoutLog(out);
    ph.setTimeoutSecs(-1);
    Handler h = new Handler();
    ph.registerWaitHandler(h);
    ph.exec();
    assertEquals("[exit 4]", h.calls.toString());
    assertEquals(4, ph.getStatusCode());
    assertEquals("1 2 " + dir.getCanonicalPath() + "\nerr\n", new String(Files.readAllBytes(out.toPath()), "UTF-8"));

    List<String> logged = new ArrayList<String>();
    ph = new ProcessHandler(new String[] {"sh", "-c", "echo one; echo two; exit 0"}, dir);
    ph.setMavenLog(new SystemStreamLog() {
      public void info(CharSequence s) { logged.add(s.toString()); }
    });
    // Capturing the logged lines inside processExit proves both output lines were logged before
    // the exit was reported.
    Handler h2 = new Handler() {
      public void processExit(Process p) { calls.add(logged.toString()); }
    };
    ph.registerWaitHandler(h2);
    ph.exec();
    assertEquals("[[one, two]]", h2.calls.toString());
  }

  /** At a timeout, true from the handler waits one more period; false ends the wait, leaving the process running. */
  @Test(timeout = 30000)
  public void timeoutExtendsThenEndsWaitWithoutKilling() throws Exception {
    ProcessHandler ph = new ProcessHandler(new String[] {"sleep", "10"}, tmp.getRoot());
    ph.setTimeoutSecs(2);
    Handler h = new Handler();
    ph.registerWaitHandler(h);
    long start = System.currentTimeMillis();
    try {
      ph.exec();
      assertEquals("[timeout, timeout]", h.calls.toString());
      // Each period is 2 s: the first timeout extends the wait and the second ends it, so at least
      // 4000 ms pass.
      assertTrue(System.currentTimeMillis() - start >= 4000);
      // A false waitFor after 1 s shows the 10 s sleep is still running, so it was not killed, and
      // the status stays -1 because no exit was seen.
      assertFalse(h.process.waitFor(1, TimeUnit.SECONDS));
      assertEquals(-1, ph.getStatusCode());
    } finally {
      // The sleep is destroyed even when an assertion fails, so it does not outlive the test.
      if (h.process != null) {
        h.process.destroy();
      }
    }
  }
}
