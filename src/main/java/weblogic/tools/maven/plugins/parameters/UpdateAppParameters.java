/*
 * Adds no parameters or behaviour of its own: the constructor hands the log, flag printer and list
 * cleaner straight to DeployerParameters.
 */
package weblogic.tools.maven.plugins.parameters;

import org.apache.maven.plugin.logging.Log;

/**
 * Deployer parameters of the update-app goal.
 */
public class UpdateAppParameters extends DeployerParameters {

	public UpdateAppParameters(Log log, FlagPrinter flagPrinter, ListParameterCleaner listParameterCleaner) {
		super(log, flagPrinter, listParameterCleaner);
	}
}
