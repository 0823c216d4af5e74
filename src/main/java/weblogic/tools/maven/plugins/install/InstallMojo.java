package weblogic.tools.maven.plugins.install;

import java.io.File;
import java.io.IOException;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.FlagPrinter;
import weblogic.tools.maven.plugins.parameters.InstallParameters;

/**
 * This class defines the 'install' goal. This goal performs installation
 * of Oracle products. The installation options supported are a 
 * QuickStart, normal Jar installer and BIN/EXE (native binary) 
 * installers. This class contains the parameters available to the
 * Maven user.
 * 
 * @see QuickStartInstaller
 * @see JarInstaller
 * @see BinaryInstaller
 */
@Mojo(	name			= "install",
		requiresProject	= false,
		defaultPhase	= LifecyclePhase.PRE_INTEGRATION_TEST)
public class InstallMojo extends BaseMojo 
{
	/**
	 * Maven-syntax location of the installer's artifact.
	 */
	@Parameter(property="artifactLocation", required=true)
    protected String artifactLocation;

	/**
	 * The command line to launch the installer for a binary installer. 
	 * By default {@link BinaryInstaller#install()} sets this to call a native
	 * binary with a response file and silent mode.
	 */
	@Parameter(property="installCommand")
	protected String installCommand;

	/**
	 * @deprecated use {@link #middlewareHome}.
	 */
    @Deprecated
    @Parameter(property="installDir")
    protected String installDir;

	/**
	 * Location of the ORACLE INVENTORY POINTER file. UNIX-only for Oracle 
	 * Home Inventory location. Ignored when installing on a Windows OS.
	 */
	@Parameter(property="invPtrLoc")
    protected String invPtrLoc;

	/**
	 * Takes the deprecated installDir value when left empty; see populateInstallParameters.
	 */
	@Parameter(property="middlewareHome")
    protected String middlewareHome;
    
	/**
	 * Set to true when the installer being invoked is a jar installer with 
	 * a Quick Install panel. Default value is {@code false}.	  
	 */
	@Parameter(property="quickStartInstaller", defaultValue="false")
    protected boolean quickStartInstaller;
    
    /**
     * @deprecated use {@link #responseFile}.
     */
    @Deprecated
    @Parameter(property="response")
    protected String response;
    
	/**
	 * The location of the response file to pass to the Installer.
	 */
	@Parameter(property="responseFile")
    protected String responseFile;
	
	/**
	 * Identifies the location of an installer containing the Quick Start 
	 * and Quick Deployer plugins. This property should be used when the 
	 * installer specified by artifactLocation does not contain the Quick 
	 * Start plugins.
	 */
	@Parameter(property="supplementalQuickStartLocation")
    protected String supplementalQuickStartLocation;    

    /**
     * Implementation of overall install goal.
     */
	public void execute() throws MojoExecutionException, MojoFailureException 
    {
		getLog().debug("[install]artifactLocation: " + artifactLocation);
    		
    	// Attempt to resolve the artifact by its location.
        File installerFile = getArtifactFile(artifactLocation);

        // When resolution returns null, the message prints "null" as the location.
        if (installerFile == null || !installerFile.exists())
        {
            throw new MojoExecutionException("Installer artifact not found at "
                    + installerFile);
        }
        
        getLog().debug("Installing from " + installerFile.getAbsolutePath());
        
        // Determine type of installer from filename extension
        Installer.Type type = null;
        // The extension check ignores case. Only .jar files can be JAR or QUICKSTART; any other
        // name, such as .bin or .exe, is treated as a native binary and quickStartInstaller is
        // ignored.
        if (installerFile.getName().toLowerCase().endsWith(".jar"))
        {
        	if (quickStartInstaller)
        	{
        		type = Installer.Type.QUICKSTART;
        	}
        	else
        	{
        		type = Installer.Type.JAR;
        	}
        }
        else
        {
        	type = Installer.Type.BIN;
        }
        
        // Get the parameters implementation of the detected installer type
        InstallParameters params = Installer.getInstallParameters(type, getLog(), new FlagPrinter());
        
        // Initialize parameters for the selected installer
		populateInstallParameters(params, installerFile);
		
		// Get installer implementation for the given set of installation parameters
		Installer installer = Installer.getInstaller(params, getLog());

        // A false result from proceedWithInstall ends the goal successfully without installing.
        // MojoExecutionExceptions from validation propagate unchanged; only IOExceptions are
        // wrapped.
        try 
		{
			if (installer.proceedWithInstall())
			{
				// Perform appropriate logic to install the current installer type
		        installer.install();
			}
		}
        catch (IOException ioe)
        {
        	getLog().info("Install operation failed: " + ioe.getMessage());
        	throw new MojoExecutionException("Install operation failed", ioe);
        }
    }

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("[artifactLocation:").append(artifactLocation).append("]");
		// Reports the deprecated installDir as configured, not the middlewareHome derived from it.
		sb.append("[installDir:").append(installDir).append("]");
		return sb.toString();
	}
	
	/**
	 * Method to populate the supplied installation parameters with the goal's parameters.
	 * @param params Install implementation to be filled in
	 * @param installer Installer artifact
	 * @throws MojoExecutionException 
	 */
    protected void populateInstallParameters(InstallParameters params, File installer) throws MojoExecutionException
    {
        //
        // Optional parameters
        //
        File suppQSFile = null;
		// Resolved only when a location is given; once given, a missing artifact fails the goal
		// rather than being skipped.
		if (supplementalQuickStartLocation != null && supplementalQuickStartLocation.length() > 0)
        {
        	getLog().debug("[install]supplementalQuickStartLocation: " + supplementalQuickStartLocation);
        	
            // Attempt to resolve the artifact by its location.
            suppQSFile = getArtifactFile(supplementalQuickStartLocation);
            
            if (suppQSFile == null || !suppQSFile.exists())
            {
                // Installer was not found.
                throw new MojoExecutionException("Supplemental QuickStart Installer artifact not found at "
                        + suppQSFile);
            }
            
            getLog().debug("Installing supplemental Quick Start installer from " 
                    + suppQSFile.getAbsolutePath());
            
            params.setSupplementalQuickStartLocation(suppQSFile);			
        }
		
		// Handle deprecated response property
		if ((responseFile == null || responseFile.length() == 0) 
				&& response != null && response.length() > 0)
		{
			responseFile = response;
		}
		
		// Handle deprecated installDir property
		if ((middlewareHome == null || middlewareHome.length() == 0)
				&& installDir != null && installDir.length() > 0)
		{
			middlewareHome = installDir;
		}
		
		// Initialize the installation parameters with our values
		
		// Mandatory parameters
		params.setArtifactLocation(installer);
		
		// Optional parameters
		params.setInstallCommand(installCommand);
		params.setMiddlewareHome(middlewareHome);
		params.setInvPtrLoc(invPtrLoc);
		params.setQuickStartInstaller(quickStartInstaller);
		params.setResponseFile(responseFile);
    }
}
