package weblogic.tools.maven.plugins.utils;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.plugin.logging.SystemStreamLog;

/**
 * Decides what an exception from a goal's tool call does to the build: it fails the goal when
 * failOnError is true, and is only logged otherwise.
 */
public class MojoExceptionHandler {

	/**
	 * A console log of its own, not the calling goal's Maven log.
	 */
	private final Log log = new SystemStreamLog();

	/**
	 * @param e the exception the goal caught
	 * @param failOnError true to fail the goal
	 * @param verbose true to log the stack trace when the goal does not fail
	 * @throws MojoExecutionException when failOnError is true
	 */
	public void handleExecutionException(Exception e, boolean failOnError, boolean verbose)
			throws MojoExecutionException {
		// The original exception becomes the cause, so the failed build still shows its stack
		// trace.
		if (failOnError) {
			throw new MojoExecutionException(e.getMessage(), e);
		}
		// Without verbose only the message is logged, with no stack trace.
		if (verbose) {
			log.error(e.getMessage(), e);
		} else {
			log.error(e.getMessage());
		}
	}
}
