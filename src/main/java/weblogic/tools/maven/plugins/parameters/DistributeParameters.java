/*
 * Uses the common deployer arguments unchanged, because it adds no options and does not override
 * addActionArgs.
 */
package weblogic.tools.maven.plugins.parameters;

import org.apache.maven.plugin.logging.Log;

/**
 * Deployer parameters of the distribute-app goal.
 */
public class DistributeParameters extends DeployerParameters {

	public DistributeParameters(Log log, FlagPrinter flagPrinter, ListParameterCleaner listParameterCleaner) {
		super(log, flagPrinter, listParameterCleaner);
	}
}
