/*
 * Tests the install and uninstall goals with installers made in the test: the jar holding
 * weblogic.Installer, and shell scripts that record their arguments. It covers response-file and
 * inventory handling, Quick Start installs into middlewareHome, and the command and macros for
 * non-jar installers. It also covers the order of input checks, skipping a non-empty home, and how
 * CommonBinaryInstaller reads ORACLE_HOME.
 */
package weblogic.tools.maven.plugins.install;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallMojoTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Locates the jar or directory that weblogic.Installer was loaded from, which then serves as a
     * jar installer artifact.
     */
    static File stubsJar() throws Exception {
        return new File(weblogic.Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    /**
     * Creates the parent folders and marks the file executable so that shell-script installers can
     * run directly.
     */
    File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        f.setExecutable(true);
        return f;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8").trim();
    }

    /**
     * The response file's ORACLE_HOME decides where the install goes; oraInst.loc points the
     * inventory at the temporary folder.
     */
    InstallMojo mojo(File installer, File home) throws Exception {
        InstallMojo m = new InstallMojo();
        m.artifactLocation = installer.getPath();
        m.responseFile = write("resp", "ORACLE_HOME=" + home + "\n").getPath();
        m.invPtrLoc = write("oraInst.loc", "inventory_loc=" + tmp.getRoot() + "\n").getPath();
        return m;
    }

    static void fails(AbstractMojo m, String message) throws Exception {
        try {
            m.execute();
            fail("expected: " + message);
        } catch (MojoExecutionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void installRunsJarInstallerWithResponseFile() throws Exception {
        File home = new File(tmp.getRoot(), "home");
        // A jar artifact is run as the installer with the response file, and the two files checked
        // afterwards exist only if it installed into home.
        mojo(stubsJar(), home).execute();
        assertTrue(new File(home, "oracle_common/common/bin/wlst.sh").isFile());
        assertTrue(new File(home, "wlserver/common/templates/wls/wls.jar").isFile());
    }

    @Test
    public void uninstallRunsDeinstallerAndRemovesHome() throws Exception {
        File home = tmp.newFolder("home");
        File args = new File(tmp.getRoot(), "args");
        // The deinstall.sh inside home records its arguments, so the expected line shows the goal
        // passes -deinstall -silent and the absolute response-file path, then deletes home.
        write("home/oui/bin/deinstall.sh", "#!/bin/sh\necho \"$@\" > " + args + "\n");
        File resp = write("resp", "ORACLE_HOME=" + home + "\n");
        UninstallMojo u = new UninstallMojo();
        u.responseFile = resp.getPath();
        u.execute();
        assertEquals("-deinstall -silent -responseFile " + resp.getAbsolutePath(), read(args));
        assertFalse(home.exists());

        File qs = tmp.newFolder("qs");
        write("qs/wlserver/x", "");
        u = new UninstallMojo();
        // In Quick Start mode there is no response file; middlewareHome names the directory to
        // remove.
        u.quickStartInstaller = true;
        u.middlewareHome = qs.getPath();
        u.execute();
        assertFalse(qs.exists());
    }

    @Test
    public void quickStartFlagRunsJarIntoMiddlewareHome() throws Exception {
        InstallMojo m = new InstallMojo();
        m.artifactLocation = stubsJar().getPath();
        m.quickStartInstaller = true;
        // Without middlewareHome, Quick Start fails; the path set next contains a space, which
        // must not split it.
        fails(m, "middlewareHome is required");
        File home = new File(tmp.getRoot(), "qs home");
        m.middlewareHome = home.getPath();
        m.execute();
        assertTrue(new File(home, "oracle_common/common/bin/wlst.py").isFile());
    }

    @Test
    public void otherNamesRunAsBinaryWithDefaultCommandAndMacros() throws Exception {
        File bin = write("setup.bin", "#!/bin/sh\necho \"$@\" > args\n");
        File home = new File(tmp.getRoot(), "h1");
        InstallMojo m = mojo(bin, home);
        m.quickStartInstaller = true; // ignored: only .jar names can be Quick Start
        m.execute();
        // The default command is -silent, -responseFile and -invPtrLoc with absolute paths. The
        // script writes args into its working directory, and reading it from home shows it runs
        // with ORACLE_HOME as its working directory.
        assertEquals("-silent -responseFile " + new File(m.responseFile).getAbsolutePath()
                + " -invPtrLoc " + new File(m.invPtrLoc).getAbsolutePath(), read(new File(home, "args")));

        home = new File(tmp.getRoot(), "h2");
        m = mojo(bin, home);
        // The macros are replaced. @INSTALLER_FILE@ becomes the program itself, so "$@" records
        // only java.home and java.io.tmpdir.
        m.installCommand = "@INSTALLER_FILE@ @JAVA_HOME@ @JAVA_TMPDIR@";
        m.execute();
        assertEquals(System.getProperty("java.home") + " " + System.getProperty("java.io.tmpdir"),
                read(new File(home, "args")));
    }

    @Test
    public void installValidatesItsInputsAndSkipsANonEmptyHome() throws Exception {
        InstallMojo m = mojo(stubsJar(), new File(tmp.getRoot(), "h"));
        // Each later call keeps the earlier faults, and which message wins shows the check order.
        // The artifact is checked first, then whether the response file exists, then its
        // ORACLE_HOME entry, and invPtrLoc last.
        m.invPtrLoc = null;
        fails(m, "invPtrLoc is required");
        m.responseFile = write("bad", "INSTALL_TYPE=WebLogic Server\n").getPath();
        fails(m, "Did not find an ORACLE_HOME entry");
        m.responseFile = new File(tmp.getRoot(), "none").getPath();
        fails(m, "response is not a valid file");
        m.artifactLocation = new File(tmp.getRoot(), "none.jar").getPath();
        fails(m, "Installer artifact not found");

        File full = tmp.newFolder("full");
        write("full/keep", "");
        mojo(stubsJar(), full).execute();
        // A home that already has a file in it is skipped, so only keep remains.
        assertEquals(1, full.list().length);
    }

    @Test
    public void responseFileParsing() throws Exception {
        CommonBinaryInstaller i = new CommonBinaryInstaller(new SystemStreamLog());
        // The first ORACLE_HOME wins, the section line is ignored, spaces around = are trimmed and
        // the trailing slash is dropped; an empty value gives "" and a commented-out line gives
        // null.
        assertEquals("/u01/oracle", i.getOracleHomeFromResponseFile(
                write("r1", "[ENGINE]\n  ORACLE_HOME = /u01/oracle/ \nORACLE_HOME=/other\n"), "install"));
        assertEquals("", i.getOracleHomeFromResponseFile(write("r2", "ORACLE_HOME=\n"), "install"));
        assertNull(i.getOracleHomeFromResponseFile(write("r3", "#ORACLE_HOME=/x\n"), "install"));
    }
}
