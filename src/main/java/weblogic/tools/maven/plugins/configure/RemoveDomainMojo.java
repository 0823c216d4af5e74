package weblogic.tools.maven.plugins.configure;

import java.io.File;
import java.io.IOException;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

import weblogic.tools.maven.plugins.control.RunScriptMojo;
import weblogic.tools.maven.plugins.utils.ProcessHandler;

/**
 * Removes an existing domain as the result of executing the remove-domain goal
 */
@Mojo(name = "remove-domain",
    requiresProject = false,
    defaultPhase = LifecyclePhase.POST_INTEGRATION_TEST)
public class RemoveDomainMojo
    extends RunScriptMojo
{

  /**
   * Both forms remove recursively without prompting, which is why the domain check below comes
   * first.
   */
  private static final String RMDIR_CMD = (OS_WIN ? "rmdir /Q /S" : "rm -rf");

  private static final String DOMAIN_VALIDATION_FILE = "config" + SEP + "config.xml";

  @Parameter(property = "domainHome", required = true)
  String    domainHome;

  // Directory in which the remove command is run.
  @Parameter(property = "workingDir",
      defaultValue = "${project.build.directory}/weblogic-maven-plugin")
  String    workingDir;

  /**
   * Performs the work needed for this goal
   *  
   * @throws MojoExecutionException
   * @throws MojoFailureException
   */
  public void execute()
      throws MojoExecutionException, MojoFailureException
  {

    // A null or empty domainHome is rejected before any File is built from it.
    if (domainHome == null || domainHome.length() == 0)
    {
      throw new MojoExecutionException("[remove-domain] domainHome must be specified");
    }

    File domainDir = new File(fixPath(domainHome));

    // Log a warning if domainHome directory doesn't exist & don't attempt to delete.
    if (!domainDir.exists())
    {
      getLog().warn(
          "[remove-domain] domainHome directory (" + domainDir.getAbsolutePath()
              + ") does not exist...will not attempt to delete");
      return;
    }

    // It's a big deal if domainHome is set to something that is not a directory
    if (!domainDir.isDirectory())
    {
      throw new MojoExecutionException("[remove-domain] domainHome is not a directory: "
          + domainDir.getAbsolutePath());
    }

    // Only a directory containing config/config.xml is handed to the recursive remove.
    if (!isValidDomainDirectory(domainDir))
    {
      throw new MojoExecutionException("[remove-domain] domainHome directory ("
          + domainDir.getAbsolutePath() + ") does not contain a valid WebLogic Server domain.");
    }

    // Ensure workingDir is set up properly
    if (workingDir == null || workingDir.length() == 0)
    {
      // The remove command runs in workingDir, so it must be set and end up as a directory.
      throw new MojoExecutionException("[remove-domain] workingDir is not set");
    }
    File cwd = new File(fixPath(workingDir));
    if (!cwd.exists())
    {
      try
      {
        cwd.mkdirs();
      }
      catch (SecurityException se)
      {
        throw new MojoExecutionException("Cannot create workingDir directory("
            + cwd.getAbsolutePath() + "): " + se.getMessage(), se);
      }
    }
    else if (!cwd.isDirectory())
    {
      throw new MojoExecutionException("workingDir value is not a valid directory: "
          + cwd.getAbsolutePath());
    }

    try
    {
      // The command has three elements: the two from getShellInterpretorCmd, then the whole remove
      // line as one string for the shell to parse.
      String[] interpreter = getShellInterpretorCmd();
      // Quote the path so that spaces or shell characters cannot change the command
      String cmd[] = { interpreter[0], interpreter[1], RMDIR_CMD + " \"" + domainDir.getAbsolutePath() + "\"" };

      ProcessHandler procHandler = new ProcessHandler(cmd, cwd);
      procHandler.setMavenLog(getLog());
      // Every callback returns false or does nothing, so this handler never marks the wait
      // complete or acts on a timeout or exit.
      procHandler.registerWaitHandler(new ProcessHandler.WaitHandler()
      {

        public boolean isWaitComplete()
        {
          return false;
        }

        public boolean processTimeout(Process process)
        {
          return false;
        }

        public void processExit(Process process)
        {
          // Do nothing
        }
      });

      getLog().info("[remove-domain]Executing: " + procHandler);

      procHandler.exec();

      int exit = procHandler.getStatusCode();
      getLog().info("[remove-domain]" + procHandler + " exit code=" + exit);
      // Any non-zero exit from the shell fails the goal, even if part of the tree was already
      // deleted.
      if (exit != 0)
      {
        throw new MojoExecutionException(RMDIR_CMD + " exited with value: " + exit);
      }
    }
    catch (IOException ioe)
    {
      throw new MojoExecutionException(RMDIR_CMD + " failed: " + ioe.getMessage(), ioe);
    }

  }

  /**
   * All WebLogic Server domains contain a config/config.xml file in their home directory.
   * 
   * This method checks to see if the directory provided contains the config/config.xml
   * file to determine if it is a valid WebLogic Server domain.
   *
   * @param domainDir - the directory where an attempt is being made to delete
   * @return - true if the directory provided is a valid domain,
   *           which means trying to remove it will physically remove the domain  
   */
  protected boolean isValidDomainDirectory(File domainDir)
  {
    // The absolute path is checked because the same path is passed to the remove command.
    String domainValidationPath = fixPath(domainDir.getAbsolutePath() + SEP + DOMAIN_VALIDATION_FILE);
    File domainValidationFile = new File(domainValidationPath);

    if (domainValidationFile.exists())
    {
      return true;
    }
    return false;
  }

}
