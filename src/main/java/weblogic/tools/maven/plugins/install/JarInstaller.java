package weblogic.tools.maven.plugins.install;

import java.io.IOException;

import org.apache.maven.plugin.logging.Log;

import weblogic.tools.maven.plugins.parameters.JarInstallParameters;

/**
 * This class is responsible for installing jar installers, which run in a JVM
 * with a response file in silent mode. Gathering parameters is implemented in 
 * {@link JarInstallParameters}.
 */
public class JarInstaller extends CommonBinaryInstaller 
{
	/**
	 * Kept with its own type so install can read and store the install command; the superclass
	 * receives the same object.
	 */
	private JarInstallParameters params;

    JarInstaller(JarInstallParameters params, Log log)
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
		// A command the caller set, meaning not null and not empty, is used as given. Only an
		// unset one gets the default built below, which is stored back in params before
		// super.install() runs.
		if (!params.isSet(installCmd))
		{
			StringBuffer sb = new StringBuffer();
			sb.append(JAVA_HOME_MACRO).append(SEP).append("bin").append(SEP).append("java ");
			sb.append("-Djava.io.tmpdir=").append(JAVA_TMPDIR_MACRO).append(" ");
			sb.append("-jar ").append(INSTALLER_MACRO).append(" ");
			sb.append("-silent ");
			sb.append("-responseFile ").append(RESPONSE_FILE_MACRO);
			// On Windows the command ends at the response file; elsewhere -invPtrLoc follows it.
			if (!OS_WIN)
			{
				// UNIX-based OSes require the inventory pointer location
				sb.append(" -invPtrLoc ").append(INVPTRLOC_MACRO);
			}
			
			installCmd = sb.toString();
			params.setInstallCommand(installCmd);
		}
		
		log.debug("Install Cmd: '" + installCmd + "'");
		super.install();
	}	
}
