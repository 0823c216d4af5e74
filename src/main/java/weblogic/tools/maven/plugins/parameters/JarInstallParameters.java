package weblogic.tools.maven.plugins.parameters;

import org.apache.maven.plugin.logging.Log;

/**
 * Install parameters of a jar installer.
 */
public class JarInstallParameters extends InstallParameters {

	/**
	 * Adds no values; its type is what JarInstaller takes.
	 */
	public JarInstallParameters(Log log, FlagPrinter flagPrinter) {
		super(log, flagPrinter);
	}
}
