/*
 * Runs DomainGeneratorMojo against a WebLogic home that weblogic.Installer lays out once per
 * class. It checks where a relative domainHome is written and that the configured user reaches
 * config.xml. It also checks how an existing domainHome is treated under each failOnDomainExists
 * value.
 */
package weblogic.tools.maven.plugins.configure;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.maven.plugin.MojoFailureException;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class DomainGeneratorMojoTest {
  @ClassRule public static TemporaryFolder home = new TemporaryFolder();
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @BeforeClass public static void install() throws Exception {
    weblogic.Installer.main(new String[] {"ORACLE_HOME=" + home.getRoot()});
  }

  /**
   * Uses fixed credentials; domainHome is passed exactly as given, so callers choose a relative or
   * absolute form.
   */
  private DomainGeneratorMojo mojo(String domainHome, File workingDir, boolean failOnDomainExists) {
    DomainGeneratorMojo m = new DomainGeneratorMojo();
    m.middlewareHome = home.getRoot().getPath();
    m.workingDir = workingDir.getPath();
    m.domainHome = domainHome;
    m.user = "operator";
    m.password = "welcome1";
    m.failOnDomainExists = failOnDomainExists;
    return m;
  }

  /** A domainHome relative to Maven's directory must not be resolved against workingDir. */
  @Test public void createsDomainAtRelativeDomainHome() throws Exception {
    File d = new File(tmp.getRoot(), "base_domain");
    Path rel = Paths.get("").toAbsolutePath().relativize(d.toPath());
    File work = tmp.getRoot();  // as deep below tmp as rel climbs, so a wrong resolution stays inside tmp
    // Each .. in rel adds one w level below tmp. For example, two leading .. give work = tmp/w/w,
    // so resolving rel against work by mistake climbs back only to tmp.
    for (Path p : rel) if (p.toString().equals("..")) work = new File(work, "w");
    mojo(rel.toString(), work, true).execute();
    // The assertions show that the domain takes the name base_domain and that admin-user is taken
    // from m.user.
    String xml = new String(Files.readAllBytes(new File(d, "config/config.xml").toPath()), "UTF-8");
    assertTrue(xml, xml.contains("<name>base_domain</name>"));
    assertTrue(xml, xml.contains("<admin-user>operator</admin-user>"));
  }

  @Test public void existingDomainHomeIsSkippedOrFails() throws Exception {
    File d = tmp.newFolder("dom");
    mojo(d.getPath(), tmp.getRoot(), false).execute();
    // With failOnDomainExists false, the existing folder is left as it was, which its staying
    // empty proves; with true, the same call throws MojoFailureException.
    assertEquals("no WLST run", 0, d.list().length);
    try {
      mojo(d.getPath(), tmp.getRoot(), true).execute();
      fail("failOnDomainExists=true must fail on an existing domainHome");
    } catch (MojoFailureException expected) {
    }
  }
}
