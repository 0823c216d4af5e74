/*
 * Builds a WLST offline script that reads a domain template, names the domain after the last
 * element of domainHome, sets the admin user and password, and writes the domain to domainHome.
 * execute first calls setUpDomainGeneratorParams, which fills the script field that getScript
 * returns, and then hands off to the parent WLST mojo. When domainHome already exists, the mojo
 * either fails or skips WLST entirely. Both the driver script and the script to execute point at
 * the inherited scriptTempFile.
 */
package weblogic.tools.maven.plugins.configure;

import java.io.File;
import java.io.IOException;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

/**
 * Creates new WLS Domain
 *
 */
@Mojo(name = "create-domain",
    requiresProject = false,
    defaultPhase = LifecyclePhase.PRE_INTEGRATION_TEST)
public class DomainGeneratorMojo
    extends WLSTCommonMojo
{

  @Parameter(property = "domainHome", required = true)
  String    domainHome;

  @Parameter(property = "domainTemplate")
  String    domainTemplate;

  @Parameter(property = "failOnDomainExists", defaultValue = "false")
  boolean   failOnDomainExists;

  @Parameter(property = "password", required = true)
  String    password;

  @Deprecated
  @Parameter(property = "serverClasspath")
  String    serverClasspath;

  @Parameter(property = "user", required = true)
  String    user;

  @Deprecated
  @Parameter(property = "weblogicHome")
  String    weblogicHome;

  @Deprecated
  @Parameter(property = "wlstVersion", defaultValue = "wls")
  String    wlstVersion;

  private String script;

  /**
   * The eight %s slots are, in order: raw prefix, template path, domain name twice (Name and the
   * Security path), user, password, raw prefix and output path; e.g. domainHome /u01/domains/base
   * gives set('Name', 'base') and cd('/Security/base/User/weblogic').
   */
  private static final String createDomainScript =
      // readTemplate
      "readTemplate(%s'%s')" + LINE_SEPARATOR +
      // name
      "set('Name', '%s')" + LINE_SEPARATOR +
      // adminPassword
      "cd('/Security/%s/User/weblogic')" + LINE_SEPARATOR + "set('Name', '%s')" + LINE_SEPARATOR +
      "set('Password', '%s')" + LINE_SEPARATOR +
      // writeDomain
      "writeDomain(%s'%s')";

  /**
   * Setup script and any other WLSTCommon mojo specific options.
   *
   * @return - if true, continue normal processing; if false, skip script execution                  
   */
  public boolean setUpDomainGeneratorParams()
      throws MojoExecutionException, MojoFailureException
  {

    String osSpecificArgs = "";
    // Comes from the last element of domainHome, so it always matches the directory the domain is
    // written to.
    String domainName = "";

    try
    {
      File domainHomeFile = new File(domainHome);
      String domainHomeCanonical = domainHomeFile.getCanonicalPath();
      domainName = domainHomeFile.getName();
      getLog().debug(getGoalName() + "domainName = " + domainName);

      if (domainHomeFile.exists())
      {

        if (failOnDomainExists)
        {
          throw new MojoFailureException("Domain already exists at " + domainHomeCanonical);
        }
        else
        {
          // Don't want to create domain, simply print message and continue (don't want to fail)
          getLog().info(getGoalName() + "Skipping domain creation. Domain already exists at "
              + domainHomeCanonical);
          // A false result makes execute return before super.execute, so no WLST process is run.
          return false;
        }
      }
      else
      {
        // Relative paths are replaced by their canonical form so the script receives an absolute
        // output path.
        if (!domainHomeFile.isAbsolute())
        {
          domainHome = domainHomeCanonical;
        }
      }
    }
    catch (IOException ioe)
    {
      // Only getCanonicalPath in the block above can throw IOException.
      throw new MojoFailureException("Domain could not be created at: " + domainHome);
    }

    if (domainTemplate == null)
    {
      // Used only when no template is configured; middlewareHome, SEP and DEFAULT_TEMPLATE are
      // inherited.
      domainTemplate = middlewareHome + SEP + DEFAULT_TEMPLATE;
    }

    if (OS_WIN)
    { // paths need to be "r" raw
      // The r prefix makes the Python string literals raw, so Windows backslashes are not read as
      // escapes.
      osSpecificArgs = "r";
    }

    // Keep the real script; the logged copy masks the password.
    script = String.format(createDomainScript, osSpecificArgs, domainTemplate, domainName,
        domainName, user, password, osSpecificArgs, domainHome);

    // Logs the same format with the password replaced by ***.
    getLog().info(
        getGoalName() + "Domain creation script: " + LINE_SEPARATOR
            + String.format(createDomainScript, osSpecificArgs, domainTemplate, domainName,
                domainName, user, "***", osSpecificArgs, domainHome));
    return true;
  }

  @Override
  public void execute()
      throws MojoExecutionException, MojoFailureException
  {

    if (!setUpDomainGeneratorParams())
    {
      return;
    }

    super.execute();
  }

  @Override
  protected String getScript()
  {
    return script;
  }

  @Override
  protected String createDriverScript()
  {
    // OS_ARGS plays the same raw-prefix role here as osSpecificArgs does in the generated script.
    return String.format("execfile(%s'%s')", OS_ARGS, scriptTempFile);
  }

  @Override
  protected String createGoalSpecificArgs()
      throws MojoExecutionException
  {
    // This goal has no goal-specific arguments
    return "";
  }

  @Override
  protected String getScriptToExec(boolean scriptSet)
      throws MojoExecutionException
  { // there is no separate script for this goal; the generated script temp file is executed
    return scriptTempFile;
  }

  @Override
  protected String getGoalName()
  {
    return "[create-domain]";
  }
}
