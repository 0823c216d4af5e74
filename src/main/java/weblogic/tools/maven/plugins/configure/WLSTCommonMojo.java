package weblogic.tools.maven.plugins.configure;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.tools.maven.plugins.control.RunScriptMojo;
import weblogic.tools.maven.plugins.utils.ProcessHandler;

// Maven2 Goal for executing WLST
public abstract class WLSTCommonMojo extends RunScriptMojo {

	// Relative path (from the middlewareHome) to the directory containing the WLST
	//  script to execute
	protected static final String WLST_PATH = OC_HOME_PREFIX + SEP + "common" + SEP + "bin";
	/**
	 * Appended to a goal-specific message when failOnError is false, so every skip logs the same
	 * suffix after the goal name.
	 */
	protected static final String DONT_FAIL_ON_ERROR_MSG = 
		".  Skipping goal execution since failOnError is false.";

	protected static final String DEBUG_PROPERTY = "wlst.debug.init";
	protected static final String FAIL_ON_ERROR_PROPERTY = "failOnError";
	protected static final String PROPERTIES_FILE_ARG = "-loadProperties";

	/**
	 * Two execfile calls separated by the line separator; each takes an OS prefix and a path, so
	 * String.format needs four arguments in prefix/path/prefix/path order.
	 */
	protected static final String driverScriptTemplate = "execfile(%s'%s')" + LINE_SEPARATOR 
		+ "execfile(%s'%s')";

	// On windows, need to ensure that the script path specified on the JVM command
	//  is treated as a raw string; otherwise, file separators will not be handled
	//  properly.
	protected static final String OS_ARGS = OS_WIN ? "r" : "";

	@Parameter(property = "middlewareHome", required = true)
	String middlewareHome;

	@Parameter(property = "workingDir", defaultValue = "${project.build.directory}/weblogic-maven-plugin")
	String workingDir;

	protected String scriptTempFile = null;
	protected String driverScriptTempFile = null;


