package weblogic.tools.maven.plugins.install;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;

import weblogic.tools.maven.plugins.control.RunScriptMojo;
import weblogic.tools.maven.plugins.parameters.BinaryInstallParameters;
import weblogic.tools.maven.plugins.parameters.FlagPrinter;
import weblogic.tools.maven.plugins.parameters.InstallParameters;
import weblogic.tools.maven.plugins.parameters.JarInstallParameters;
import weblogic.tools.maven.plugins.parameters.QuickStartInstallParameters;
import weblogic.tools.maven.plugins.utils.ProcessHandler;

/**
 * This abstract class defines the common behaviour of all objects that are 
 * responsible for implementing installation of an Oracle product. This class
 * defines the following four methods for subclasses:
 * <p>{@code proceedWithInstall}: for validation and error checking</p>
 * <p>{@code install}: for executing installation</p>
 * <p>{@code uninstall}: for uninstalling the product</p>
 * <p>{@code proceedWithUninstall}: for validation and error checking</p>
 * {@link Installer} serves as a factory for different implementations.
 * @see QuickStartInstaller
 * @see JarInstaller
 * @see BinaryInstaller
 */
public abstract class Installer 
{
    /**
     * Windows is detected by a backslash separator; every other platform takes the Unix-like
     * paths, including the invPtrLoc requirement.
     */
    protected static final boolean OS_WIN = (File.separatorChar == '\\');
    protected static final String SEP = File.separator;
    
    /**
     * Enumeration of Installer types.
     *  
     */
    enum Type
    { 
    	QUICKSTART,	// Quick Start jar installer 
    	BIN,		// Native binary installer
    	JAR;		// The basic Java-based installer 
    }

    protected Log log;
    
    Installer(Log log)
    {
    	this.log = log;
    }
    
    /**
     * Factory method accessed by {@link InstallMojo} to get a suitable implementation of {@link InstallParameters}.
     * @param type Type of installer
     * @param log 
     * @param fp 
     * @return An implementation of {@link InstallParameters} as requested
     */
    static InstallParameters getInstallParameters(Type type, Log log, FlagPrinter fp)
    {
    	// A null type matches none of the branches and ends in the exception, with "null" in its
    	// message.
    	if (Type.QUICKSTART.equals(type))
    	{
    		return new QuickStartInstallParameters(log, fp);
    	}

    	if (Type.JAR.equals(type))
    	{
    		return new JarInstallParameters(log, fp);
    	}

    	if (Type.BIN.equals(type))
    	{
    		return new BinaryInstallParameters(log, fp);
    	}
    	
    	// We should never get here.
    	throw new UnsupportedOperationException("Installer type not recognized: " + type);
    }

    /**
     * Factory method accessed by {@link InstallMojo} to get a suitable implementation of {@link Installer}.
     * @param params An implementation of {@link InstallParameters}
     * @param log 
     * @return An implementation of {@link Installer} given a set of installation parameters
     */
    static Installer getInstaller(InstallParameters params, Log log)
    {
    	// The first matching instanceof wins. If one of these parameter classes extends another,
    	// the subclass check must stay above its superclass check.
    	if (params instanceof QuickStartInstallParameters)
    	{
    		return new QuickStartInstaller((QuickStartInstallParameters)params, log);
    	}

    	if (params instanceof JarInstallParameters)
    	{
    		return new JarInstaller((JarInstallParameters)params, log);
    	}

    	if (params instanceof BinaryInstallParameters)
    	{
    		return new BinaryInstaller((BinaryInstallParameters)params, log);
    	}
    	
    	// We should never get here.
    	throw new UnsupportedOperationException("Installer params type not recognized: " + params.getClass().getName());
    }
    
    /**
     * Installation logic, whatever it might be, for the given implementation.
     * @throws IOException 
     */
    abstract void install() throws IOException;

    /**
     * Uninstallation logic for the given implementation.
     * @throws IOException 
     */
    abstract void uninstall() throws IOException;

    /**
     * Method defining allowed operations for the given implementation of {@link Installer} before executing {@link Installer#install}
     * @return {@code true} when installer should proceed with the installation or {@code false} otherwise
     * @throws MojoExecutionException
     * @see #install()
     */
    abstract boolean proceedWithInstall() throws MojoExecutionException;

    /**
     * Method to allow operations for given {@link Installer} type before executing {@link Installer#uninstall()}
     * @return {@code true} when the uninstall should proceed
     * @see #uninstall()
     */
    boolean proceedWithUninstall()
    {
    	return true;
    }

    /**
     * Delete the contents of the directory.
     * @param directory
     * @return true if all content deleted
     * @throws IOException 
     */
    private boolean removeDir(File directory) throws IOException
    {
        log.debug("[uninstall]removeDir("+
                directory.getAbsolutePath()+")");
        
        // Throws rather than returning false, so a path that is not a directory aborts the whole
        // removal.
        if (!directory.isDirectory()) throw new IOException("Not a dir");
        
        // delete each entry in the dir
        boolean returnIsSuccess = true;
        File [] files = directory.listFiles();
        if (files == null)
        {
            throw new IOException("Unable to list contents of "+directory.getPath()+
                "please check its ownership and permissions.");
        }
        log.debug("[uninstall]Found "+files.length+
                " entries in directory "+directory.getAbsolutePath());
        // Keeps going after a failed entry so as much as possible is deleted; the result is false
        // if any entry failed.
        for (int i=0; i<files.length; i++)
        {
            boolean isEachFileSuccess = true;
            File f = files[i];
            if (f.isDirectory())
            {
                isEachFileSuccess = remove(f);   
            }
            else
            {
                isEachFileSuccess = f.delete();
            }
            if (isEachFileSuccess)
            {
                log.debug("[uninstall]Removed "+f.getName());
            }
            else
            {
                log.warn("[uninstall]Failed to remove " + f.getName());
            }
            
            if (returnIsSuccess && !isEachFileSuccess) 
                returnIsSuccess = false;
        }
        return returnIsSuccess;
    }

