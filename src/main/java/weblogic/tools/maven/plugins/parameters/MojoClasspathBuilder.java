package weblogic.tools.maven.plugins.parameters;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.maven.artifact.Artifact;

/**
 * Builds class paths from the artifacts Maven resolved for a project.
 */
public class MojoClasspathBuilder {

	/**
	 * @return the artifacts' files, in the artifacts' order; artifacts without a file are left out
	 */
	public Collection<File> buildDependencyFiles(Collection<Artifact> artifacts) {
		List<File> files = new ArrayList<File>();
		for (Artifact artifact : artifacts) {
			if (artifact.getFile() != null) {
				files.add(artifact.getFile());
			}
		}
		return files;
	}

	/**
	 * @return the artifacts' files joined by the path separator, empty when there are none
	 */
	public String buildClasspath(Collection<Artifact> artifacts) {
		StringBuilder classpath = new StringBuilder();
		for (File file : buildDependencyFiles(artifacts)) {
			// The separator goes only between entries. For example, /a.jar and /b.jar give
			// "/a.jar:/b.jar" where the separator is a colon.
			if (classpath.length() > 0) {
				classpath.append(File.pathSeparator);
			}
			classpath.append(file.getAbsolutePath());
		}
		return classpath.toString();
	}

	/**
	 * Sets java.class.path to the original class path followed by the artifacts' files.
	 */
	public void addMojoCpToJavaCp(String originalCp, Collection<Artifact> artifacts) {
		String classpath = buildClasspath(artifacts);
		if (originalCp != null && originalCp.length() > 0) {
			// An empty artifact class path keeps originalCp as is, with no trailing separator.
			// When originalCp is null or empty, only the artifact path is set.
			classpath = classpath.length() > 0 ? originalCp + File.pathSeparator + classpath : originalCp;
		}
		// This changes java.class.path for the whole JVM, not just this goal.
		new SystemProperties().setSystemJavaClasspath(classpath);
	}
}
