package weblogic.tools.maven.plugins.deploy;

import java.io.File;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.Deployer;
import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.DeployerParameters;
import weblogic.tools.maven.plugins.parameters.DistributeParameters;
import weblogic.tools.maven.plugins.parameters.FlagPrinter;
import weblogic.tools.maven.plugins.parameters.ListParameterCleaner;

/**
 * Mojo to distribute a weblogic bundle to a weblogic server.
 * It is same as weblogic.Deployer which issues action distribute.
 */
@Mojo(name = "distribute-app", requiresProject = false, defaultPhase = LifecyclePhase.PRE_INTEGRATION_TEST)
public class DistributeAppMojo extends BaseMojo {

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
   * Enable validation of the security configuration in the deployed application.
   */
  @Parameter(property = "enableSecurityValidation", defaultValue = "false")
  boolean enableSecurityValidation;
  /**
   * Display usage examples.
   */
  @Parameter(property = "examples", defaultValue = "false")
  boolean examples;
  /**
   * Signifies that user will upload his own files to the stage area.
   */
  @Parameter(property = "external_stage", defaultValue = "false")
  boolean external_stage;
  /**
   * Fail if deploy failed.
   */
  @Parameter(property = "failOnError", defaultValue = "true")
  boolean failOnError;
  /**
   * Specify a name for your application.
   */
  @Parameter(property = "id")
  String id;
  /**
   * The home installation directory for the Oracle Middleware WebLogic Server
   */
  @Deprecated
  @Parameter(property = "middlewareHome")
  String middlewareHome;
  /**
   * Specify a name to be assigned to the deployment being created.
   */
  @Parameter(property = "name")
  String name;
  /**
   * Never copy the target to the stage area (deploy action only). (DEFAULT=false)
   */
  @Parameter(property = "nostage")
  boolean nostage;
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
   * Deployment plan document pathname.
   */
  @Parameter(property = "plan")
  String plan;
  /**
   * Perform a remote deployment (deploy action only).
   */
  @Parameter(property = "remote", defaultValue = "false")
  boolean remote;
  /**
   * Specify the timeout in seconds for redeploying or undeploying an existing application (deploy action only).
   */
  @Parameter(property = "retiretimeout", defaultValue = "-1")
  Integer retiretimeout;
  /**
   * Specify the security model used for weblogic.xml (deploy action only).
   */
  @Parameter(property = "securityModel")
  String securityModel;
  /**
   * Weblogic classpath.
   */
  @Deprecated
  @Parameter(property = "serverClasspath")
  String serverClasspath;
  /**
   * Note that this property is the file path of deployment unit, if it is a relative path, the deployer plugin will
   * try to search it as a artifact file first, if still hit nothing, the plugin will treat it as a local file path.
   * <p>Deployment unit root directory or archive file.</p>
   */
  @Parameter(property = "source")
  String source;
  /**
   * Copy the target to the stage area (deploy action only). (DEFAULT=false)
   */
  @Parameter(property = "stage")
  boolean stage;
  /**
   * Selects specific modules and specifies deployment targets.
   */
  @Parameter(property = "submoduletargets")
  String submoduletargets;
  /**
   * Specify one or more comma-separated server or cluster targets, or a combination of both.
   */
  @Parameter(property = "targets")
  String targets;
  /**
   * Set the timeout in seconds for the task to complete.
   */
  @Parameter(property = "timeout", defaultValue = "-1")
  Integer timeout;
  /**
   * Copy the target files to the upload directory when starting the application (deploy action only).
   */
  @Parameter(property = "upload", defaultValue = "false")
  boolean upload;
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
   * Specify the resource group target.
   */
  @Parameter(property = "resourceGroup")
  String resourceGroup;
  /**
   * Specify the partition target.
   */
  @Parameter(property = "partition")
  String partition;

  /**
   * Specify the resource group template target.
   */
  @Parameter(property = "resourceGroupTemplate")
  String resourceGroupTemplate;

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

    // The parameters are built inside the try, so a failure resolving the source also goes through
    // the exception handler and obeys failOnError.
    try {
      // Declared as the base type so populateParameters can take any DeployerParameters.
      DeployerParameters parameters = new DistributeParameters(
              getLog(), new FlagPrinter(), new ListParameterCleaner());
      // Fills the object in place; nothing is returned.
      populateParameters(parameters);
      String[] args = parameters.constructArgs();
      // The deployer runs in this JVM through a static call, not as a separate process.
      Deployer.mainWithExceptions(args);
    } catch (Exception e) {
      // failOnError and verbose are handed over; the handler decides whether the build fails.
      exceptionHandler.handleExecutionException(e, failOnError, verbose);
    }
  }

  /**
   * Populate all parameters.
   *
   * @param parameters the parameters to fill in
   * @throws MojoExecutionException if fails to populate parameters
   */
  protected void populateParameters(DeployerParameters parameters) throws MojoExecutionException {
    // The same values as deploy, minus appversion, idd, the library settings, usenonexclusivelock
    // and altappdd.
    parameters.setAdminurl(adminurl);
    parameters.setUser(user);
    parameters.setPassword(password);
    parameters.setUserConfigFile(userConfigFile);
    parameters.setUserKeyFile(userKeyFile);

    // Primitive booleans are always passed, false when unset, including stage, nostage and nowait,
    // which have no defaultValue.
    parameters.setAdvanced(advanced);
    parameters.setDebug(debug);
    parameters.setExamples(examples);
    parameters.setNoversion(noversion);
    parameters.setNowait(nowait);
    parameters.setRemote(remote);
    // timeout and retiretimeout keep their -1 default when not configured.
    parameters.setTimeout(timeout);
    parameters.setVerbose(verbose);
    parameters.setVersion(version);

    // Here id is documented as the application name rather than a managed bean ID.
    parameters.setId(id);
    parameters.setName(name);
    parameters.setSubmoduletargets(submoduletargets);
    parameters.setEnableSecurityValidation(enableSecurityValidation);
    parameters.setTargets(targets);
    parameters.setResourceGroup(resourceGroup);
    parameters.setPartition(partition);
    parameters.setResourceGroupTemplate(resourceGroupTemplate);

    // Resolve the source as an artifact file or a local file.
    File sourceFile = this.getArtifactFile(source);
    // The resolved, fixPath-processed path reaches the deployer, not the raw source parameter.
    parameters.setSource(fixPath(sourceFile.getPath()));
    parameters.setExternal_stage(external_stage);
    parameters.setStage(stage);
    parameters.setNostage(nostage);
    parameters.setRetiretimeout(retiretimeout);
    parameters.setPlan(plan);
    parameters.setSecurityModel(securityModel);
    parameters.setUpload(upload);

    // The action is always distribute, which is what sets this mojo apart from deploy.
    parameters.setAction("distribute");
  }
}