	/**
	 * Every validation failure either throws (failOnError true) or logs and returns without
	 * running WLST; the process is only started after middlewareHome, workingDir and the WLST
	 * launcher all check out.
	 */
	public void execute() throws MojoExecutionException, MojoFailureException {

		File mwHome = new File(middlewareHome);
		if(mwHome.exists() && mwHome.isDirectory()) {

			File cwd = new File(fixPath(workingDir));
			if(!cwd.exists()) {
				try {
					// mkdirs returns false rather than throwing on most failures; only a
					// SecurityException is reported here, and a directory that was not made is
					// reported by the check below.
					cwd.mkdirs();
				} catch(SecurityException se) {
					String msg = "Cannot create workingDir directory(" + cwd.getAbsolutePath() 
						+ "): " + se.getMessage();
					if(isFailOnError()) {
						throw new MojoExecutionException(msg, se);
					} else {
						getLog().error(getGoalName() + msg + DONT_FAIL_ON_ERROR_MSG);
						return;
					}
				}
			}
			if (!cwd.isDirectory()) {
				String msg = "workingDir value is not a valid directory: " 
					+ cwd.getAbsolutePath();
				if(isFailOnError()) {
					throw new MojoExecutionException(msg);
				} else {
					getLog().error(getGoalName() + msg + DONT_FAIL_ON_ERROR_MSG);
					return;
				}
			}

			// jam that path together!
			StringBuilder pathToScript = new StringBuilder(middlewareHome);
		    pathToScript.append(SEP);
		    pathToScript.append(WLST_PATH);
		    pathToScript.append(SEP);
		    if(OS_WIN) {
		        pathToScript.append("wlst.cmd");
		    } else {
		        pathToScript.append("wlst.sh");
		    }

		    // Ensure that the WLST script path refers to a real file
		    File wlstScriptFile = new File(pathToScript.toString());
		    if(!wlstScriptFile.exists()) {
		    	String msg = "Cannot locate WLST script: " + wlstScriptFile.getAbsolutePath();
		    	if(isFailOnError()) {
		    		throw new MojoExecutionException(msg);
		    	} else {
		    		getLog().error(getGoalName() + msg + DONT_FAIL_ON_ERROR_MSG);
		    		return;
		    	}
		    }

		    // A set, so duplicate options collapse, but iteration order is unspecified and the
		    // debug and failOnError options may appear in either order.
		    HashSet<String> javaOptionsSet = new HashSet<String>();
		    if(isDebug()) {
		    	javaOptionsSet.add("-D" + DEBUG_PROPERTY + "=true");
		    }
		    javaOptionsSet.add("-D" + FAIL_ON_ERROR_PROPERTY + "=" 
		    		+ Boolean.toString(isFailOnError()));

		    String javaOptions = getOptionsString(javaOptionsSet);

			// prepareScript must run before getScriptToExec, because the latter reads
			// scriptTempFile, which is only filled when the script was written.
			String script = getScript();

			boolean scriptSet = prepareScript(script);			

		    // May return null when a subclass skips on error with failOnError false; quotePath
		    // then receives null, and execution is not stopped here.
		    String scriptToExecute = getScriptToExec(scriptSet);

		    try {

		        String[] interpretor = RunScriptMojo.getShellInterpretorCmd();
				String myArgs = createGoalSpecificArgs();

				// Once the interpretor and scriptToExecute and parameters aren't blank, 
				//  fire up the exec engine...
				String[] cmd = null;
				// On Windows each argument becomes its own array element, with quotes stripped by
				// splitQuotedString; elsewhere the launcher, script and arguments are joined into
				// one string for the shell to split.
				if(OS_WIN) {
					String wargs[] = splitQuotedString(myArgs);
					// Four fixed slots: two interpreter entries, the launcher path and the quoted
					// script path; goal arguments start at index 4.
					cmd = new String[wargs.length + 4];
					cmd[0] = interpretor[0];
					cmd[1] = interpretor[1];
					cmd[2] = pathToScript.toString();
					cmd[3] = quotePath(scriptToExecute);
					for(int i=0; i<wargs.length; i++)
						cmd[i+4] = wargs[i];
				} else {
					cmd = new String[] {interpretor[0], interpretor[1], 
						pathToScript.toString() + " " + quotePath(scriptToExecute) 
						+ " " + myArgs};
				}

				ProcessHandler procHandler = new ProcessHandler(cmd, cwd);
		        procHandler.setMavenLog(getLog());
		        // JAVA_HOME is only filled from this JVM when the environment lacks it;
		        // JAVA_OPTIONS is always overwritten with the debug and failOnError options.
		        procHandler.setEnvIfNotSet("JAVA_HOME", System.getProperty("java.home"));
		        procHandler.setEnv("JAVA_OPTIONS", javaOptions);

		        // wait handler that never completes early and ignores timeouts and exit
		        procHandler.registerWaitHandler(
		        	new ProcessHandler.WaitHandler() {

		        		public boolean isWaitComplete() {
		        			return false;
		        		}
		        		public boolean processTimeout(Process process) {
		        			return false;
		        		}
		        		public void processExit(Process process) {
		        		}
		        	}
		        );

		        // fire off the process fork
	            getLog().info(getGoalName() + "Executing: " + procHandler);
	            procHandler.exec();

	            int exit = procHandler.getStatusCode();
	            getLog().info(getGoalName() + procHandler + " exit code=" + exit);
	            // A nonzero exit is only logged when failOnError is false.
	            if (isFailOnError() && exit != 0) {
	                throw new MojoExecutionException("WLST exited with value: " + exit);
	            }

		    } catch(IOException ioe) {
		        // Process start failures always throw, regardless of failOnError.
		        throw new MojoExecutionException("WLST exec failed: " + ioe.getMessage(), 
		        		ioe);
		    }

		} else {
			String msg = "middlewareHome value is not a valid directory: "
				+ mwHome.getAbsolutePath();
			if(isFailOnError()) {
				throw new MojoExecutionException(msg);
			} else {
				getLog().error(getGoalName() + msg + DONT_FAIL_ON_ERROR_MSG);
			}
		}
	}

