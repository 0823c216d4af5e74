/*
 * Defines a Maven goal that starts a server by running its domain start script, unless something
 * already answers at the ping URL. With no command configured, one is built from the local shell
 * interpreter. The script runs in the domain directory with its output sent to a new temporary
 * file there, and a wait handler reports completion once the ping succeeds. Any exception along
 * the way is rethrown as a MojoFailureException.
 */
package weblogic.tools.maven.plugins.control;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.tools.maven.plugins.utils.ProcessHandler;

@Mojo(name = "start-server",
        requiresProject = false,
        defaultPhase = LifecyclePhase.PRE_INTEGRATION_TEST
)
public class StartServerMojo extends RunScriptMojo {
  protected static final String DEFAULT_HTTP_PING_URL = "http://localhost:7001/bea_wls_internal/index.html";
  @Parameter(property = "command")
  String[] command;
  @Parameter(property = "domainHome", defaultValue = "${basedir}/Oracle/Domains/mydomain")
  String domainHome;
  @Parameter(property = "httpPingUrl", defaultValue = DEFAULT_HTTP_PING_URL)
  String httpPingUrl;
  @Deprecated
  @Parameter(property = "middlewareHome")
  String middlewareHome;
  @Deprecated
  @Parameter(property = "serverClasspath")
  String serverClasspath;
  @Parameter(property = "timeoutSecs", defaultValue = "-1")
  Integer timeoutSecs;
  @Deprecated
  @Parameter(property = "weblogicHome")
  String weblogicHome;

  /**
   * Run a WebLogic script to start the server.
   *
   * @throws org.apache.maven.plugin.MojoFailureException if starting the server fails
   */
  public void execute() throws MojoExecutionException, MojoFailureException {

    try {
      // A missing or empty command falls back to the platform start script.
      if (command == null || command.length == 0) {
        defaultArgs();
      }

      // Checked before launching, so a second run against a live server does nothing.
      if (ping()) {
        getLog().info("A server process is already RUNNING, will not attempt to start");
        return;
      }

      File domain = new File(domainHome);
      // createTempFile throws IOException if the domain directory does not exist, failing the goal
      // before any process starts.
      File stdoutFile = File.createTempFile("server-", ".out", domain);
      // The domain directory is the working directory, so the relative script path in the default
      // command resolves inside the domain.
      ProcessHandler procHandler = new ProcessHandler(command, domain.getAbsoluteFile());
      procHandler.setMavenLog(getLog());
      procHandler.setTimeoutSecs(timeoutSecs);
      procHandler.setStdoutLog(stdoutFile);
      procHandler.registerWaitHandler(new ProcessHandler.WaitHandler() {
        public boolean isWaitComplete() {
          try {
            boolean ret = ping();
            if (ret) {
              // Ends the line of progress dots that failed pings print.
              System.out.println();
              getLog().info("Server started successful");
            }
            return ret;
          } catch (IOException e) {
            // Wrapped unchecked because isWaitComplete cannot throw IOException.
            throw new IllegalStateException("Error pinging server", e);
          }
        }

        public boolean processTimeout(Process process) {
          // the server may still be running, so only report the timeout
          getLog().error("The server has started with the process elapsing timeout. Please kill the server process or use stop-server to restart the process.");
          return false;
        }

        public void processExit(Process process) {
          // Any exit of the start script counts as a failure, reported with its exit status.
          throw new IllegalStateException("Server process exited with status: " + process.exitValue());
        }
      });
      getLog().info("Starting server in domain: " + domainHome);
      getLog().info("Check stdout file for details: " + stdoutFile.getAbsolutePath());
      getLog().debug("Execing... " + procHandler.toString());
      procHandler.exec();

    } catch (Exception e) {
      throw new MojoFailureException("Error starting server: " + e.getMessage(), e);
    }
  }

  private void defaultArgs() throws MojoExecutionException {
    String[] cmdTemp = getShellInterpretorCmd();
    if (!OS_WIN) {
      // For a SHELL of /bin/bash this gives {"/bin/bash", "-c", "./bin/startWebLogic.sh"}.
      command = new String[]{transformString(cmdTemp[0]), cmdTemp[1], "./bin/startWebLogic.sh"};
    } else {
      command = new String[]{transformString(cmdTemp[0]), cmdTemp[1], "bin\\startWebLogic.cmd"};
    }
  }

  public boolean ping() throws IOException {
    // A malformed httpPingUrl throws here and propagates, unlike a refused connection.
    URL url = new URL(httpPingUrl);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int statusCode = 0;
    try {
      conn.connect();
      statusCode = conn.getResponseCode();
      getLog().debug("Ping returned: " + statusCode);
      // Any HTTP status, even 404 or 500, counts as the server being up.
      if (statusCode == 0) {
        return false;
      }
      return true;
    } catch (IOException ignore) {
      // Prints one dot per failed attempt as progress output.
      System.out.print(".");
      //caught when connection refused
      return false;
    } finally {
      conn.disconnect();
    }
  }

}
