package weblogic.tools.maven.plugins.parameters;

import org.apache.maven.plugin.logging.Log;

/**
 * Install parameters of a native binary installer.
 */
public class BinaryInstallParameters extends InstallParameters {

	/**
	 * Adds no values; only its type sets it apart from the other install parameters.
	 */
	public BinaryInstallParameters(Log log, FlagPrinter flagPrinter) {
		super(log, flagPrinter);
	}
}
