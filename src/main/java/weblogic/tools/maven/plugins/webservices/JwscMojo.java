/*
 * Maven goal that runs the jwsc Ant task in-process. execute saves the Java classpath, modifies
 * it, then builds and runs a JwscTask, and restores the classpath afterwards. createTask maps the
 * goal's parameters onto the task. It turns each configured Jws into a single jws module and each
 * Module into a multiple jws module. The single jws and module parameters are appended to their
 * lists just before that conversion.
 */
package weblogic.tools.maven.plugins.webservices;

import java.io.File;
import java.util.ArrayList;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Path;

import weblogic.tools.maven.plugins.parameters.MojoClasspathBuilder;
import weblogic.wsee.tools.WsBuildException;
import weblogic.wsee.tools.anttasks.JwscTask;
import weblogic.wsee.tools.anttasks.SingleJwsModule;
import weblogic.wsee.tools.build.logging.MavenLogger;

/**
 * Goal for generating artifacts from jws
 *
 */
@Deprecated
@Mojo(name = "ws-jwsc", defaultPhase = LifecyclePhase.GENERATE_SOURCES, requiresDependencyResolution = ResolutionScope.COMPILE_PLUS_RUNTIME)
public class JwscMojo extends AbstractWsMojo {

    /**
     * Optional application.xml path; an empty string is treated like no value, and the task gets
     * null.
     */
    @Parameter(property = "applicationXml")
    String applicationXml;
    @Parameter(property = "debug", defaultValue = "false")
    boolean debug;
    @Parameter(property = "destDir", defaultValue = "${project.build.directory}")
    String destDir;
    @Parameter(property = "destEncoding", defaultValue = "UTF-8")
    String destEncoding;
    /**
     * Single jws entry, used only when its file is set; it is then appended to jwses.
     */
    @Parameter(property = "jws")
    Jws jws;
    @Parameter(property = "keepGenerated", defaultValue = "false")
    boolean keepGenerated;
    @Parameter(property = "listfiles", defaultValue = "false")
    boolean listfiles;
    /**
     * Single module entry, appended to modules whenever it is non-null, even if all its properties
     * are null.
     */
    @Parameter(property = "module")
    Module module;
    @Parameter(property = "optimize", defaultValue = "false")
    boolean optimize;
    /**
     * createTask falls back to srcDir when this is not set.
     */
    @Parameter(property = "sourcepath", defaultValue = "${srcDir}")
    String sourcepath;
    @Parameter(property = "srcDir", required = true)
    String srcDir;
    @Parameter(property = "srcEncoding", defaultValue = "UTF-8")
    String srcEncoding;
    @Parameter(property = "verbose", defaultValue = "false")
    boolean verbose;
    /**
     * Handed to the task as the raw source attribute through its runtime configurable wrapper.
     */
    @Parameter(property = "source", defaultValue = "1.5")
    String source;
    @Parameter(property = "jwses")
    protected ArrayList<Jws> jwses = new ArrayList<Jws>();
    @Parameter(property = "modules")
    protected ArrayList<Module> modules = new ArrayList<Module>();

    /**
     * The classpath is saved before the try so the finally block can restore it whether the task
     * succeeds or throws. Any Throwable, errors included, is rethrown as MojoFailureException.
     */
    public void execute() throws MojoExecutionException, MojoFailureException {
        saveOriginalJavaCp();
        try {
            modJavaClasspath();
            createTask().execute();
        } catch (Throwable e) {
            throw new MojoFailureException("ws-jwsc goal failed: ", e);
        } finally {
            // Restore the original Java classpath
            restoreOriginalJavaCp();
        }
    }

    /**
     * Builds the task but does not run it. The jws entries are created on the task before the
     * module entries are.
     */
    private JwscTask createTask() throws WsBuildException {
        JwscTask task = new JwscTask();
        if ((applicationXml != null) && !"".equals(applicationXml)) {
            task.setApplicationXml(new File(applicationXml));
        } else {
            task.setApplicationXml(null);
        }
        // Use MavenLogger and set the project basedir to the Maven project's
        // basedir
        Project antProject = new MavenLogger(getLog());
        antProject.setBaseDir(project.getBasedir());
        // Copy the system properties into the Ant project
        antProject.setSystemProperties();
        antProject.setName("jwsc");
        task.setProject(antProject);
        MojoClasspathBuilder mojoClasspathBuilder = new MojoClasspathBuilder();
        // The classpath string comes from the project's resolved artifacts, which the goal's
        // COMPILE_PLUS_RUNTIME resolution scope makes available.
        String classpath = mojoClasspathBuilder.buildClasspath(project.getArtifacts());
        task.setClasspath(new Path(antProject, classpath));
        task.setDebug(debug);
        task.setSrcEncoding(srcEncoding);
        task.setDestEncoding(destEncoding);
        task.setNowarn(false);
        task.setListfiles(listfiles);
        // Takes the name given to the Ant project above, so the task is named jwsc.
        task.setTaskName(antProject.getName());
        if (!isSet(sourcepath)) {
            sourcepath = srcDir;
        }

        task.setSourcepath(new Path(antProject, sourcepath));
        task.setDestdir(new File(destDir));
        task.setVerbose(verbose);
        task.setOptimize(optimize);
        task.setSrcdir(new File(srcDir));
        task.setKeepGenerated(keepGenerated);
        task.getRuntimeConfigurableWrapper().setAttribute("source", source);
        // A jws whose file is null counts as unset and is skipped.
        if ((jws != null) && (!jws.isAllPropertiesNull())) {
            jwses.add(jws);
        }
        for (Jws jws : jwses) {
            SingleJwsModule jwsMod = task.createJws();
            jws.toJwsModule(jwsMod);
        }

        if (module != null) {
            modules.add(module);
        }
        // Each module gets its own MultipleJwsModule from the task. The task is passed too because
        // the module's jws entries are created on it.
        for (Module mod : modules) {
            mod.toMultipleJwsModule(task.createModule(), task);
        }
        return task;
    }
}
