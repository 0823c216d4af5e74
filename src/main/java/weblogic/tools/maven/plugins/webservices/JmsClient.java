/*
 * Holds JMS client settings from Maven configuration and renders them as a JMS URI string through
 * getJmsUri. getJmsUri first fills four null fields with fallbacks. It then copies every setting
 * into a JmsUri, encoding each of the three maps through encode, and returns the URI string.
 */
package weblogic.tools.maven.plugins.webservices;

import com.oracle.webservices.impl.jms.wls.JmsUri;
import com.oracle.webservices.impl.jms.wls.JmsWlsUtil;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.DestinationTypeType;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.MessageTypeType;

import java.util.Hashtable;
import java.util.Map;

import org.apache.maven.plugins.annotations.Parameter;

public final class JmsClient {
    
    @Parameter(defaultValue="com.oracle.webservices.api.jms.RequestQueue")
    private String destinationName;
    
    /**
     * An enum; getJmsUri sends its value() string, so the field has to be non-null by then.
     */
    @Parameter(defaultValue="QUEUE")
    private DestinationTypeType destinationType;
    
    @Parameter
    private String replyToName;
    
    @Parameter
    private String targetService;
    
    @Parameter(defaultValue="weblogic.jndi.WLInitialContextFactory")
    private String jndiInitialContextFactory;
    
    @Parameter(defaultValue="com.oracle.webservices.api.jms.ConnectionFactory")
    private String jndiConnectionFactoryName;
    
    @Parameter(defaultValue="t3://localhost:7001")
    private String jndiURL;
    
    @Parameter(defaultValue="180000")
    // in milliseconds
    private Long timeToLive;        
    
    @Parameter(defaultValue="0")
    private Integer priority;

    /**
     * Each of the three maps is encoded into one string, and a null map yields null.
     */
    @Parameter
    private Map<String,String> jndiContextParameters;

    @Parameter
    private Map<String,String> jmsMessageHeaders;

    @Parameter
    private Map<String,String> jmsMessageProperties;

    @Parameter(defaultValue="BYTES")
    private MessageTypeType messageType;    
    
    String getJmsUri() {
        // The fallbacks match the annotation defaults and are written back into the fields, so a
        // later call finds them set. destinationType and messageType need one because value() is
        // called on them below.
        if (destinationType == null) {
            destinationType = DestinationTypeType.QUEUE;
        }
        if (messageType == null) {
            messageType = MessageTypeType.BYTES;
        }
        if (priority == null) {
            priority = 0;
        }
        if (timeToLive == null) {
            timeToLive = 180000L;
        }
        JmsUri jmsUri = new JmsUri();
        // The remaining fields, destinationName among them, are passed on even when null.
        jmsUri.setDestinationName(destinationName);                
        
        jmsUri.setDestinationType(destinationType.value());        
        jmsUri.setJndiConnectionFactoryName(jndiConnectionFactoryName);
        jmsUri.setJndiContextParameter(encode(jndiContextParameters));
        jmsUri.setJmsMessageHeader(encode(jmsMessageHeaders));
        jmsUri.setJmsMessageProperty(encode(jmsMessageProperties));
        jmsUri.setJndiUrl(jndiURL);
        jmsUri.setJndiInitialContextFactory(jndiInitialContextFactory);
        jmsUri.setMessageType(messageType.value());
        jmsUri.setPriority(priority);
        jmsUri.setReplyToName(replyToName);
        jmsUri.setTargetService(targetService);
        jmsUri.setTimeToLive(timeToLive);        
        return jmsUri.getJmsUri();
    }    
    
    /**
     * Copies the map into a Hashtable before encoding. Example: null gives null, while an empty
     * map is still encoded.
     */
    private String encode(Map<String,String> props) {
        if (props != null) {
            return JmsWlsUtil.encodeProperty(new Hashtable<String,String>(props), false, "");
        }
        return null;
    }
}
