/*
 * Runs ClientGenMojo on WSDL test resources under /ws, writing into a temporary folder, and judges
 * the result by which .class files appear under com/example/hello. mojo() sets up the fields as
 * Maven would inject them, with one dependency whose file is an empty folder. The tests that can
 * alter java.class.path record it first and expect it unchanged after both success and failure.
 */
package weblogic.tools.maven.plugins.webservices;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import org.apache.maven.artifact.*;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.apache.maven.project.MavenProject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ClientGenMojoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A missing resource makes getResource return null, so toURI throws a NullPointerException
     * instead of giving a path.
     */
    private static String res(String name) throws Exception {
        return new File(ClientGenMojoTest.class.getResource("/ws/" + name).toURI()).getPath();
    }

    /** Set up as Maven does, with one resolved dependency (it goes on java.class.path). */
    private ClientGenMojo mojo(String wsdl) throws Exception {
        Artifact dep = new DefaultArtifact("g", "a", "1", "compile", "jar", null, new DefaultArtifactHandler());
        // The dependency needs an existing file so that its path can be placed on java.class.path
        // during the run.
        dep.setFile(tmp.newFolder());
        ClientGenMojo mojo = new ClientGenMojo();
        mojo.project = new MavenProject();
        mojo.project.setArtifacts(new HashSet<Artifact>(Arrays.asList(dep)));
        mojo.wsdl = wsdl;
        mojo.destDir = tmp.getRoot().getPath();
        mojo.packageName = "com.example.hello";
        mojo.failOnError = true; // Maven's default
        return mojo;
    }

    /**
     * The package com.example.hello maps to the folder com/example/hello, and isFile is false for
     * a file that was not generated.
     */
    private boolean generated(String cls) {
        return new File(tmp.getRoot(), "com/example/hello/" + cls + ".class").isFile();
    }

    /** The configured XML catalog reaches the clientgen options, which name it in the log. */
    @Test
    public void generatesClientUnderDestDirAndRestoresClassPath() throws Exception {
        String cp = System.getProperty("java.class.path");
        final List<String> log = new ArrayList<String>();
        ClientGenMojo mojo = mojo(res("hello.wsdl"));
        mojo.xmlCatalog = new XmlCatalog();
        mojo.xmlCatalog.refid = "wsdl.catalog";
        mojo.setLog(new SystemStreamLog() {
            public void info(CharSequence line) {
                log.add(line.toString());
            }
        });
        mojo.execute();
        assertTrue(generated("HelloService") && generated("Hello") && generated("SayHello"));
        // The captured log is the failure message, so a missing catalog line shows everything that
        // was logged.
        assertTrue(log.toString(), log.contains("XML catalog (not used by wsimport): wsdl.catalog"));
        assertEquals(cp, System.getProperty("java.class.path"));
    }

    /**
     * The single binding (-Dbinding) joins the bindings; empty list entries, as Maven leaves them
     * for empty elements, are dropped before use.
     */
    @Test
    public void bindingFileCustomisesServiceClass() throws Exception {
        ClientGenMojo mojo = mojo(res("hello.wsdl"));
        // An empty entry and a whitespace-only entry both mimic empty elements. An empty FileSet
        // in produces is also expected not to stop generation.
        mojo.bindings.addAll(Arrays.asList("", " "));
        mojo.binding = res("binding.xml");
        mojo.produces.add(new FileSet());
        mojo.execute();
        // The binding file renames the generated service class, so only RenamedHelloService exists
        // and the default HelloService does not.
        assertTrue(generated("RenamedHelloService") && !generated("HelloService"));
    }

    @Test
    public void missingWsdlFailsAndRestoresClassPath() throws Exception {
        String cp = System.getProperty("java.class.path");
        try {
            // Nothing creates none.wsdl in the temporary root, so the path never exists, and the
            // failure message must name it.
            mojo(tmp.getRoot() + "/none.wsdl").execute();
            fail("no failure for a missing wsdl");
        } catch (MojoFailureException expected) {
            assertTrue(expected.getMessage().contains("none.wsdl"));
        }
        assertEquals(cp, System.getProperty("java.class.path"));
    }
}
