package weblogic.tools.maven.plugins.control;

import java.io.File;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.tools.maven.plugins.utils.ProcessHandler;

/**
 * Goal which runs a WebLogic server control script
 */
@Mojo(name = "stop-server",
        requiresProject = false,
        defaultPhase = LifecyclePhase.POST_INTEGRATION_TEST
)
public class StopServerMojo extends RunScriptMojo {
  /**
   * Default t3 protcol url.
   */
  private static final String DEFAULT_ADMIN_URL = "t3://localhost:7001";
  /**
   * Weblogic adminurl to reach.
   */
  @Parameter(property = "adminurl", defaultValue = DEFAULT_ADMIN_URL)
  String adminurl;
  /**
   * <p>Custom args to pass on the command.</p>
   * Defaults to bin/stopWebLogic.sh for unix or bin\\stopWebLogic.cmd for windows
   */
  @Parameter(property = "command")
  String[] command;

  /**
   * The home of the domain.
   */
  @Parameter(property = "domainHome", defaultValue = "${basedir}/Oracle/Domains/mydomain")
  String domainHome;

  /**
   * The home installation directory for the Oracle Middleware WebLogic Server
   */
  @Deprecated
  @Parameter(property = "middlewareHome")
  String middlewareHome;

  /**
   * Write the output stream to a log file.
   */
  @Parameter(property = "outputLog")
  String outputLog;

  /**
   * Plain text password.
   */
  @Parameter(property = "password", required = true)
  String password;

  /**
   * The timeout in seconds for the process.
   */
  @Parameter(property = "timeoutSecs", defaultValue = "-1")
  Integer timeoutSecs;

  /**
   * Weblogic username.
   */
  @Parameter(property = "user", required = true)
  String user;

  /**
   * True if the plugin should wait for the shutdown process to exit.
   */
  @Parameter(property = "waitForExit", defaultValue = "true")
  boolean waitForExit;

  /**
   * Weblogic deprecated property.
   */
  @Deprecated
  @Parameter(property = "weblogicHome")
  String weblogicHome;

  /**
   * The working directory for the script. Defaults to the domain home.
   */
  @Parameter(property = "workingDir")
  String workingDir;


  /**
   * Run a WebLogic script to stop the server.
   *
   * @throws org.apache.maven.plugin.MojoExecutionException exec failed with an error code
   */
  public void execute() throws MojoExecutionException, MojoFailureException {
    if (workingDir == null || "".equals(workingDir)) {
      workingDir = domainHome;
    }
    try {
      // The default stop command is built only when no command is configured, and it carries user,
      // password and adminurl as script arguments.
      if (command == null || command.length == 0) {
        defaultArgs();
      }
      // The script runs in workingDir, the domain directory unless set; the default command names
      // the script by its path in the domain, so it runs from any workingDir.
      ProcessHandler procHandler = new ProcessHandler(command, new File(workingDir).getAbsoluteFile());

      // Stdout goes to a file only when outputLog is set.
      if (outputLog != null) {
        procHandler.setStdoutLog(new File(outputLog));
      }
      procHandler.setTimeoutSecs(timeoutSecs);
      procHandler.setMavenLog(getLog());
      procHandler.registerWaitHandler(new ProcessHandler.WaitHandler() {
        public boolean isWaitComplete() {
          // With waitForExit false the wait completes at once; with true this never reports
          // completion here.
          return !waitForExit;
        }

        @Override
        public boolean processTimeout(Process process) {
          getLog().error("The server has been terminated from a process which has elapsed timeout duration.");
          return false;
        }

        public void processExit(Process process) {
          // Exit is the expected outcome of the stop script, so it is only logged, unlike
          // start-server, where exit is an error.
          getLog().debug("Server shutdown process exited with status: " + process.exitValue());
        }
      });
      getLog().info("Stop server in domain: " + domainHome);
      procHandler.exec();

    } catch (Exception e) {
      // Failures surface as MojoExecutionException, whereas start-server raises
      // MojoFailureException.
      throw new MojoExecutionException("Error stopping server: " + e.getMessage(), e);
    }
  }

  private void defaultArgs() {
    String[] cmdTemp = getShellInterpretorCmd();
    if (!OS_WIN) {
      command = new String[]{transformString(cmdTemp[0]), cmdTemp[1], String.format("%s/bin/stopWebLogic.sh %s %s %s", quotePath(new File(domainHome).getAbsolutePath()), user, password, adminurl)};
    } else {
      // Backslash separator because cmd.exe runs this path.
      command = new String[]{transformString(cmdTemp[0]), cmdTemp[1], String.format("%s\\bin\\stopWebLogic.cmd %s %s %s", quotePath(new File(domainHome).getAbsolutePath()), user, password, adminurl)};
    }
  }
}
