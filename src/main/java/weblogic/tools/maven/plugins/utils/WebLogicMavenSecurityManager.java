package weblogic.tools.maven.plugins.utils;

import java.security.Permission;

/**
 * Turns System.exit into a {@link WebLogicMavenSecurityException}, so a tool run inside the Maven
 * JVM cannot end it, and permits everything else.
 */
public class WebLogicMavenSecurityManager extends SecurityManager {

	@Override
	public void checkExit(int status) {
		throw new WebLogicMavenSecurityException(status);
	}

	/**
	 * These empty overrides grant every permission, so exit is the only check this manager
	 * changes.
	 */
	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}
}
