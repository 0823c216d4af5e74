/**
 * Stand-in for WebLogic's weblogic.wsee.tools.build.logging.MavenLogger: an Ant project whose
 * messages (its own and its tasks') are forwarded to a Maven Log at the matching level.
 */
package weblogic.wsee.tools.build.logging;

import org.apache.maven.plugin.logging.Log;
import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;

public class MavenLogger extends Project implements BuildListener {
    private final Log log;

    public MavenLogger(Log log) {
        this.log = log;
        addBuildListener(this);
    }

    public void messageLogged(BuildEvent event) {
        String message = event.getMessage();
        int priority = event.getPriority();
        if (priority <= MSG_ERR) {
            log.error(message);
        } else if (priority == MSG_WARN) {
            log.warn(message);
        } else if (priority == MSG_INFO) {
            log.info(message);
        } else {
            log.debug(message);
        }
    }

    public void buildStarted(BuildEvent event) {
    }

    public void buildFinished(BuildEvent event) {
    }

    public void targetStarted(BuildEvent event) {
    }

    public void targetFinished(BuildEvent event) {
    }

    public void taskStarted(BuildEvent event) {
    }

    public void taskFinished(BuildEvent event) {
    }
}
