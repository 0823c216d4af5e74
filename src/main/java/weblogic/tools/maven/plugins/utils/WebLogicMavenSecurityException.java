package weblogic.tools.maven.plugins.utils;

/**
 * Thrown by {@link WebLogicMavenSecurityManager} in place of a System.exit call.
 */
public class WebLogicMavenSecurityException extends SecurityException {

	private static final long serialVersionUID = 1L;

	public WebLogicMavenSecurityException(int status) {
		// The message carries the status, for example "System.exit(2) intercepted".
		super("System.exit(" + status + ") intercepted");
	}
}
