package weblogic.tools.maven.plugins.configure;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

// Maven2 Goal for executing WLST
@Mojo( name = "wlst",
       requiresProject = false,
       defaultPhase = LifecyclePhase.PRE_INTEGRATION_TEST)
public class WLSTMojo extends WLSTCommonMojo {

    private static final String NO_FILES_SET_EXCEPTION_MSG = " Goal script and "
    		+ "fileName parameters were not set.  At least one must be configured";

    @Deprecated
    @Parameter(property = "args")
    String args;

    @Parameter(property = "scriptArgs")
    List<String> scriptArgs;

    @Parameter(property = "debug", defaultValue = "false")
    boolean debug;

    @Parameter(property = "executeScriptBeforeFile", defaultValue = "true")
    boolean executeScriptBeforeFile;

    @Parameter(property = "failOnError", defaultValue = "true")
    boolean failOnError;

    @Parameter(property = "fileName")
    String fileName;

    @Parameter(property = "propertiesFile")
    String propertiesFile;

    @Parameter(property = "script")
    String script;

    @Deprecated
    @Parameter(property = "serverClasspath")
    String serverClasspath;

    @Deprecated
    @Parameter(property = "weblogicHome")
    String weblogicHome;

    @Deprecated
    @Parameter(property = "wlstVersion", defaultValue = "wls")
    String wlstVersion;

	/**
	 * Adds no behaviour; all work runs in the shared base flow.
	 */
	public void execute() throws MojoExecutionException, MojoFailureException {
		super.execute();
	}

	protected boolean isDebug() {
		return debug;
	}
	protected boolean isFailOnError() {
		return failOnError;
	}

	protected String getScript() {
		return script;
	}

	protected String createDriverScript() {

		String driverScript;
		// true runs the inline script first, then fileName; false reverses the two execfile calls.
		if(executeScriptBeforeFile) {
			driverScript = 
				String.format(driverScriptTemplate, OS_ARGS, scriptTempFile, OS_ARGS, fileName);
		} else {
			driverScript = 
				String.format(driverScriptTemplate, OS_ARGS, fileName, OS_ARGS, scriptTempFile);
	    }
	    return driverScript;
	}

	protected String createGoalSpecificArgs() throws MojoExecutionException {

		String myArgs = "";

		// handle any properties file for substitution
		String propertiesFileArg = getPropertiesFileArg();
		// A null here means either no propertiesFile was set or it was missing and failOnError is
		// false; either way the argument is simply omitted.
		if(propertiesFileArg != null) {
			myArgs += propertiesFileArg;
		}

	    // convert scriptArgs to a String if need be
	    if(scriptArgs != null && scriptArgs.size() > 0) {
	    	// Non-empty scriptArgs replace the deprecated args value rather than being added to
	    	// it.
	    	args = getScriptArgsAsString(scriptArgs);
	    }
	    if(args != null && args.length() > 0) {
	    	if(myArgs.length() > 0) {
	    		// Single space separates the properties argument from script arguments, e.g.
	    		// "-loadProperties /p/x.properties a b".
	    		myArgs += " ";
	    	}
	    	myArgs += args;
	    }

	    return myArgs;
	}

	// generate the argument for the property file

    private String getPropertiesFileArg() throws MojoExecutionException {

	    String propertiesFileArg = null;

	    if(propertiesFile != null) {
	        File pFile = new File(propertiesFile);
	        if(!pFile.exists() || !pFile.isFile()){
	            String msg = "The properties file does not exist: " + propertiesFile;
	            if(failOnError) {
	                throw new MojoExecutionException(msg);
	            } else {
	            	getLog().error(getGoalName() + msg + ".");
	            }
	        } else {
	        	propertiesFileArg = PROPERTIES_FILE_ARG + " " + pFile.getAbsolutePath();
	        }
	    }
	    return propertiesFileArg;
    }


