package weblogic.tools.maven.plugins.install;

import java.io.File;
import java.io.IOException;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;

import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.QuickStartInstallParameters;

/**
 * This class is responsible for installing Quick Start jar installers, which 
 * take no response file: they run as {@code java -jar <installer> ORACLE_HOME=<home>}.
 * A supplemental Quick Start installer, when given, runs the same way into the
 * same home after the main installer.
 */
public class QuickStartInstaller extends Installer 
{
	private QuickStartInstallParameters params;
	
	/**
	 * Set only by proceedWithInstall, and install and quickStartCommand read it, so install must
	 * run after that call has returned true.
	 */
	private File oracleHomeDir;

    QuickStartInstaller(QuickStartInstallParameters params, Log log)
    {
    	super(log);
    	this.params = params;
    }

    /**
     * Requires middlewareHome. As for the other installers, a home that is
     * not empty skips the install and a missing one is created.
     */
	@Override
	boolean proceedWithInstall() throws MojoExecutionException
	{
		String middlewareHome = params.getMiddlewareHome();
		if (!params.isSet(middlewareHome))
		{
			throw new MojoExecutionException("middlewareHome is required"
					+ " when using the Quick Start installer.");
		}
		// This path is used three ways: it is checked here, it is passed as ORACLE_HOME, and it is
		// the directory passed to execProcess.
		oracleHomeDir = new File(BaseMojo.fixPath(middlewareHome));
		if (oracleHomeDir.exists())
		{
			if (!oracleHomeDir.isDirectory())
			{
				throw new MojoExecutionException("middlewareHome is not a"
						+ " valid directory: " + oracleHomeDir.getAbsolutePath());
			}
			// File.list returns null when the directory cannot be read. That case counts as empty,
			// and the install goes ahead.
			String[] list = oracleHomeDir.list();
			if (list != null && list.length > 0)
			{
				log.info("[install]Skipping install, directory not empty: " 
						+ oracleHomeDir.getAbsolutePath());
				return false;
			}
		}
		else
		{
			// A missing home is created, with any missing parents, before the installer runs in
			// it.
			oracleHomeDir.mkdirs();
		}
		return true;
	}

	@Override
	void install() throws IOException
	{
		String installCmd = quickStartCommand(params.getArtifactLocation());
		File supplemental = params.getSupplementalQuickStartLocation();
		if (supplemental != null)
		{
			// The supplemental installer is chained after the main one with && and installs into
			// the same ORACLE_HOME.
			installCmd += " && " + quickStartCommand(supplemental);
		}
		log.debug("Install Cmd: '" + installCmd + "'");
		execProcess(installCmd, oracleHomeDir);
	}

	private String quickStartCommand(File installer)
	{
		// The installer runs on the JVM and temporary directory of this Maven process, taken from
		// java.home and java.io.tmpdir. Each path passes through BaseMojo.quotePath, and
		// ORACLE_HOME=<home> goes through it as one token.
		return BaseMojo.quotePath(System.getProperty("java.home") + SEP + "bin" + SEP + "java")
				+ " -Djava.io.tmpdir=" + BaseMojo.quotePath(System.getProperty("java.io.tmpdir"))
				+ " -jar " + BaseMojo.quotePath(installer.getAbsolutePath())
				+ " " + BaseMojo.quotePath("ORACLE_HOME=" + oracleHomeDir.getAbsolutePath());
	}

	/**
	 * A Quick Start installation has no deinstaller: its home is removed.
	 */
	@Override
	void uninstall() throws IOException
	{
		// Reads middlewareHome again, because oracleHomeDir is set only when proceedWithInstall
		// ran in the same object.
		File home = new File(BaseMojo.fixPath(params.getMiddlewareHome()));
		// A partial removal only logs a warning, so the uninstall goal still succeeds.
		if (!remove(home))
		{
			log.warn("[uninstall] failed to remove " + home.getAbsolutePath() +
					" and some of its contents.");
		}
	}
}
