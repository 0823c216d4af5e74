/*
 * Describes one transport for a jws, with a type that defaults to WLHttpTransport. Jws uses it
 * only when the type is WLJMSTransport. In that case it calls populateSoapJmsPort to fill a
 * SOAP/JMS port. The port gets the port name, context path and service URI, plus the JMS service
 * settings when these are given.
 */
package weblogic.tools.maven.plugins.webservices;

import com.oracle.webservices.impl.jms.wls.JmsUri;

import org.apache.maven.plugins.annotations.Parameter;

import weblogic.wsee.tools.jws.decl.port.SoapJmsPort;

public class TransportType implements BaseListElement {
    @Parameter
    public String contextPath;
    @Parameter
    public String portName;
    @Parameter
    public String serviceUri;
    @Parameter(defaultValue = "WLHttpTransport")
    public String type;

    @Override
    public boolean isAllPropertiesNull() {
        // Only type decides emptiness, so a transport with just a port name still counts as
        // all-null.
        if (type == null) {
            return true;
        }
        return false;
    }

    /**
     * Copy this transport's settings, and the JMS settings if given, into the
     * SOAP/JMS port.
     *
     * @param port
     *            the port to populate
     * @param jmstransportservice
     *            the JMS transport service settings, may be null
     */
    public void populateSoapJmsPort(SoapJmsPort port, JMSTransportService jmstransportservice) {
        // These three values are copied even when null.
        port.setPortName(portName);
        port.setContextPath(contextPath);
        port.setServiceUri(serviceUri);
        if (jmstransportservice != null) {
            // Every JMS setting is read from the one JmsUri that toJmsUri builds and is copied
            // onto the port field by field.
            JmsUri jmsUri = jmstransportservice.toJmsUri();
            port.setJndiConnectionFactoryName(jmsUri.getJndiConnectionFactoryName());
            port.setJndiInitialContextFactory(jmsUri.getJndiInitialContextFactory());
            port.setJndiUrl(jmsUri.getJndiUrl());
            port.setJndiContextParameter(jmsUri.getJndiContextParameter());
            port.setTargetService(jmsUri.getTargetService());
            port.setDeliveryMode(jmsUri.getDeliveryMode());
            port.setDestinationName(jmsUri.getDestinationName());
            port.setDestinationType(jmsUri.getDestinationType());
            port.setTimeToLive(jmsUri.getTimeToLive());
            port.setPriority(jmsUri.getPriority());
            port.setReplyToName(jmsUri.getReplyToName());
            port.setBindingVersion(jmsUri.getBindingVersion());
            port.setRunAsPrincipal(jmsUri.getRunAsPrincipal());
            port.setRunAsRole(jmsUri.getRunAsRole());
            port.setMessageType(jmsUri.getMessageType());
            port.setEnableHttpWsdlAccess(jmsUri.isEnableHttpWsdlAccess());
            port.setMdbPerDestination(jmsUri.isMdbPerDestination());
            port.setActivationConfig(jmsUri.getActivationConfig());
        }
    }
}
