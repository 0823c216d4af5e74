/**
 * Stand-in for WebLogic's com.oracle.webservices.impl.jms.databinding.XmlJmsTransportService: the
 * JMS transport class annotation of a java-wsdl-mapping document, each setting an attribute. Its
 * element is in a namespace of its own, which the JAX-WS RI's external metadata schema lets a
 * class annotation use (and skips).
 */
package com.oracle.webservices.impl.jms.databinding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import com.oracle.xmlns.webservices.jaxws_databinding.jms.BindingVersionType;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.DeliveryModeType;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.DestinationTypeType;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.MessageTypeType;

@XmlRootElement(name = "jms-transport-service", namespace = XmlJmsTransportService.NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlJmsTransportService {
    public static final String NAMESPACE = "http://xmlns.oracle.com/webservices/jaxws-databinding/jms";

    @XmlAttribute(name = "enabled")
    private Boolean enabled;
    @XmlAttribute(name = "binding-version")
    private BindingVersionType bindingVersion = BindingVersionType.SOAP_JMS_1_0;
    @XmlAttribute(name = "destination-name")
    private String destinationName;
    @XmlAttribute(name = "destination-type")
    private DestinationTypeType destinationType = DestinationTypeType.QUEUE;
    @XmlAttribute(name = "message-type")
    private MessageTypeType messageType = MessageTypeType.BYTES;
    @XmlAttribute(name = "delivery-mode")
    private DeliveryModeType deliveryMode = DeliveryModeType.PERSISTENT;
    @XmlAttribute(name = "time-to-live")
    private Long timeToLive;
    @XmlAttribute(name = "priority")
    private Integer priority;
    @XmlAttribute(name = "reply-to-name")
    private String replyToName;
    @XmlAttribute(name = "target-service")
    private String targetService;
    @XmlAttribute(name = "jndi-connection-factory-name")
    private String jndiConnectionFactoryName;
    @XmlAttribute(name = "jndi-initial-context-factory")
    private String jndiInitialContextFactory;
    @XmlAttribute(name = "jndi-url")
    private String jndiUrl;
    @XmlAttribute(name = "jndi-context-parameter")
    private String jndiContextParameter;
    @XmlAttribute(name = "jms-message-header")
    private String jmsMessageHeader;
    @XmlAttribute(name = "jms-message-property")
    private String jmsMessageProperty;
    @XmlAttribute(name = "run-as-principal")
    private String runAsPrincipal;
    @XmlAttribute(name = "run-as-role")
    private String runAsRole;
    @XmlAttribute(name = "enable-http-wsdl-access")
    private Boolean enableHttpWsdlAccess;
    @XmlAttribute(name = "mdb-per-destination")
    private Boolean mdbPerDestination;
    @XmlAttribute(name = "activation-config")
    private String activationConfig;

    public void setEnabled(Boolean enabled) { this.enabled = enabled; }

    public void setBindingVersion(BindingVersionType bindingVersion) { this.bindingVersion = bindingVersion; }

    public void setDestinationName(String destinationName) { this.destinationName = destinationName; }

    public void setDestinationType(DestinationTypeType destinationType) { this.destinationType = destinationType; }

    public void setMessageType(MessageTypeType messageType) { this.messageType = messageType; }

    public void setDeliveryMode(DeliveryModeType deliveryMode) { this.deliveryMode = deliveryMode; }

    public void setTimeToLive(Long timeToLive) { this.timeToLive = timeToLive; }

    public void setPriority(Integer priority) { this.priority = priority; }

    public void setReplyToName(String replyToName) { this.replyToName = replyToName; }

    public void setTargetService(String targetService) { this.targetService = targetService; }

    public void setJndiConnectionFactoryName(String name) { this.jndiConnectionFactoryName = name; }

    public void setJndiInitialContextFactory(String factory) { this.jndiInitialContextFactory = factory; }

    public void setJndiUrl(String jndiUrl) { this.jndiUrl = jndiUrl; }

    public void setJndiContextParameter(String parameter) { this.jndiContextParameter = parameter; }

    public void setJmsMessageHeader(String jmsMessageHeader) { this.jmsMessageHeader = jmsMessageHeader; }

    public void setJmsMessageProperty(String jmsMessageProperty) { this.jmsMessageProperty = jmsMessageProperty; }

    public void setRunAsPrincipal(String runAsPrincipal) { this.runAsPrincipal = runAsPrincipal; }

    public void setRunAsRole(String runAsRole) { this.runAsRole = runAsRole; }

    public void setEnableHttpWsdlAccess(Boolean enable) { this.enableHttpWsdlAccess = enable; }

    public void setMdbPerDestination(Boolean mdbPerDestination) { this.mdbPerDestination = mdbPerDestination; }

    public void setActivationConfig(String activationConfig) { this.activationConfig = activationConfig; }
}
