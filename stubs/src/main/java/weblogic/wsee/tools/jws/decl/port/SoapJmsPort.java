/**
 * Stand-in for WebLogic's weblogic.wsee.tools.jws.decl.port.SoapJmsPort: the SOAP/JMS port of a
 * jws. It only records the settings it is given; toString() lists those that are set (non-null).
 */
package weblogic.wsee.tools.jws.decl.port;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapJmsPort {
    private final Map<String, Object> settings = new LinkedHashMap<String, Object>();

    private void set(String name, Object value) {
        if (value == null) {
            settings.remove(name);
        } else {
            settings.put(name, value);
        }
    }

    public void setPortName(String portName) { set("portName", portName); }

    public void setContextPath(String contextPath) { set("contextPath", contextPath); }

    public void setServiceUri(String serviceUri) { set("serviceUri", serviceUri); }

    public void setJndiConnectionFactoryName(String name) { set("jndiConnectionFactoryName", name); }

    public void setJndiInitialContextFactory(String factory) { set("jndiInitialContextFactory", factory); }

    public void setJndiUrl(String jndiUrl) { set("jndiUrl", jndiUrl); }

    public void setJndiContextParameter(String parameter) { set("jndiContextParameter", parameter); }

    public void setTargetService(String targetService) { set("targetService", targetService); }

    public void setDeliveryMode(String deliveryMode) { set("deliveryMode", deliveryMode); }

    public void setDestinationName(String destinationName) { set("destinationName", destinationName); }

    public void setDestinationType(String destinationType) { set("destinationType", destinationType); }

    public void setTimeToLive(long timeToLive) { set("timeToLive", timeToLive); }

    public void setPriority(int priority) { set("priority", priority); }

    public void setReplyToName(String replyToName) { set("replyToName", replyToName); }

    public void setBindingVersion(String bindingVersion) { set("bindingVersion", bindingVersion); }

    public void setRunAsPrincipal(String runAsPrincipal) { set("runAsPrincipal", runAsPrincipal); }

    public void setRunAsRole(String runAsRole) { set("runAsRole", runAsRole); }

    public void setMessageType(String messageType) { set("messageType", messageType); }

    public void setEnableHttpWsdlAccess(boolean enable) { set("enableHttpWsdlAccess", enable); }

    public void setMdbPerDestination(boolean mdbPerDestination) { set("mdbPerDestination", mdbPerDestination); }

    public void setActivationConfig(String activationConfig) { set("activationConfig", activationConfig); }

    @Override
    public String toString() {
        return settings.toString();
    }
}
