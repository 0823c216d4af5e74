/*
 * Builds only the common deployer arguments, since it adds no list-apps options and does not
 * override addActionArgs.
 */
package weblogic.tools.maven.plugins.parameters;

import org.apache.maven.plugin.logging.Log;

/**
 * Deployer parameters of the list-apps goal.
 */
public class ListAppsParameters extends DeployerParameters {

	public ListAppsParameters(Log log, FlagPrinter flagPrinter, ListParameterCleaner listParameterCleaner) {
		super(log, flagPrinter, listParameterCleaner);
	}
}
