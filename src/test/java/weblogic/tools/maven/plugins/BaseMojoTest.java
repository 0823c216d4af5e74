/*
 * Tests how BaseMojo.getArtifactFile resolves an artifact location. An http URL is downloaded,
 * while a coordinate without a packaging type, a null location and an empty location each fail
 * with a MojoExecutionException. An anonymous subclass with an empty execute makes the abstract
 * mojo usable. A loopback HttpServer serves the bytes of the jar that holds weblogic.Installer.
 */
package weblogic.tools.maven.plugins;

import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class BaseMojoTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final BaseMojo mojo = new BaseMojo() {
        public void execute() {}
    };

    /**
     * Passes only if getArtifactFile throws a MojoExecutionException whose message contains the
     * given fragment; a normal return fails the test.
     */
    void fails(String loc, String message) {
        try {
            mojo.getArtifactFile(loc);
            fail("expected: " + message);
        } catch (MojoExecutionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void urlLocationIsDownloaded() throws Exception {
        final byte[] jar = Files.readAllBytes(new File(
                weblogic.Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath());
        // Port 0 lets the OS choose a free port, which is read back through getAddress when
        // building base; any path other than /wls.jar gets a 404 with length -1, meaning no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/wls.jar");
            ex.sendResponseHeaders(found ? 200 : 404, found ? jar.length : -1);
            try (OutputStream out = ex.getResponseBody()) {
                if (found) out.write(jar);
            }
        });
        server.start();
        String tmpdir = System.getProperty("java.io.tmpdir");
        // The property is JVM-wide, so it is pointed at the temporary folder only for the download
        // and put back in finally.
        System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
        try {
            String base = "http://localhost:" + server.getAddress().getPort() + "/";
            assertArrayEquals(jar, Files.readAllBytes(mojo.getArtifactFile(base + "wls.jar").toPath()));
            // The server answers this path with a 404, and the goal must report the failed
            // download rather than return a file.
            fails(base + "missing.jar", "Attempt to download artifact from URL");
        } finally {
            System.setProperty("java.io.tmpdir", tmpdir);
            server.stop(0);
        }
    }

    @Test
    public void badLocationsAreRejected() {
        // A group:artifact:version coordinate lacks a packaging type and is rejected; null and ""
        // both give the same not-specified message.
        fails("g:a:1.0", "must include packaging type");
        fails(null, "The artifact location was not specified.");
        fails("", "The artifact location was not specified.");
    }
}
