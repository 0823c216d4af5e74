package weblogic.tools.maven.plugins.configure;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.management.scripting.WLSTInterpreterInvoker;
import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.utils.WebLogicMavenSecurityException;
import weblogic.tools.maven.plugins.utils.WebLogicMavenSecurityManager;

/**
 * Mojo designed to act as client to the regular command-line invoked
 * via java weblogic.WLST script.py, using the
 * <code>WLSTInterpreterInvoker.main</code> method. This class
 * provides additional processing before and after this call in order to
 * execute in the context of a Maven plugin.
 */
@Mojo(name = "wlst-client",
    requiresProject = false,
    defaultPhase = LifecyclePhase.PRE_INTEGRATION_TEST)
public class WLSTClientMojo
    extends BaseMojo
{
  /** Maven goal name */
  private static final String             GOAL_NAME         = "wlst-client";

  /** Maven goal name used for logging */
  private static final String             LOG_GOAL_NAME     = "[" + GOAL_NAME + "]";

  /**
   * This is appended to middlewareHome. For example, /opt/mw becomes /opt/mw/wlserver/server for
   * weblogic.home.
   */
  private static final String             WEBLOGIC_HOME_PREFIX =
      WL_HOME_PREFIX + SEP + "server";

  @Parameter(defaultValue = "${plugin.artifacts}", readonly = true)
  private List pluginArtifacts;

  /**
   * Name of properties file to use.
   * This name is passed directly into to the invoker for processing.
   */
  @Parameter(property = "propertiesFile")
  protected java.lang.String              propertiesFile;

  /**
   * Name of script file to execute.
   * This name is passed directly into to the invoker for processing.
   */
  @Parameter(property = "fileName")
  protected java.lang.String              fileName;

  /**
   * Embedded script to execute.
   * This script is persisted to a file and its filename is passed directly into to the invoker for processing.
   */
  @Parameter(property = "script")
  protected java.lang.String              script;

  /**
   * Single argument passed to the WLST interpreter when {@link #scriptArgs} is not set.
   * 
   * @deprecated
   */
  @Deprecated
  @Parameter(property = "args")
  protected java.lang.String              args;

  /**
   * Arguments passed to the WLST interpreter, one per
   * <code>&lt;scriptArgs&gt;&lt;/scriptArgs&gt;</code> element.
   * See the {@link #args} parameter for more information. 
   */
  @Parameter(property = "scriptArgs")
  List<String>                            scriptArgs;

  /**
   * Whether plugin execution should fail if an error occurs in WLST execution.
   * This value is passed directly into to the invoker for processing.
   */
  @Parameter(property = "failOnError", defaultValue = "true")
  protected boolean                       failOnError;

  /**
   * Whether embedded or external script should be executed first when both are used.
   * This name is passed directly into to the invoker for processing.
   */
  @Parameter(property = "executeScriptBeforeFile", defaultValue = "true")
  protected boolean                       executeScriptBeforeFile;

  /**
   * Enable WLST debug mode if true.
   * This value is passed directly into to the invoker for processing. The
   * system property is only set, and afterwards cleared, when this is true.
   */
  @Parameter(property = "debug", defaultValue = "false")
  protected boolean                       debug;

  /**
   * Home directory of Middleware install.
   * This value is used to set the weblogic.home, ORACLE_HOME and COMMON_COMPONENTS_HOME system properties.
   * When unset, only WLST online commands are supported.
   */
  @Parameter(property = "middlewareHome")
  protected java.lang.String              middlewareHome;

  /** Retains the filename of the local file into which any embedded scripts were placed. */
  private String                          scriptTempFile    = null;

  /**
   * {@inheritDoc}
   */
  public void execute()
    throws MojoExecutionException, MojoFailureException
  {
    File file = null;
    
    // System properties are JVM-wide. Each one set in this block is cleared in the finally at the
    // end under the same condition.
    if (middlewareHome != null && middlewareHome.length() > 0) { // offline=false cases
      getLog().info(LOG_GOAL_NAME + " middlewareHome specified as: " + middlewareHome);
      String temp = fixPath(middlewareHome);
      getLog().debug(LOG_GOAL_NAME + " ORACLE_HOME = " + temp);
      System.setProperty("ORACLE_HOME", temp);
      temp = fixPath(middlewareHome + SEP + WEBLOGIC_HOME_PREFIX);
      getLog().debug(LOG_GOAL_NAME + " weblogic.home = " + temp);
      System.setProperty("weblogic.home", temp);
      // Explicitly set the weblogic.Home path as well as the system property.
      weblogic.Home.resetPath(temp);
      getLog().debug(LOG_GOAL_NAME + " weblogic.Home.getHome() = " + weblogic.Home.getHome());
      
      temp = fixPath(middlewareHome + SEP + OC_HOME_PREFIX);
      getLog().debug(LOG_GOAL_NAME + " COMMON_COMPONENTS_HOME = " + temp);
      System.setProperty("COMMON_COMPONENTS_HOME", temp);
      System.setProperty("common.components.home", temp);
      
      System.setProperty("onlineOnlyMode", "false");
    }
    else { // middlewareHome= null or zero-length  cases we let WLST assume online mode is the input
      // onlineOnlyMode is set in both branches and always cleared in the finally.
      System.setProperty("onlineOnlyMode", "true");
      getLog().info(LOG_GOAL_NAME + " No middlewareHome specified so only WLST online commands are supported");
    }

    // Locate the jython-modules artifact through a resource it is known to contain.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // getResource returns null when no loader can see the file, which means the jython-modules
    // artifact is absent.
    URL jmods = cl.getResource("Lib/shutil.py");
    if (jmods == null) {
      throw new MojoExecutionException(LOG_GOAL_NAME + " Failed to find jython-modules artifact in the plugin's Maven dependency graph!");
    }
    
    // Strip the entry path from the jar URL, e.g. jar:file:/.../jython-modules.jar!/Lib/shutil.py
    String pathStr = jmods.toString();
    // For a jar URL this keeps everything before "!/Lib". If the marker is missing, as with a
    // directory URL, the full resource URL is logged unchanged. pathStr is only used for logging.
    int idx = pathStr.lastIndexOf("!/Lib");
    if (idx > 0) {
      pathStr = pathStr.substring(0,idx);
    }
    getLog().debug(LOG_GOAL_NAME + " Found standard jython-modules at: " + pathStr);
    
    if (getLog().isDebugEnabled()) {
      // List the plugin classpath and any wlstScriptDir resources

      getLog().debug(LOG_GOAL_NAME + " plugin classpath:");
      for (Object artifactObject:pluginArtifacts) {
        Artifact dep = (Artifact)artifactObject;
        // Only compile- and runtime-scope artifacts are listed.
        if (dep.getScope().equals(Artifact.SCOPE_COMPILE)||dep.getScope().equals(Artifact.SCOPE_RUNTIME))
          getLog().debug("\t" + dep.getFile().getAbsolutePath());
      }

      Enumeration<URL> custom = null;
      try {
        // A lookup failure only skips this diagnostic listing.
        custom = cl.getResources("wlstScriptDir");
      }
      catch (IOException ignored) { }
      if (custom!=null && custom.hasMoreElements()) {
        getLog().debug(LOG_GOAL_NAME + " Found the following wlstScriptDir resources:");
        do {
          URL url = custom.nextElement();
          getLog().debug("\t" + url.toString());
        } while(custom.hasMoreElements());
      }
    }
    
    String[] splitArgs;
    // scriptArgs wins over args when it has at least one element, and each element stays a single
    // argument even if it contains spaces.
    if (scriptArgs!=null && scriptArgs.size()>0) {
        getLog().debug(LOG_GOAL_NAME + " scriptArgs.size() = " + scriptArgs.size());
        splitArgs = new String[scriptArgs.size()];
        for (int i=0;i<scriptArgs.size();i++) {
          splitArgs[i]=scriptArgs.get(i);
          getLog().debug("\tscriptArgs[" + i + "] = " + splitArgs[i]);
        }
    }
    else {
    // Backwards compatibility with the single 'args' String parameter used instead of the 'scriptArgs'
    // list that better handles args containing spaces.
      getLog().debug(LOG_GOAL_NAME + " No scriptArgs...using args instead");
      splitArgs = new String[1];
      // Without scriptArgs, main always receives exactly one element, which is an empty string
      // when args is unset.
      splitArgs[0] = args!=null?args:"";
    }
    
    // Everything from here on is inside the try whose finally clears the properties, including
    // when an exception is thrown.
    try {
      System.setProperty("wlst.disablePluginJarLoadingMode", "true");
      System.setProperty("enableScriptMode", "true");
      System.setProperty("executeScriptBeforeFile", Boolean.toString(executeScriptBeforeFile));
      // debug is only set when true, matching the conditional clear in the finally.
      if (debug) System.setProperty("debug", Boolean.toString(debug));
      System.setProperty("failOnError", Boolean.toString(failOnError));

      if (fileName!=null) {
        System.setProperty("fileName", fileName);
      }

      if (propertiesFile!=null) {
        // The file's existence is only checked when failOnError is true. Otherwise the name is
        // passed on unchecked.
        if (failOnError) {
          File pFile = new File(propertiesFile);
          if (!pFile.isFile()) {
            throw new MojoExecutionException("The properties file does not exist: " + propertiesFile);
          }
        }
        System.setProperty("propertiesFile", propertiesFile);
      }

      if (script != null) {
        try {
          // The script is split on the line separator and each line is written back followed by
          // it, so the file always ends with a line separator.
          String[] embeddedScript = script.split(LINE_SEPARATOR);
          file = File.createTempFile("test",".py");
          // The file is removed when the JVM exits, not when this goal ends.
          file.deleteOnExit();
          BufferedWriter f = new BufferedWriter(new FileWriter(file));
          for (String str:embeddedScript) {
            f.write(str);
            f.write(LINE_SEPARATOR);
          }
          f.close();
          scriptTempFile = file.getAbsolutePath();
        }
        catch (IOException e) {
          throw new MojoExecutionException(e.getMessage(),e);
        }
      }

      /* Pass on the generated script file, if one was created */
      if (scriptTempFile != null) {
        System.setProperty("scriptTempFile", scriptTempFile);
      }
      
      // WebLogicMavenSecurityManager intercepts System.exit calls made by the WLST script,
      // so the Maven JVM keeps running instead of exiting.
      try {       
        // The original manager is restored in the finally, even when main throws.
        SecurityManager origSecMgr = System.getSecurityManager();
        System.setSecurityManager(new WebLogicMavenSecurityManager());
        try {
          WLSTInterpreterInvoker.main(splitArgs);
        } catch(WebLogicMavenSecurityException e) { 
          // WLST script called exit...intercept it to avoid Maven failure
          getLog().warn(LOG_GOAL_NAME + " Your WLST script calls exit()...catching it to prevent Maven from exiting");
        }
        finally {
          System.setSecurityManager(origSecMgr);
        }
      }
      catch (Throwable t) {
        // Any Throwable from the interpreter run, except the intercepted exit, becomes a
        // MojoExecutionException.
        throw new MojoExecutionException("WLST Interpreter encountered an error: " + t.getMessage(), t);
      }
    } finally {
      // unset any set parameters
      if (middlewareHome != null && middlewareHome.length() > 0) { // offline=false cases
        // This uses the same condition as the setup block, so only properties set there are
        // cleared.
        System.clearProperty("ORACLE_HOME");
        System.clearProperty("weblogic.home");
        weblogic.Home.resetPath(null);
        System.clearProperty("COMMON_COMPONENTS_HOME");
        System.clearProperty("common.components.home");
      }
      System.clearProperty("onlineOnlyMode");
      
      System.clearProperty("wlst.disablePluginJarLoadingMode");
      System.clearProperty("enableScriptMode");
      System.clearProperty("propertiesFile");
      System.clearProperty("executeScriptBeforeFile");
      System.clearProperty("failOnError");
      System.clearProperty("fileName");
      System.clearProperty("scriptTempFile");
      if (debug) System.clearProperty("debug");
    }
  }
}
