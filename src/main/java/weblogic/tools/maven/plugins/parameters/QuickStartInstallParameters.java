package weblogic.tools.maven.plugins.parameters;

import org.apache.maven.plugin.logging.Log;

/**
 * Install parameters of a Quick Start jar installer.
 */
public class QuickStartInstallParameters extends InstallParameters {

	/**
	 * Adds no values; its type is what QuickStartInstaller takes.
	 */
	public QuickStartInstallParameters(Log log, FlagPrinter flagPrinter) {
		super(log, flagPrinter);
	}
}