    private String getScriptArgsAsString(List<String> argList) {
        StringBuilder argString = new StringBuilder();
        for(String arg : argList) {
        	argString.append(arg);
        	argString.append(" ");
        }
        // Drops the trailing space; argList must be non-empty, since an empty builder would give
        // substring(0, -1). The caller guarantees this.
        return argString.substring(0, argString.length() - 1);
    }

	@Override
	protected String getGoalName() {
		return "[wlst]";
	}

	// When both the fileName attribute and the script are specified,
	//  then we have to combine them into a driver script with the first
	//  script embedded in the string and the path to the next positioned
	//  by order of execution.
	// Otherwise, we just pick one to execute and be done about it
	@Override
	protected String getScriptToExec(boolean scriptSet) throws MojoExecutionException {

	    // Resolve the fileName, if set
	    boolean fileNameSet = false;
	    if(fileName != null && fileName.length() > 0) {

	    	fileNameSet = true;

	    	// validate the fileName
	        try {
	            // getCanonicalFile does not check existence, so a missing file is not caught here;
	            // only path resolution errors throw.
	            File file = new File(fileName).getCanonicalFile();
	            fileName = file.getAbsolutePath();
	        
	        } catch(IOException e) {
	            String msg = "WLST script not found: " + e.getMessage();
	            if(failOnError) {
	                throw new MojoExecutionException(msg, e);
	            } else {
	            	getLog().error(getGoalName() + msg + ".  Skipping goal execution since failOnError is false.");
	            	// Returning null skips nothing by itself; the base execute still proceeds with
	            	// this null path.
	            	return null;
	            }
	        }
	    }

	    String scriptToExecute;
	    // Both inputs set: a driver script is written that execfiles each in the configured order
	    // and becomes the launched file.
	    if(fileNameSet && scriptSet) {

	    	BufferedWriter writer = null;
	    	String driverScript = null;

		    // The fileName and script parameters are both set.
			// Build the execfile commands in the driverScript.  We'll
			//  write the driver script to a temp file and make that the one
			//  that we actually execute.
			// Further, it's possible that the order in which files are executed 
			//  is important to the user.  So, we'll have to provide a mechanism
			//  such that the user can manage the order of execution.
			driverScript = createDriverScript();

			// Write the driverScript to a temp file and get the path to it...
			try {
				getLog().debug(getGoalName() + "driverScript = " + driverScript);

				String[] embeddedScript = driverScript.split(LINE_SEPARATOR);
				File driverScriptFile = File.createTempFile("driver", ".py");
				getLog().debug(getGoalName() + "driver script temp file = " + driverScriptFile.getAbsolutePath());
				driverScriptFile.deleteOnExit();
				writer = new BufferedWriter(new FileWriter(driverScriptFile));
				for(String line : embeddedScript) {
					writer.write(line);
					writer.write(LINE_SEPARATOR);
				}
				// Closed here so that a failed final flush is reported like a failed write.
				writer.close();
				driverScriptTempFile = driverScriptFile.getCanonicalPath();

			} catch(IOException e) {
				String msg = "WSLT failed writing temp file: " + e.getMessage();
				if(failOnError) {
					throw new MojoExecutionException(msg, e);
				} else {
					getLog().error(getGoalName() + msg + ".  Skipping goal execution since failOnError is false.");
					return null;
				}
			
			} finally {
				if(writer != null) {
					try {
						writer.close();
					} catch ( IOException e ) {
						// nothing to do...
					}
				}
			}
			// Points at the field set in the try; on the non-throwing error path the method has
			// already returned.
			scriptToExecute = driverScriptTempFile;

	    } else if(fileNameSet) {
	    	scriptToExecute = fileName;
	    } else if(scriptSet) {
	    	scriptToExecute = scriptTempFile;
	    } else {
	    	// Thrown even when failOnError is false, since there is nothing to run.
	    	throw new MojoExecutionException(getGoalName() + NO_FILES_SET_EXCEPTION_MSG);
	    }

	    return scriptToExecute;
	}
}
