package weblogic.tools.maven.plugins.deploy;

import java.io.File;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.Deployer;
import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.DeployParameters;
import weblogic.tools.maven.plugins.parameters.FlagPrinter;
import weblogic.tools.maven.plugins.parameters.ListParameterCleaner;

/**
 * Mojo to deploy a weblogic bundle to a weblogic server.
 * It is same as weblogic.Deployer which issues action deploy.
 */
@Mojo(name = "deploy", requiresProject = false, defaultPhase = LifecyclePhase.PRE_INTEGRATION_TEST)
public class DeployMojo extends BaseMojo {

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
   * Specify the version of the application (e.g. 1.0 for exploded archives)
   */
  @Parameter(property = "appversion")
  String appversion;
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
   * Module managed bean ID.
   */
  @Parameter(property = "id")
  String id;
  /**
   * Specify the ID of the resource for which deployment is being removed or retired (deploy action only).
   */
  @Parameter(property = "idd")
  String idd;
  /**
   * Use this option if deployment files are of a library module.
   */
  @Parameter(property = "library", defaultValue = "false")
  boolean library;

  /**
   * Specify the Specification-Version of a library module.
   */
  @Parameter(property = "libspecver")
  String libspecver;
  /**
   * Specify the Implementation-Version of a library module.
   */
  @Parameter(property = "libimplver")
  String libimplver;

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
   * Specify one or more comma-separated resource group targets.
   */
  @Parameter(property = "resourceGroup")
  String resourceGroup;
  /**
   * Specify one or more comma-separated partition targets.
   */
  @Parameter(property = "partition")
  String partition;
  /**
   * Specify one or more comma-separated resource group template targets.
   */
  @Parameter(property = "resourceGroupTemplate")
  String resourceGroupTemplate;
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
   * Use a non-exclusive lock to redeploy or undeploy an already deployed application (deploy action only).
   */
  @Parameter(property = "usenonexclusivelock", defaultValue = "false")
  boolean usenonexclusivelock;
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
   * Specify a file which contains the deployment descriptor for the application module being deployed. This will
   * override any existing deployment descriptor in the archive.
   */
  @Parameter(property = "altappdd")
  String altappdd;


  /**
   * Run the tool.
   *
   * @throws MojoExecutionException if fails to run the mojo
   */
  public void execute() throws MojoExecutionException {

    try {
      // Arguments are built inside the try, so a failure resolving the source also goes through
      // the exception handler and obeys failOnError.
      String[] args = getArgs();
      // The deployer runs in this JVM through a static call, not as a separate process.
      Deployer.mainWithExceptions(args);
    } catch (Exception e) {
      // failOnError and verbose are handed over; the handler decides whether the build fails.
      exceptionHandler.handleExecutionException(e, failOnError, verbose);
    }
  }

  private String[] getArgs() throws MojoExecutionException {
    DeployParameters parameters = populateParameters();
    // Turns the collected values into the deployer's command-line arguments.
    return parameters.constructArgs();
  }

  /**
   * Populate all parameters.
   *
   * @return the populated deploy parameters
   * @throws MojoExecutionException if fails to populate parameters
   */
  protected DeployParameters populateParameters() throws MojoExecutionException {
    // A fresh parameter set per call; populateParameters is protected so subclasses can change
    // what is passed.
    DeployParameters parameters = new DeployParameters(
            getLog(), new FlagPrinter(), new ListParameterCleaner());
    // Every mojo field is copied whether set or not; unset strings pass on as null.
    parameters.setAdminurl(adminurl);
    // appversion is set only by this mojo, not by distribute-app.
    parameters.setAppversion(appversion);
    parameters.setUser(user);
    parameters.setPassword(password);
    parameters.setUserConfigFile(userConfigFile);
    parameters.setUserKeyFile(userKeyFile);

    // Primitive booleans are always set, false when not configured, including stage, nostage and
    // nowait, which have no defaultValue.
    parameters.setAdvanced(advanced);
    parameters.setDebug(debug);
    parameters.setExamples(examples);
    parameters.setLibrary(library);
    // The library version values are set only by this mojo; distribute-app passes none.
    parameters.setLibSpecVer(libspecver);
    parameters.setLibImplVer(libimplver);
    parameters.setNoversion(noversion);
    parameters.setNowait(nowait);
    parameters.setRemote(remote);
    // The -1 default for timeout is passed on unchanged; retiretimeout is handled the same way.
    parameters.setTimeout(timeout);
    parameters.setVerbose(verbose);
    parameters.setVersion(version);

    parameters.setId(id);
    // idd is set only by deploy, not by distribute-app.
    parameters.setIdd(idd);
    parameters.setName(name);
    parameters.setSubmoduletargets(submoduletargets);
    parameters.setEnableSecurityValidation(enableSecurityValidation);
    parameters.setTargets(targets);
    parameters.setResourceGroup(resourceGroup);
    parameters.setPartition(partition);
    parameters.setResourceGroupTemplate(resourceGroupTemplate);

    // Resolve the source as an artifact file or a local file.
    File sourceFile = this.getArtifactFile(source);
    // The deployer gets the resolved, fixPath-processed path, not the raw source parameter.
    parameters.setSource(fixPath(sourceFile.getPath()));
    parameters.setExternal_stage(external_stage);
    parameters.setStage(stage);
    parameters.setNostage(nostage);
    parameters.setRetiretimeout(retiretimeout);
    parameters.setPlan(plan);
    parameters.setSecurityModel(securityModel);
    parameters.setUpload(upload);
    parameters.setUsenonexclusivelock(usenonexclusivelock);

    // The action is always deploy, set after all other values.
    parameters.setAction("deploy");
    // usenonexclusivelock and altappdd are passed only by this mojo.
    parameters.setAltappdd(altappdd);

    return parameters;
  }
}
