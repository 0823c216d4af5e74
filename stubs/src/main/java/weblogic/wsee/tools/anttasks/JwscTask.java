/**
 * Stand-in for WebLogic's weblogic.wsee.tools.anttasks.JwscTask: the jwsc Ant task. It compiles
 * nothing; execute() checks that each jws file exists under srcdir and logs, through the Ant
 * project, each jws (file, name, type, context path, JMS ports, clientgens) and each module
 * (name, file sets, descriptors, clientgens).
 */
package weblogic.wsee.tools.anttasks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.ZipFileSet;

import weblogic.wsee.tools.jws.decl.port.SoapJmsPort;

public class JwscTask extends Task {
    /**
     * No application.xml is written or updated here, unlike WebLogic's jwsc, which uses the file
     * named by applicationXml.
     */
    private File applicationXml;
    /**
     * Apart from srcdir, and destdir and srcEncoding in the log line, these settings are never
     * read, so unlike WebLogic's jwsc nothing is compiled against this classpath and nothing is
     * written to destdir.
     */
    private Path classpath;
    private Path sourcepath;
    private File srcdir;
    private File destdir;
    private String srcEncoding;
    private String destEncoding;
    private boolean debug;
    private boolean nowarn;
    private boolean listfiles;
    private boolean verbose;
    private boolean optimize;
    private boolean keepGenerated;
    private final List<SingleJwsModule> jwses = new ArrayList<SingleJwsModule>();
    private final List<MultipleJwsModule> modules = new ArrayList<MultipleJwsModule>();

    public void setApplicationXml(File applicationXml) { this.applicationXml = applicationXml; }

    public void setClasspath(Path classpath) { this.classpath = classpath; }

    public void setSourcepath(Path sourcepath) { this.sourcepath = sourcepath; }

    public void setSrcdir(File srcdir) { this.srcdir = srcdir; }

    public void setDestdir(File destdir) { this.destdir = destdir; }

    public void setSrcEncoding(String srcEncoding) { this.srcEncoding = srcEncoding; }

    public void setDestEncoding(String destEncoding) { this.destEncoding = destEncoding; }

    public void setDebug(boolean debug) { this.debug = debug; }

    public void setNowarn(boolean nowarn) { this.nowarn = nowarn; }

    public void setListfiles(boolean listfiles) { this.listfiles = listfiles; }

    public void setVerbose(boolean verbose) { this.verbose = verbose; }

    public void setOptimize(boolean optimize) { this.optimize = optimize; }

    public void setKeepGenerated(boolean keepGenerated) { this.keepGenerated = keepGenerated; }

    public SingleJwsModule createJws() {
        SingleJwsModule jws = new SingleJwsModule();
        jwses.add(jws);
        return jws;
    }

    public MultipleJwsModule createModule() {
        MultipleJwsModule module = new MultipleJwsModule();
        modules.add(module);
        return module;
    }

    @Override
    public void execute() throws BuildException {
        log("jwsc srcdir=" + srcdir + " destdir=" + destdir + " srcEncoding=" + srcEncoding
                + " (stand-in: nothing is compiled)");
        for (SingleJwsModule jws : jwses) {
            File file = new File(srcdir, String.valueOf(jws.file));
            if (jws.file == null || !file.isFile()) {
                throw new BuildException("jws file " + jws.file + " not found under " + srcdir);
            }
            log("jws " + file + " name=" + jws.name + " type=" + jws.type + " contextPath=" + jws.contextPath);
            for (SoapJmsPort port : jws.jmsPorts) {
                log("  JMS port " + port);
            }
            logClientGens(jws);
        }
        for (MultipleJwsModule module : modules) {
            log("module " + module.name + " contextPath=" + module.contextPath);
            for (FileSet fileSet : module.fileSets) {
                log("  fileset " + describe(fileSet));
            }
            for (JwsModule.Descriptor descriptor : module.descriptors) {
                log("  descriptor " + descriptor);
            }
            logClientGens(module);
        }
    }

    private void logClientGens(JwsModule module) {
        for (ClientGenFacadeTask clientGen : module.clientGens) {
            log("  clientgen wsdl=" + clientGen.wsdl + " packageName=" + clientGen.packageName);
        }
    }

    private String describe(FileSet fileSet) {
        Project p = getProject();
        String text = "dir=" + fileSet.getDir(p) + " includes=" + Arrays.toString(fileSet.mergeIncludes(p))
                + " excludes=" + Arrays.toString(fileSet.mergeExcludes(p));
        if (fileSet instanceof ZipFileSet) {
            ZipFileSet zip = (ZipFileSet) fileSet;
            text = "(zip) src=" + zip.getSrc(p) + " prefix=" + zip.getPrefix(p) + " " + text;
        }
        return text;
    }
}
