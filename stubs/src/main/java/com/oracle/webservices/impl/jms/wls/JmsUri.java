/**
 * Stand-in for WebLogic's com.oracle.webservices.impl.jms.wls.JmsUri: the settings of a SOAP/JMS
 * endpoint, rendered by getJmsUri() as jms:jndi:destinationName?param=value&amp;...
 */
package com.oracle.webservices.impl.jms.wls;

public class JmsUri {
    private String destinationName;
    private String destinationType;
    private String replyToName;
    private String targetService;
    private String jndiInitialContextFactory;
    private String jndiConnectionFactoryName;
    private String jndiUrl;
    private String jndiContextParameter;
    private String jmsMessageHeader;
    private String jmsMessageProperty;
    private String deliveryMode;
    private long timeToLive;
    private int priority;
    private String bindingVersion;
    private String messageType;
    private String runAsPrincipal;
    private String runAsRole;
    private boolean enableHttpWsdlAccess;
    private boolean mdbPerDestination;
    private String activationConfig;

    /**
     * timeToLive and priority are always given; the other parameters only when set. Values are
     * URL-encoded.
     */
    public String getJmsUri() {
        StringBuilder sb = new StringBuilder("jms:jndi:").append(destinationName);
        append(sb, "destinationType", destinationType);
        append(sb, "messageType", messageType);
        append(sb, "deliveryMode", deliveryMode);
        append(sb, "timeToLive", String.valueOf(timeToLive));
        append(sb, "priority", String.valueOf(priority));
        append(sb, "replyToName", replyToName);
        append(sb, "targetService", targetService);
        append(sb, "jndiConnectionFactoryName", jndiConnectionFactoryName);
        append(sb, "jndiInitialContextFactory", jndiInitialContextFactory);
        append(sb, "jndiURL", jndiUrl);
        append(sb, "jndiContextParameter", jndiContextParameter);
        append(sb, "jmsMessageHeader", jmsMessageHeader);
        append(sb, "jmsMessageProperty", jmsMessageProperty);
        append(sb, "bindingVersion", bindingVersion);
        append(sb, "runAsPrincipal", runAsPrincipal);
        append(sb, "runAsRole", runAsRole);
        append(sb, "activationConfig", activationConfig);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String name, String value) {
        if (value != null) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(JmsWlsUtil.encode(value));
        }
    }

    public String getDestinationName() { return destinationName; }

    public void setDestinationName(String destinationName) { this.destinationName = destinationName; }

    public String getDestinationType() { return destinationType; }

    public void setDestinationType(String destinationType) { this.destinationType = destinationType; }

    public String getReplyToName() { return replyToName; }

    public void setReplyToName(String replyToName) { this.replyToName = replyToName; }

    public String getTargetService() { return targetService; }

    public void setTargetService(String targetService) { this.targetService = targetService; }

    public String getJndiInitialContextFactory() { return jndiInitialContextFactory; }

    public void setJndiInitialContextFactory(String factory) { this.jndiInitialContextFactory = factory; }

    public String getJndiConnectionFactoryName() { return jndiConnectionFactoryName; }

    public void setJndiConnectionFactoryName(String name) { this.jndiConnectionFactoryName = name; }

    public String getJndiUrl() { return jndiUrl; }

    public void setJndiUrl(String jndiUrl) { this.jndiUrl = jndiUrl; }

    public String getJndiContextParameter() { return jndiContextParameter; }

    public void setJndiContextParameter(String parameter) { this.jndiContextParameter = parameter; }

    public void setJmsMessageHeader(String jmsMessageHeader) { this.jmsMessageHeader = jmsMessageHeader; }

    public void setJmsMessageProperty(String jmsMessageProperty) { this.jmsMessageProperty = jmsMessageProperty; }

    public String getDeliveryMode() { return deliveryMode; }

    public void setDeliveryMode(String deliveryMode) { this.deliveryMode = deliveryMode; }

    public long getTimeToLive() { return timeToLive; }

    public void setTimeToLive(long timeToLive) { this.timeToLive = timeToLive; }

    public int getPriority() { return priority; }

    public void setPriority(int priority) { this.priority = priority; }

    public String getBindingVersion() { return bindingVersion; }

    public void setBindingVersion(String bindingVersion) { this.bindingVersion = bindingVersion; }

    public String getMessageType() { return messageType; }

    public void setMessageType(String messageType) { this.messageType = messageType; }

    public String getRunAsPrincipal() { return runAsPrincipal; }

    public void setRunAsPrincipal(String runAsPrincipal) { this.runAsPrincipal = runAsPrincipal; }

    public String getRunAsRole() { return runAsRole; }

    public void setRunAsRole(String runAsRole) { this.runAsRole = runAsRole; }

    public boolean isEnableHttpWsdlAccess() { return enableHttpWsdlAccess; }

    public void setEnableHttpWsdlAccess(boolean enable) { this.enableHttpWsdlAccess = enable; }

    public boolean isMdbPerDestination() { return mdbPerDestination; }

    public void setMdbPerDestination(boolean mdbPerDestination) { this.mdbPerDestination = mdbPerDestination; }

    public String getActivationConfig() { return activationConfig; }

    public void setActivationConfig(String activationConfig) { this.activationConfig = activationConfig; }
}
