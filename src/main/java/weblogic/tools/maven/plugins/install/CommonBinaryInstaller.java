package weblogic.tools.maven.plugins.install;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;

import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.InstallParameters;

/**
 * This class contains methods that are common to binary and jar installers,
 * which are assumed to handle gathering parameters and requirements for 
 * these installers. This class abstracts implementation details like a
 * response file to make its extenders easier to write.
 */
public class CommonBinaryInstaller extends Installer 
{
    /**
     * Placeholder tokens in the install command. install() replaces every occurrence of each; a
     * token not in the command is simply left alone.
     */
    protected static final String INSTALLER_MACRO = "@INSTALLER_FILE@";
    protected static final String RESPONSE_FILE_MACRO = "@RESPONSE_FILE@";
    protected static final String INVPTRLOC_MACRO = "@INV_PTR_LOC_FILE@";
    protected static final String JAVA_HOME_MACRO = "@JAVA_HOME@";
    protected static final String JAVA_TMPDIR_MACRO = "@JAVA_TMPDIR@";    

    /**
     * Set by proceedWithInstall or uninstall and used as the working directory of the launched
     * process. install therefore expects proceedWithInstall to have run first.
     */
    protected File oracleHomeDir;
    
    protected InstallParameters params;

    /**
     * Leaves params null; any method here that reads params needs it assigned before being called.
     */
    CommonBinaryInstaller(Log log)
    {
    	super(log);
    }

    CommonBinaryInstaller(InstallParameters params, Log log)
    {
    	super(log);
    	this.params = params;
    }    
    
    /**
     * Returns {@code true} if the response file exists and the oracle 
     * home, if it exists, is an empty directory.
     *  
     */
    @Override
    boolean proceedWithInstall() throws MojoExecutionException
	{
    	// Attempt to locate the response file
        String response = params.getResponseFile();
        if (!params.isSet(response))
        {
            // Response file is required for a binary install
            throw new MojoExecutionException("response is required"
                    + " when using the a binary or jar installer.");
        }

        // Validate response is not a directory and is a valid file
        File responseFile = new File(BaseMojo.fixPath(response));
        if (!responseFile.exists() || responseFile.isDirectory()) 
        {
            throw new MojoExecutionException("response is not a valid file: " 
                    + responseFile.getAbsolutePath());
        }
        
        // Get Oracle Home from the response file
        String oracleHome = getOracleHomeFromResponseFile(responseFile, "install");
        // Rejects both outcomes of the scan: null when no ORACLE_HOME line exists, and an empty
        // string when the line has nothing after '='.
        if (!params.isSet(oracleHome))
        {
            throw new MojoExecutionException("Did not find an ORACLE_HOME entry"
                + " in the response file.");
        }
        
        // Validate the Oracle Home directory
        oracleHomeDir = new File(oracleHome);
        // A missing home is created and a home that is an empty directory is accepted. A non-empty
        // directory skips the install with a log line, not an error, so repeated runs leave an
        // existing installation untouched.
        if (oracleHomeDir.exists())
        {
            if (oracleHomeDir.isDirectory())
            {
                // list() can return null when the directory cannot be read; that case is treated
                // like an empty directory and the install proceeds.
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
                throw new MojoExecutionException("ORACLE_HOME is not a"
                        + " valid directory: " + oracleHomeDir.getAbsolutePath());
            }
        } else
        {
            // Create the target directory
            oracleHomeDir.mkdirs();
        }

        // Validate OS-Specific configuration
        if (!OS_WIN)
        {
            // Validate the invPtrLoc for UNIX-based OSes
            String invPtrLoc = params.getInvPtrLoc();
            // Only Unix-like systems need an inventory pointer; on Windows invPtrLoc is never
            // checked.
            if (!params.isSet(invPtrLoc))
            {
                throw new MojoExecutionException("invPtrLoc is required on Unix-based"
                        + " OSes when using the binary or jar installer.");
            }
            File invPtrLocFile = new File(BaseMojo.fixPath(invPtrLoc));
            if (!invPtrLocFile.exists() || invPtrLocFile.isDirectory())
            {
                throw new MojoExecutionException("invPtrLoc file is not a"
                        + " valid file: " + invPtrLocFile.getAbsolutePath());
            }
        }
        
    	return true;
	}