	/**
	 * Defaults used by subclasses that don't override them: no debug, and failures always abort.
	 */
	protected boolean isDebug() {
		return false;
	}
	protected boolean isFailOnError() {
		return true;
	}

	// Depending on the Goal, this method can return the script to execute or
	//  it can create some other script and return that one.
	protected abstract String getScriptToExec(boolean scriptSet) throws MojoExecutionException;

	protected abstract String createGoalSpecificArgs() throws MojoExecutionException;
	protected abstract String createDriverScript();
	protected abstract String getScript();
	protected abstract String getGoalName();

    /**
     * Returns a string containing the options from the specified set,
     * each followed by a space.
     *
     * @param envSet the set of options to join
     * @return generated string of options, or an empty string if there are none.
     */
    protected String getOptionsString(Set<String> envSet) {

        // The array from toArray is never null; only the empty check matters. Each option keeps a
        // trailing space, e.g. {"-Da=1","-Db=2"} gives "-Da=1 -Db=2 ".
        String[] envArray = envSet.toArray(new String[0]);
        if (envArray == null || envArray.length == 0) {
            return "";
        }

        StringBuilder retVal = new StringBuilder();

        for (int i = 0; i < envArray.length; i++) {
            retVal.append(envArray[i] + " ");
        }

        return retVal.toString();
    }

    private String[] splitQuotedString(String arguments) {
        ArrayList<String> parts = new ArrayList<String>();

        // Alternatives in priority order: double-quoted, single-quoted, then any run of non-space.
        // Input "-x 'a b' \"c\"" yields [-x, a b, c]; quotes inside an unquoted word are kept.
        String regex = "\"([^\"]*)\"|'([^']*)'|(\\S+)";
        Matcher matcher = Pattern.compile(regex).matcher(arguments);
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                parts.add(matcher.group(1));  // double-quoted string without double quotes
            } else if (matcher.group(2) != null) {
                parts.add(matcher.group(2));  // single-quoted string without single quotes
            } else {
                parts.add(matcher.group(3));  // unquoted word
            }
        }
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * Returns true whenever a non-empty script was given, even if writing it failed and the goal
     * is being skipped, so callers cannot tell from the result that scriptTempFile is still null.
     */
    protected boolean prepareScript(String script) 
    		throws MojoExecutionException {

		boolean scriptSet = false;
		if(script != null && script.length() > 0) {

			BufferedWriter writer = null;
			scriptSet = true;

			// Write the WLST script to a temp file and get the path to it...
			try {
				getLog().debug(getGoalName() + "script = " + script);
				// Splitting on the line separator and rewriting each line normalises nothing else;
				// on Windows a script using bare LF stays one element and is written as-is plus CRLF.
				String[] embeddedScript = script.split(LINE_SEPARATOR);
				File scriptFile = File.createTempFile("test", ".py");
				getLog().info(getGoalName() + "script temp file = " + scriptFile.getAbsolutePath());
				// The temp file lives until the Maven JVM exits, which outlasts the forked WLST
				// process that reads it.
				scriptFile.deleteOnExit();
				writer = new BufferedWriter(new FileWriter(scriptFile));
				for(String line : embeddedScript) {
					writer.write(line);
					writer.write(LINE_SEPARATOR);
				}
				// Canonical path is stored so the driver script and command line reference the
				// same resolved file.
				scriptTempFile = scriptFile.getCanonicalPath();

			} catch(IOException e) {
				String msg = "WSLT failed writing temp file: " + e.getMessage();
				if(isFailOnError()) {
					throw new MojoExecutionException(msg, e);
				} else {
					getLog().error(getGoalName() + msg + DONT_FAIL_ON_ERROR_MSG);
					return scriptSet;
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
		}

		return scriptSet;
	}
}
