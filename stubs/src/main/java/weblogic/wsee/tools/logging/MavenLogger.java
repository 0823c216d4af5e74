/** Stand-in for WebLogic's weblogic.wsee.tools.logging.MavenLogger: tool messages go to a Maven Log. */
package weblogic.wsee.tools.logging;

import org.apache.maven.plugin.logging.Log;

public class MavenLogger {
    private final Log log;

    public MavenLogger(Log log) {
        this.log = log;
    }

    public void debug(String message) {
        log.debug(message);
    }

    public void info(String message) {
        log.info(message);
    }

    public void warn(String message) {
        log.warn(message);
    }

    public void error(String message) {
        log.error(message);
    }
}
