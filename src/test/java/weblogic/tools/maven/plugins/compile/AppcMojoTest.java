/*
 * Runs AppcMojo for a small project and reads the weblogic.appc command line it prints to
 * System.out, then checks that a source path that does not exist fails the goal with a message
 * naming it.
 */
package weblogic.tools.maven.plugins.compile;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.DefaultArtifact;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppcMojoTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  Artifact artifact(String id, File file) {
    Artifact a = new DefaultArtifact("g", id, "1", "compile", "jar", null, new DefaultArtifactHandler("jar"));
    a.setFile(file);
    return a;
  }

  /** appc gets the set options, the dependencies as -classpath and the source last; an appc failure fails the goal. */
  @Test
  public void appc() throws Exception {
    // The artifact with a null file sits between a and b, and the expected classpath a:b shows it
    // is skipped; LinkedHashSet keeps a ahead of b.
    File a = tmp.newFile("a.jar"), b = tmp.newFile("b.jar");
    Set<Artifact> deps = new LinkedHashSet<Artifact>();
    deps.add(artifact("a", a));
    deps.add(artifact("none", null));
    deps.add(artifact("b", b));
    AppcMojo m = new AppcMojo();
    m.project = new MavenProject();
    m.project.setArtifacts(deps);
    m.source = tmp.newFile("app.war").getPath();
    m.debug = true;
    m.compilerClass = "com.sun.tools.javac.Main";

    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // System.out is restored in finally so that a failing execute does not leave the JVM writing
    // into buf.
    System.setOut(new PrintStream(buf, true));
    try {
      m.execute();
    } finally {
      System.setOut(out);
    }
    // The expected order is -compilerclass, then -g from debug=true, then -classpath with the
    // files joined by File.pathSeparator (e.g. /tmp/x/a.jar:/tmp/x/b.jar on Unix), and the source
    // last, followed by a newline.
    assertTrue(buf.toString(), buf.toString().contains("weblogic.appc -compilerclass com.sun.tools.javac.Main -g -classpath "
        + a + File.pathSeparator + b + " " + m.source + "\n"));

    // This file is never created, so appc fails and the goal must turn that into a
    // MojoExecutionException.
    m.source = new File(tmp.getRoot(), "missing.war").getPath();
    try {
      m.execute();
      fail();
    } catch (MojoExecutionException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("missing.war"));
    }
  }
}