    /**
     * Remove an entry.
     * @param fileOrDirectory
     * @return true if entry was successfully removed
     * @throws IOException 
     */
     boolean remove(File fileOrDirectory) throws IOException
    {
        // Null counts as already removed.
        if (fileOrDirectory == null) return true;
        
        log.debug("[uninstall]remove("+
                fileOrDirectory.getAbsolutePath()+")");
        
        boolean returnIsSuccess = true;
        
        if (fileOrDirectory.isDirectory())
        {
            returnIsSuccess = removeDir(fileOrDirectory);
        }
        // Deletion of the entry itself is tried even when its contents were not fully removed.
        // Success requires both the contents and the entry to be gone.
        if (fileOrDirectory.delete())
        {
            return returnIsSuccess;
        }
        return false;
    }
    
    
    /**
     * Writes contents of a java.io.InputStream to a java.io.File.
     *
     * @param is the InputStream to copy
     * @param to the File to copy to
     * @throws IOException
     */
    void writeToFile(InputStream is, File to)
        throws IOException
    {
      // Ensure the directory structure up to the file is created
      String parent = to.getParent();
      // A bare file name has no parent and is written to the current directory. The mkdirs result
      // is ignored; a failure shows up when the stream is opened.
      if (parent != null) {
        File dir = new File(parent);
        dir.mkdirs();
      }
      OutputStream os = null;
      try {
        os = new FileOutputStream(to);
        int r;
        final int BUFF_SIZE = 65536;
        byte buf[] = new byte[BUFF_SIZE];
        // Copies in 64 KiB chunks until read returns -1. The input stream is not closed here, so
        // the caller keeps ownership of it.
        while ((r = is.read(buf, 0, buf.length)) > -1) {
          os.write(buf, 0, r);
        }
        os.flush();
      }
      finally {
        if (os != null) {
          try { os.close(); } catch (IOException ignore) { }
        }
      }
    }
    
  		 /**
  	     * Execute the specified command via shell.
  	     * @param installCmd
  	     * @param oracleHomeDir
  	     * @throws IOException
  	     */
  	    protected void execProcess(String installCmd, File oracleHomeDir)
  	        throws IOException
  	    {
  	        // Only the first two interpreter elements are used, and the whole command goes to the
  	        // shell as one argument. The shell therefore does the word splitting and quoting.
  	        final String interpreter[] = RunScriptMojo.getShellInterpretorCmd();
  	        final String[] cmd = new String[] {
  	            interpreter[0], interpreter[1], installCmd
  	        };
  	        
  	        if (log.isDebugEnabled())
  	        {
  	            for (String s : cmd)
  	            {
  	                log.debug("Exec - "+s);
  	            }
  	        }
  	        
  	        final ProcessHandler procHandler = new ProcessHandler(cmd, oracleHomeDir);
  	        procHandler.setMavenLog(log);
  	        // The handler never reports completion or a timeout and does nothing on exit, so when
  	        // the wait ends is left to ProcessHandler.
  	        procHandler.registerWaitHandler(new ProcessHandler.WaitHandler() {
  	
  	            @Override
  	            public boolean isWaitComplete() { return false; }
  	
  	            @Override
  	            public boolean processTimeout(Process process) { return false; }
  	
  	            @Override
  	            public void processExit(Process process)  {}
  	            });
  	
  	        if (log.isInfoEnabled())
  	        {
  	            log.info("Executing:  " + procHandler);
  	        }
  	        procHandler.exec();
  	
  	        // The exit code is only logged; a nonzero code does not raise an exception here.
  	        int exit = procHandler.getStatusCode();
  	        if (log.isInfoEnabled())
  	        {
  	            log.info("Installer exited with code: " + exit);
  	        }
  	    }
  
  	    /**
  	     * Returns the index of the first space whose prefix names an existing file, or -1.
  	     * Example: "/opt/my dir/setup.bin -silent" tests "/opt/my", then "/opt/my dir/setup.bin",
  	     * and returns 21. A command without a space always gives -1.
  	     */
  	    private static int findCmd(String installCmd)
  	    {
  	        int beginIdx = 0;
  	        do
  	        {
  	            int idx = installCmd.indexOf(' ', beginIdx);
  	            if (idx == -1)
  	            {
  	                return -1; 
  	            }
  	            String executable = installCmd.substring(0, idx);
  	            if ((new File(executable)).exists())
  	            {
  	                return idx;
  	            }
  	            beginIdx = idx + 1;
  	        }
  	        while (beginIdx < installCmd.length());
  	        return -1;
  	    }
}
