/*
 * Builds install parameters from the goal's values and hands them to the installer that
 * Installer.getInstaller picks for them. That installer decides whether to uninstall, and then
 * does it. The quickStartInstaller flag selects the Quick Start type; otherwise the jar type is
 * used. An I/O failure during uninstall becomes a MojoExecutionException.
 */
package weblogic.tools.maven.plugins.install;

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
 * This class defines the 'uninstall' goal. It removes what the 'install' goal
 * installed: through the deinstaller of the Oracle home named in the response
 * file, or, for a Quick Start installation, by removing middlewareHome.
 */
@Mojo(	name			= "uninstall",
		requiresProject	= false,
		defaultPhase	= LifecyclePhase.POST_INTEGRATION_TEST)
public class UninstallMojo extends BaseMojo 
{
	@Parameter(property="middlewareHome")
    protected String middlewareHome;

	@Parameter(property="quickStartInstaller", defaultValue="false")
    protected boolean quickStartInstaller;

    /**
     * @deprecated use {@link #responseFile}.
     */
    @Deprecated
    @Parameter(property="response")
    protected String response;

	@Parameter(property="responseFile")
    protected String responseFile;

	public void execute() throws MojoExecutionException, MojoFailureException 
    {
		Installer.Type type = quickStartInstaller ? Installer.Type.QUICKSTART : Installer.Type.JAR;
        InstallParameters params = Installer.getInstallParameters(type, getLog(), new FlagPrinter());
		// responseFile wins when it is non-empty; otherwise the deprecated response value is used,
		// even when that is null.
		params.setResponseFile(responseFile != null && responseFile.length() > 0 ? responseFile : response);
		params.setMiddlewareHome(middlewareHome);
		Installer installer = Installer.getInstaller(params, getLog());
        try 
		{
			// uninstall runs only when the installer agrees, and a false answer ends the goal
			// normally.
			if (installer.proceedWithUninstall())
			{
		        installer.uninstall();
			}
		}
        catch (IOException ioe)
        {
        	getLog().info("Uninstall operation failed: " + ioe.getMessage());
        	// The failure is logged at info level and rethrown, so Maven fails the build with the
        	// cause attached.
        	throw new MojoExecutionException("Uninstall operation failed", ioe);
        }
    }
}
