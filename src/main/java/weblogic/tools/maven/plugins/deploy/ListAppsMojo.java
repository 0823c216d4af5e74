package weblogic.tools.maven.plugins.deploy;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.Deployer;
import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.DeployerParameters;
import weblogic.tools.maven.plugins.parameters.FlagPrinter;
import weblogic.tools.maven.plugins.parameters.ListAppsParameters;
import weblogic.tools.maven.plugins.parameters.ListParameterCleaner;

/**
 * Mojo to list deployed app(s) to a weblogic server.
 * It is same as weblogic.Deployer which issues action listapps.
 */
@Mojo(name = "list-apps", requiresProject = false, defaultPhase = LifecyclePhase.PRE_INTEGRATION_TEST)
public class ListAppsMojo extends BaseMojo {

  /**
   * Weblogic adminurl (DEFAULT=t3://localhost:7001).
   */
  @Parameter(property = "adminurl", defaultValue = "t3://localhost:7001")
  String adminurl;
  /**
   * Display advanced options.
   */
  @Parameter(property = "advanced", defaultValue = "false")
  boolean advanced;
  /**
   * Turn on debug output.
   */
  @Parameter(property = "debug", defaultValue = "false")
  boolean debug;
  /**
   * Display usage examples; false unless set.
   */
  @Parameter(property = "examples", defaultValue = "false")
  boolean examples;
  /**
   * Fail if deploy failed.
   */
  @Parameter(property = "failOnError", defaultValue = "true")
  boolean failOnError;
  /**
   * The home installation directory for the Oracle Middleware WebLogic Server
   */
  @Deprecated
  @Parameter(property = "middlewareHome")
  String middlewareHome;

  /**
   * Deploy without application versioning.
   */
  @Parameter(property = "noversion", defaultValue = "false")
  boolean noversion;
  /**
   * Specify that no wait should be performed while the deploy completes
   */
  @Parameter(property = "nowait")
  boolean nowait;
  /**
   * Plain text password.
   */
  @Parameter(property = "password")
  String password;
  /**
   * Perform a remote deployment (deploy action only).
   */
  @Parameter(property = "remote", defaultValue = "false")
  boolean remote;
  /**
   * Weblogic classpath.
   */
  @Deprecated
  @Parameter(property = "serverClasspath")
  String serverClasspath;
  /**
   * Set the timeout in seconds for the task to complete.
   */
  @Parameter(property = "timeout", defaultValue = "-1")
  Integer timeout;
  /**
   * Weblogic username.
   */
  @Parameter(property = "user")
  String user;
  /**
   * Specify the name of the user config file path
   */
  @Parameter(property = "userConfigFile")
  String userConfigFile;
  /**
   * Specify the name of the user key file path
   */
  @Parameter(property = "userKeyFile")
  String userKeyFile;
  /**
   * Turn on verbose mode.
   */
  @Parameter(property = "verbose", defaultValue = "false")
  boolean verbose;
  /**
   * Display version info.
   */
  @Parameter(property = "version", defaultValue = "false")
  boolean version;

  /**
   * Weblogic deprecated property.
   */
  @Deprecated
  @Parameter(property = "weblogicHome")
  String weblogicHome;


  /**
   * Run the tool.
   *
   * @throws MojoExecutionException if fails to run the mojo
   */
  public void execute() throws MojoExecutionException {

    // Building the arguments inside the try routes every failure through the exception handler,
    // subject to failOnError.
    try {
      // Typed as the base class so populateParameters accepts any DeployerParameters.
      DeployerParameters parameters = new ListAppsParameters(
              getLog(), new FlagPrinter(), new ListParameterCleaner());
      populateParameters(parameters);
      String[] args = parameters.constructArgs();
      // The deployer runs in this JVM through a static call.
      Deployer.mainWithExceptions(args);
    } catch (Exception e) {
      exceptionHandler.handleExecutionException(e, failOnError, verbose);
    }
  }

  /**
   * Populate all parameters.
   *
   * @param parameters the parameters to fill in
   */
  protected void populateParameters(DeployerParameters parameters) {
    // Only connection, credential and general flags are passed; no source is resolved, so unlike
    // deploy and distribute-app this step throws no checked exception.
    parameters.setAdminurl(adminurl);
    parameters.setUser(user);
    parameters.setPassword(password);
    parameters.setUserConfigFile(userConfigFile);
    parameters.setUserKeyFile(userKeyFile);

    parameters.setAdvanced(advanced);
    parameters.setDebug(debug);
    parameters.setExamples(examples);
    // noversion, nowait and remote are still passed on, false when unset.
    parameters.setNoversion(noversion);
    parameters.setNowait(nowait);
    parameters.setRemote(remote);
    parameters.setTimeout(timeout);
    parameters.setVerbose(verbose);
    parameters.setVersion(version);

    // The action is always listapps.
    parameters.setAction("listapps");
  }
}
