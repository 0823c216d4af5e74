/*
 * Implements the update-app goal, which needs no Maven project: it copies the fields Maven injects
 * into an UpdateAppParameters object, has that object turn them into a command-line argument
 * array, and runs weblogic.Deployer in the same JVM with those arguments. populateParameters must
 * run before constructArgs, because the array is built only from what has been set by then. The
 * action is always fixed to "update", whatever the user supplies. Any exception from building or
 * running the command is passed, together with failOnError and verbose, to the exceptionHandler
 * inherited from BaseMojo.
 */
package weblogic.tools.maven.plugins.deploy;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.Deployer;
import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.DeployerParameters;
import weblogic.tools.maven.plugins.parameters.FlagPrinter;
import weblogic.tools.maven.plugins.parameters.ListParameterCleaner;
import weblogic.tools.maven.plugins.parameters.UpdateAppParameters;

/**
 * This class defines the update-app goal, which uses the UpdateAppParameters.
 * The supported parameters are specified by this class and are converted to 
 * arguments (command-line) by the UpdateAppParameters.
 */
@Mojo(	name			= "update-app",
		requiresProject	= false,
		defaultPhase	= LifecyclePhase.PRE_INTEGRATION_TEST)
public class UpdateAppMojo extends BaseMojo
{ 	
	/**
	 * Used when no adminurl property is given, so a plain run targets an admin server on the local
	 * host at port 7001.
	 */
	@Parameter(property="adminurl", defaultValue="t3://localhost:7001")
	String adminurl;

	@Parameter(property="advanced", defaultValue="false")
	boolean advanced;

	@Parameter(property="appversion")
	String appversion;

	@Parameter(property="debug", defaultValue="false")
	boolean debug;
	
	@Deprecated
	@Parameter(property="domainHome")
	String domainHome;
	
	@Parameter(property="examples", defaultValue="false")
	boolean examples;

    /**
     * Defaults to true and is read only in the catch block of execute, where it is handed to the
     * exception handler.
     */
    @Parameter(property="failOnError", defaultValue="true")
    boolean failOnError;
	
	@Parameter(property="id")
	String id;
	
	@Deprecated
	@Parameter(property="middlewareHome")
	String middlewareHome;
	
	@Parameter(property="name")
	String name;
	
	@Parameter(property="noversion", defaultValue="false")
	boolean noversion;
	
	@Parameter(property="nowait")
	boolean nowait;
	
	@Parameter(property="password")
	String password;
	
	@Parameter(property="plan")
	String plan;
	
	@Parameter(property="planversion")
	String planversion;

	@Parameter(property="remote", defaultValue="false")
	boolean remote;

	/**
	 * Boxed Integer with a default of -1; the value is passed through to the parameters object
	 * unchanged, like timeout below.
	 */
	@Parameter(property="rmiGracePeriod", defaultValue="-1")
	Integer rmiGracePeriod;
	
	@Deprecated
	@Parameter(property="serverClasspath")
	String serverClasspath;
	
	@Parameter(property="submoduletargets")
	String submoduletargets;
	
	@Parameter(property="targets")
	String targets;
	
	@Parameter(property="partition")
	String partition;
	
	@Parameter(property="resourceGroupTemplate")
	String resourceGroupTemplate;
	
	@Parameter(property="removePlanOverride")
	boolean removePlanOverride;
	
	@Parameter(property="timeout", defaultValue="-1")
	Integer timeout;

	@Parameter(property="upload", defaultValue="false")
	boolean upload;

	@Parameter(property="user")
	String user;

	@Parameter(property="userConfigFile")
	String userConfigFile;

	@Parameter(property="userKeyFile")
	String userKeyFile;
	
	@Parameter(property="verbose", defaultValue="false")
	boolean verbose;
	
	@Parameter(property="version", defaultValue="false")
	boolean version;
	
	@Deprecated
	@Parameter(property="weblogicHome")
	String weblogicHome;

	/**
	 * 
	 * Implementation of goal update-app
	 * 
	 */
	public void execute() throws MojoExecutionException 
	{
    	try
    	{	
    		// Parse any provided arguments
    		DeployerParameters parameters = new UpdateAppParameters(getLog(), new FlagPrinter(), new ListParameterCleaner());    		
    		// Must come before constructArgs; otherwise the argument array would hold none of the
    		// goal's options.
    		populateParameters(parameters);
            // The parameters object owns the mapping from set values to command-line flags, using
            // the FlagPrinter and ListParameterCleaner it was built with.
            String[] args = parameters.constructArgs();
            
    		// Execute update-app command
			Deployer.mainWithExceptions(args);
    	}
    	catch(Exception e)
    	{ 
            // Covers failures from both argument construction and Deployer itself, since both sit
            // in the same try block.
            exceptionHandler.handleExecutionException(e, failOnError, verbose);
    	}
	}
	
	/**
	 * Every option is handed over as is, including nulls for unset strings and false for unset
	 * flags; deciding which ones become arguments is left to the parameters object.
	 */
	protected void populateParameters(DeployerParameters parameters)
	{
		// Populate with arguments to pass to parameters object.
		parameters.setAdminurl(adminurl);
		// The credential options are set together so the parameters object sees all the
		// authentication choices at once.
		parameters.setUser(user);
		parameters.setPassword(password);
		parameters.setUserConfigFile(userConfigFile);
		parameters.setUserKeyFile(userKeyFile);
		
		parameters.setAdvanced(advanced);
		parameters.setDebug(debug);
		parameters.setExamples(examples);
		parameters.setNoversion(noversion);
		parameters.setNowait(nowait);
		parameters.setRemote(remote);
		parameters.setTimeout(timeout);
		parameters.setVerbose(verbose);
		parameters.setVersion(version);

		parameters.setId(id);
		parameters.setName(name);
		parameters.setSubmoduletargets(submoduletargets);
		parameters.setRmiGracePeriod(rmiGracePeriod);
		parameters.setTargets(targets);
		parameters.setPartition(partition);
		parameters.setResourceGroupTemplate(resourceGroupTemplate);
		parameters.setRemovePlanOverride(removePlanOverride);
		parameters.setPlan(plan);
		parameters.setPlanversion(planversion);
		parameters.setAppversion(appversion);
		// The action is set after all the options, so whatever the options set, the command always
		// ends up as an update.
		parameters.setUpload(upload);

		// Add 'action'
		parameters.setAction("update");
	}		
}
