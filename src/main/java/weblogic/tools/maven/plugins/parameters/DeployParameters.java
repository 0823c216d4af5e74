/*
 * Adds the deploy goal's own options by overriding addActionArgs. constructArgs calls that hook
 * after the shared staging and security flags and before the output flags.
 */
package weblogic.tools.maven.plugins.parameters;

import java.util.List;

import org.apache.maven.plugin.logging.Log;

/**
 * Deployer parameters of the deploy goal, with the options that only deploy has.
 */
public class DeployParameters extends DeployerParameters {

	protected String idd;
	protected boolean library;
	protected String libSpecVer;
	protected String libImplVer;
	protected boolean usenonexclusivelock;
	protected String altappdd;

	public DeployParameters(Log log, FlagPrinter flagPrinter, ListParameterCleaner listParameterCleaner) {
		super(log, flagPrinter, listParameterCleaner);
	}

	public void setIdd(String idd) {
		this.idd = idd;
	}

	public void setLibrary(boolean library) {
		this.library = library;
	}

	public void setLibSpecVer(String libSpecVer) {
		this.libSpecVer = libSpecVer;
	}

	public void setLibImplVer(String libImplVer) {
		this.libImplVer = libImplVer;
	}

	public void setUsenonexclusivelock(boolean usenonexclusivelock) {
		this.usenonexclusivelock = usenonexclusivelock;
	}

	public void setAltappdd(String altappdd) {
		this.altappdd = altappdd;
	}

	/**
	 * Strings print only when non-empty and the two booleans only when true. For example, library
	 * true with libSpecVer "1.0" adds -library, -libspecver, 1.0.
	 */
	@Override
	protected void addActionArgs(List<String> args) {
		flagPrinter.printOption(args, "-idd", idd);
		flagPrinter.printFlag(args, "-library", library);
		flagPrinter.printOption(args, "-libspecver", libSpecVer);
		flagPrinter.printOption(args, "-libimplver", libImplVer);
		flagPrinter.printFlag(args, "-usenonexclusivelock", usenonexclusivelock);
		flagPrinter.printOption(args, "-altappdd", altappdd);
	}
}
