package weblogic.tools.maven.plugins.webservices;

import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.MojoClasspathBuilder;
import weblogic.tools.maven.plugins.parameters.SystemProperties;

/**
 * Abstract base Mojo to extend for WebLogic web services maven plugin mojos.
 * 
 */
public abstract class AbstractWsMojo extends BaseMojo {

    /**
     * The Maven project
     */
    @Parameter(defaultValue = "${project}", readonly = true)
    protected MavenProject project;

    /**
     * The current java.class.path property. We save it before modification
     * (see {@link #modJavaClasspath()} and later restore it ( see
     * {@link #restoreOriginalJavaCp()} )
     */
    protected String originalJavaCp;

    /**
     * Serves both saveOriginalJavaCp and restoreOriginalJavaCp, so java.class.path is captured and
     * restored through the same object.
     */
    private SystemProperties systemProperties = new SystemProperties();

    /**
     * Is the specified parameter set, ie. non-null and non-empty?
     *
     * @param param the String
     * @return {@code true} if the specified parameter is non-null and
     *         non-empty.
     */
    protected boolean isSet(String param) {
        // An empty string counts as unset, so a parameter given an empty value is treated like an
        // absent one.
        return (param != null && !"".equals(param));
    }

    /**
     * Add to the java.class.path all Mojo dependency files
     */
    protected void modJavaClasspath() {
        MojoClasspathBuilder mojoClasspathBuilder = new MojoClasspathBuilder();
        // Builds on originalJavaCp, so saveOriginalJavaCp must run first; until then that field is
        // null.
        mojoClasspathBuilder.addMojoCpToJavaCp(originalJavaCp, project.getArtifacts());
    }

    /**
     * Restore java.class.path property to its value before
     * {@link #modJavaClasspath} has been called
     */
    protected void restoreOriginalJavaCp() {
        systemProperties.setSystemJavaClasspath(originalJavaCp);
    }

    /**
     * Call before modJavaClasspath, and pair it with restoreOriginalJavaCp in a finally block so
     * the property is put back.
     */
    protected void saveOriginalJavaCp() {
        originalJavaCp = systemProperties.getSystemJavaClasspath();
    }
}
