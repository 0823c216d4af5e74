/**
 * Stand-in for WebLogic's weblogic.wsee.tools.clientgen.ClientGenFactory: makes the ClientGen of a
 * web service type.
 */
package weblogic.wsee.tools.clientgen;

import weblogic.wsee.WebServiceType;
import weblogic.wsee.tools.WsBuildException;
import weblogic.wsee.tools.clientgen.jaxws.Options;

public final class ClientGenFactory {
    private ClientGenFactory() {
    }

    public static ClientGen<Options> newInstance(WebServiceType type) throws WsBuildException {
        if (type != WebServiceType.JAXWS) {
            throw new WsBuildException("Unsupported web service type: " + type);
        }
        return new JaxwsClientGen();
    }
}
