/*
 * Holds the values an installer reads through getters during install and uninstall. The subclasses
 * shown add only a constructor. String set checks are delegated to the shared FlagPrinter, so null
 * and empty count alike.
 */
package weblogic.tools.maven.plugins.parameters;

import java.io.File;

import org.apache.maven.plugin.logging.Log;

/**
 * The install goal's values, as the installers read them. Each kind of installer has its own
 * subclass, which selects the installer in Installer.getInstaller.
 */
public abstract class InstallParameters {

	protected final FlagPrinter flagPrinter;

	private File artifactLocation;
	/**
	 * Null or empty means the jar installer builds a default command and stores it back here
	 * through setInstallCommand.
	 */
	private String installCommand;
	private String middlewareHome;
	private String invPtrLoc;
	private boolean quickStartInstaller;
	private String responseFile;
	/**
	 * Null means no supplemental Quick Start installer runs after the main one.
	 */
	private File supplementalQuickStartLocation;

	protected InstallParameters(Log log, FlagPrinter flagPrinter) {
		this.flagPrinter = flagPrinter;
	}

	/**
	 * @return true when the value is neither null nor empty
	 */
	public boolean isSet(String value) {
		// Same rule as argument printing: "" counts as unset, just like null.
		return flagPrinter.isSet(value);
	}

	public File getArtifactLocation() {
		return artifactLocation;
	}

	public void setArtifactLocation(File artifactLocation) {
		this.artifactLocation = artifactLocation;
	}

	public String getInstallCommand() {
		return installCommand;
	}

	public void setInstallCommand(String installCommand) {
		this.installCommand = installCommand;
	}

	public String getMiddlewareHome() {
		return middlewareHome;
	}

	public void setMiddlewareHome(String middlewareHome) {
		this.middlewareHome = middlewareHome;
	}

	public String getInvPtrLoc() {
		return invPtrLoc;
	}

	public void setInvPtrLoc(String invPtrLoc) {
		this.invPtrLoc = invPtrLoc;
	}

	public void setQuickStartInstaller(boolean quickStartInstaller) {
		this.quickStartInstaller = quickStartInstaller;
	}

	public String getResponseFile() {
		return responseFile;
	}

	public void setResponseFile(String responseFile) {
		this.responseFile = responseFile;
	}

	public File getSupplementalQuickStartLocation() {
		return supplementalQuickStartLocation;
	}

	public void setSupplementalQuickStartLocation(File supplementalQuickStartLocation) {
		this.supplementalQuickStartLocation = supplementalQuickStartLocation;
	}
}
