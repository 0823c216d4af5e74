/*
 * Checks that RemoveDomainMojo deletes a directory only when it holds config/config.xml. Any other
 * existing directory fails the goal with MojoExecutionException and keeps its contents, while a
 * domainHome that does not exist lets the goal pass.
 */
package weblogic.tools.maven.plugins.configure;

import static org.junit.Assert.*;

import java.io.File;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoveDomainMojoTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * workingDir names a work subfolder that the test never creates.
   */
  private void remove(File domainHome) throws Exception {
    RemoveDomainMojo m = new RemoveDomainMojo();
    m.domainHome = domainHome.getPath();
    m.workingDir = new File(tmp.getRoot(), "work").getPath();
    m.execute();
  }

  @Test public void removesDomain() throws Exception {
    File d = new File(tmp.getRoot(), "my domain");  // a space must not split the rm command
    new File(d, "config").mkdirs();
    assertTrue(new File(d, "config/config.xml").createNewFile());
    remove(d);
    assertFalse(d.exists());
  }

  @Test public void keepsWhatIsNoDomain() throws Exception {
    File d = tmp.newFolder("notadomain");
    assertTrue(new File(d, "keep").createNewFile());
    try {
      remove(d);
      fail("a directory without config/config.xml must fail the goal");
    } catch (MojoExecutionException expected) {
    }
    // The refusal must happen before anything is deleted, so the marker file survives.
    assertTrue(new File(d, "keep").exists());
    remove(new File(tmp.getRoot(), "gone"));  // already absent: warns and passes
  }
}
