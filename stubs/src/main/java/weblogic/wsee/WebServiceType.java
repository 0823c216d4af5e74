/** Stand-in for WebLogic's weblogic.wsee.WebServiceType: the kinds of web service tooling. */
package weblogic.wsee;

public enum WebServiceType {
    /**
     * Only JAXWS is defined here, while WebLogic's jwsc also accepts the web service type JAXRPC.
     */
    JAXWS
}
