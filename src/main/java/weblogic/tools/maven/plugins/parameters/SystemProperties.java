/*
 * Each set replaces the whole java.class.path value for the running JVM; a null value makes
 * System.setProperty throw NullPointerException.
 */
package weblogic.tools.maven.plugins.parameters;

/**
 * Reads and writes the java.class.path system property.
 */
public class SystemProperties {

	private static final String JAVA_CLASS_PATH = "java.class.path";

	public String getSystemJavaClasspath() {
		return System.getProperty(JAVA_CLASS_PATH);
	}

	public void setSystemJavaClasspath(String classpath) {
		System.setProperty(JAVA_CLASS_PATH, classpath);
	}
}
