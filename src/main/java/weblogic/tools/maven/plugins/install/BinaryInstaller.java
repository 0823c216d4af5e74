package weblogic.tools.maven.plugins.install;

import java.io.IOException;

import org.apache.maven.plugin.logging.Log;

import weblogic.tools.maven.plugins.parameters.BinaryInstallParameters;

/**
 * This class is responsible for installing native binary installers, which are 
 * usually launched from a command shell. Gathering parameters is implemented in 
 * {@link BinaryInstallParameters}.
 */
public class BinaryInstaller extends CommonBinaryInstaller 
{
	/**
	 * Holds the same object the super constructor stores, kept here with its narrower type.
	 */
	private BinaryInstallParameters params;
	
    BinaryInstaller(BinaryInstallParameters params, Log log)
    {
    	super(params, log);
    	this.params = params;
    }

    /**
     * Builds a default installation command if none is set, then executes 
     * the installation command. 
     * @throws IOException Thrown when the installation command cannot be executed
     */
	@Override
	void install() throws IOException
	{
		String installCmd = params.getInstallCommand();
		// A user-supplied command is used as given; its macros are still replaced by the
		// superclass.
		if (!params.isSet(installCmd))
		{
			StringBuffer sb = new StringBuffer();
			sb.append(INSTALLER_MACRO).append(" ");		// full path to the installer
			sb.append("-silent ");						// silent install
			sb.append("-responseFile ").append(RESPONSE_FILE_MACRO).append(" ");	// full path to the response file
			// Default on Unix: "@INSTALLER_FILE@ -silent -responseFile @RESPONSE_FILE@ -invPtrLoc
			// @INV_PTR_LOC_FILE@". On Windows it ends after the response-file macro and its
			// trailing space.
			if (!OS_WIN)
			{
				// UNIX-based OSes require the inventory pointer location
				sb.append("-invPtrLoc ").append(INVPTRLOC_MACRO);
			}
			
			installCmd = sb.toString();
			// Stored back because the superclass install reads the command from params, not from
			// this local.
			params.setInstallCommand(installCmd);
		}
		
		log.debug("Install Cmd: '" + installCmd + "'");
		super.install();
	}	
}
