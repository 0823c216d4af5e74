/*
 * Holds JMS transport settings for a generated client, filled from Maven configuration, and copies
 * every field one-to-one into a JmsUri through toJmsUri. The defaults live only in the Parameter
 * annotations, so an instance created in code starts with null strings, zero numbers and false
 * flags.
 */
package weblogic.tools.maven.plugins.webservices;

import com.oracle.webservices.impl.jms.wls.JmsUri;

import org.apache.maven.plugins.annotations.Parameter;

public class JMSTransportClient {

    @Parameter(defaultValue = "com.oracle.webservices.jms.RequestQueue")
    public String destinationName;
    @Parameter(defaultValue = "QUEUE")
    public String destinationType;
    @Parameter
    public String replyToName;
    @Parameter
    public String targetService;
    @Parameter(defaultValue = "weblogic.jndi.WLInitialContextFactory")
    public String jndiInitialContextFactory;
    @Parameter(defaultValue = "com.oracle.webservices.jms.ConnectionFactory")
    public String jndiConnectionFactoryName;
    @Parameter(defaultValue = "t3://localhost:7001")
    public String jndiUrl;
    @Parameter(defaultValue = "PERSISTENT")
    public String deliveryMode;

    /**
     * A primitive, so it always reaches the JmsUri as a number and is never null.
     */
    @Parameter(defaultValue = "180000L")
    public long timeToLive;
    @Parameter(defaultValue = "0")
    public int priority;
    @Parameter
    public String jndiContextParameter;
    @Parameter(defaultValue = "1.0")
    public String bindingVersion;
    @Parameter
    public String runAsPrincipal;
    @Parameter
    public String runAsRole;
    @Parameter(defaultValue = "BYTES")
    public String messageType;
    /**
     * These flags are primitive booleans, so in an instance made in code an unset flag is false,
     * not the annotation default.
     */
    @Parameter(defaultValue = "true")
    public boolean enableHttpWsdlAccess;
    @Parameter(defaultValue = "true")
    public boolean mdbPerDestination;
    @Parameter
    public String activationConfig;

    /**
     * No defaults are applied here; a null field is passed on unchanged.
     */
    public JmsUri toJmsUri() {
        // Each of the eighteen fields maps to exactly one setter, and no field is skipped.
        JmsUri jmsUri = new JmsUri();
        jmsUri.setActivationConfig(activationConfig);
        jmsUri.setBindingVersion(bindingVersion);
        jmsUri.setDeliveryMode(deliveryMode);
        jmsUri.setDestinationName(destinationName);
        jmsUri.setDestinationType(destinationType);
        jmsUri.setEnableHttpWsdlAccess(enableHttpWsdlAccess);
        jmsUri.setJndiConnectionFactoryName(jndiConnectionFactoryName);
        jmsUri.setJndiInitialContextFactory(jndiInitialContextFactory);
        jmsUri.setJndiContextParameter(jndiContextParameter);
        jmsUri.setJndiUrl(jndiUrl);
        jmsUri.setMdbPerDestination(mdbPerDestination);
        jmsUri.setMessageType(messageType);
        jmsUri.setPriority(priority);
        jmsUri.setReplyToName(replyToName);
        jmsUri.setRunAsPrincipal(runAsPrincipal);
        jmsUri.setRunAsRole(runAsRole);
        jmsUri.setTargetService(targetService);
        jmsUri.setTimeToLive(timeToLive);
        return jmsUri;
    }

}