    /**
     * Executes the installation command after makes all macro replacements. 
     * @throws IOException
     */
	@Override
	void install() throws IOException
	{
		// Execute the installation command
		String installCmd = params.getInstallCommand();
		// An empty or null command is an IOException, not a silent skip.
		if (installCmd != null && !"".equals(installCmd))
		{
			// Replace macros with current values if defined
			// Installer
			File installer = params.getArtifactLocation();
			installCmd = installCmd.replace(INSTALLER_MACRO, installer.getAbsolutePath());
			
			// Java Home
			installCmd = installCmd.replace(JAVA_HOME_MACRO, System.getProperty("java.home"));
			
			// Java temporary directory
			installCmd = installCmd.replace(JAVA_TMPDIR_MACRO, System.getProperty("java.io.tmpdir"));			
			
			// Response File
			String response = BaseMojo.fixPath(params.getResponseFile());    
	        File responseFile = new File(response);			
			installCmd = installCmd.replace(RESPONSE_FILE_MACRO, responseFile.getAbsolutePath());
			
			// Inventory Pointer Location
			if (!OS_WIN)
			{
				String invPtrLoc = BaseMojo.fixPath(params.getInvPtrLoc());
		        File invPtrLocFile = new File(invPtrLoc);
				installCmd = installCmd.replace(INVPTRLOC_MACRO, invPtrLocFile.getAbsolutePath());
			}
			
			// Runs with the Oracle home as working directory, so oracleHomeDir must already be
			// set.
			execProcess(installCmd, oracleHomeDir);
			
		} 
		else
		{
            throw new IOException("Cannot install: installCommand"
                    + " not defined");
		}		
	}

	
	@Override
	void uninstall() throws IOException	
	{
		// Cannot get installed if response file not set or does not exist
        File responseFile = new File(params.getResponseFile());
        if (!responseFile.exists())
        {
            throw new IOException("Invalid response file"
                    + " specified: " + responseFile.getAbsolutePath());
        }
        
        // Attempt to get the Oracle Home directory information from the response file
        String oracleHome = null;
		try
		{
			oracleHome = getOracleHomeFromResponseFile(responseFile, "uninstall");
		} 
		catch (MojoExecutionException e)
		{
            throw new IOException("Failed to get ORACLE_HOME from response file", e);
		}
        // As for install, a missing or empty ORACLE_HOME entry is rejected.
        if (!params.isSet(oracleHome))
        {
            throw new IOException("Did not find an ORACLE_HOME entry in the response file.");
        }
        oracleHomeDir = new File(BaseMojo.fixPath(oracleHome));
        
        // Create uninstall cmd and execute it
        String uninstallCmd = oracleHomeDir.getAbsolutePath() + SEP
                + "oui" + SEP + "bin" + SEP + "deinstall" + (OS_WIN ? ".cmd " : ".sh ")
                + (OS_WIN ? "-noconsole " : "")
                + "-deinstall -silent -responseFile " + BaseMojo.fixPath(params.getResponseFile());
        execProcess(uninstallCmd, oracleHomeDir);
        
        // Remove install directory.
        cleanup(oracleHomeDir);
	}
	
	/**
	 * Waits 3 seconds before deleting; an interrupt only shortens the wait. A partial removal is
	 * logged as a warning and never thrown, so the uninstall still completes.
	 */
	void cleanup(File installDir) throws IOException
	{
        // Sleep for 3 seconds to make sure deinstall
        // has completed.
        try 
        {
            Thread.sleep(3000);
        } 
        catch (InterruptedException ignore) { }
        
        if (!remove(installDir))
        {
            // We need to inform the caller if our method was not
            // able to remove everything. But we don't want to
            // throw an exception and derail the uninstall from
            // finishing.
            log.warn("[uninstall] failed to remove " + installDir.getAbsolutePath() +
                     " and some of its contents.");
        }		
        
	}
	
	
    /**
     * Scans a response file for the ORACLE_HOME entry and returns the value.
     * @throws MojoExecutionException if unable to parse the response file.
     */
    String getOracleHomeFromResponseFile(File responseFile, String goalName) throws MojoExecutionException
    {
        // Returns the value of the first line that starts with ORACLE_HOME after trimming, or null
        // if none does. Example: "  ORACLE_HOME = /u01/oracle/ " gives "/u01/oracle".
        String value = null;        
        BufferedReader reader = null;
        
        try
        {
            reader = new BufferedReader(new FileReader(responseFile));
            boolean eof = false;
            while (!eof)
            {
                String line = reader.readLine();
                if (line == null)
                {
                    eof = true;
                    break;
                }
                else 
                {
                    line = trimWhitespace(line);
                    if (line.startsWith("ORACLE_HOME"))
                    {
                        int equals = line.indexOf('=');
                        // An '=' at the end yields an empty string here. This also keeps
                        // trimTrailingDirectorySeparator from being called on an empty string,
                        // where charAt(-1) would throw.
                        if ((equals + 1) == line.length())
                        {
                            value = "";
                        }
                        else
                        {
                            value = trimWhitespace(line.substring(equals + 1));
                            value = trimTrailingDirectorySeparator(value);
                            log.info("[" + goalName + "]ORACLE_HOME = " + value);
                        }
                        // quit now that we found the entry
                        break;
                    }
                }
            }
        }
        catch (IOException ioe)
        {
            throw new MojoExecutionException("Failed to parse response file: " 
                    + ioe.getMessage(), ioe);
        }
        finally
        {
            if (reader != null)
            {
                // A failure to close is ignored, because the value has already been read.
                try { reader.close(); } catch (IOException ignore) { }
            }
        }
        
        return value;
    }
    
    /**
     * Trims leading and trailing whitespace from a string.
     */
    String trimWhitespace(String stringIn)
    {
        // find the first non-whitespace, starting from the left
        int begin = 0;
        int end = stringIn.length()-1;
        boolean done = false;
        while (!done && begin <= end)
        {
            if (Character.isWhitespace(stringIn.charAt(begin)))
            {
                ++begin;
            }
            else
            {
                done = true;
            }
        }
        // find the first non-whitespace, starting from the right
        done = false;
        while (!done && end > begin)
        {
            if (Character.isWhitespace(stringIn.charAt(end)))
            {
                --end;
            }
            else
            {
                done = true;
            }
        }
        if (end+1 == stringIn.length())
        {
            return stringIn.substring(begin);
        }
        else
        {
            return stringIn.substring(begin, end+1);
        }
    }
    
    /**
     * Removes the path separator from the end of a path string, if
     * it exists.
     */
    String trimTrailingDirectorySeparator(String stringIn)
    {
        // Requires a non-empty string, because an empty one throws
        // StringIndexOutOfBoundsException. Only one separator is removed, and only the platform's
        // File.separatorChar: "/u01/oracle//" becomes "/u01/oracle/".
        int len = stringIn.length();
        if (stringIn.charAt(len-1) == File.separatorChar)
        {
            return stringIn.substring(0,len - 1);
        }
        else
        {
            return stringIn;
        }
    }	
}
