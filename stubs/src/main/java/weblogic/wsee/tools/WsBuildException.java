/** Stand-in for WebLogic's weblogic.wsee.tools.WsBuildException: a web-service build step failed. */
package weblogic.wsee.tools;

public class WsBuildException extends Exception {
    private static final long serialVersionUID = 1L;

    public WsBuildException(String message) {
        super(message);
    }

    public WsBuildException(String message, Throwable cause) {
        super(message, cause);
    }
}
