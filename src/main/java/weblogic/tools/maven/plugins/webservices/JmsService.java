/*
 * Holds JMS service settings from Maven configuration and turns them into an
 * XmlJmsTransportService. exportMetadata writes that service, with the service name and Java type,
 * as a java-wsdl-mapping XML document. A caller sets the Java type name, and may set the target
 * service, before exportMetadata reads both. getJmsTransportService copies the settings, and
 * exportMetadata places the result after an XmlWebService entry in the mapping's class
 * annotations. The three map settings are encoded to strings the same way as in JmsClient.
 */
package weblogic.tools.maven.plugins.webservices;

import com.oracle.webservices.impl.jms.databinding.ObjectFactoryEx;
import com.oracle.webservices.impl.jms.databinding.XmlJmsTransportService;
import com.oracle.webservices.impl.jms.wls.JmsWlsUtil;
import com.oracle.xmlns.webservices.jaxws_databinding.JavaWsdlMappingType;
import com.oracle.xmlns.webservices.jaxws_databinding.ObjectFactory;
import com.oracle.xmlns.webservices.jaxws_databinding.XmlWebService;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.BindingVersionType;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.DeliveryModeType;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.DestinationTypeType;
import com.oracle.xmlns.webservices.jaxws_databinding.jms.MessageTypeType;

import java.io.Writer;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import org.apache.maven.plugins.annotations.Parameter;

public final class JmsService {
    
    /**
     * Enum-typed settings like this one are set on the service only when non-null, so a null
     * leaves the service object's own value.
     */
    @Parameter(defaultValue="SOAP_JMS_1_0")
    private BindingVersionType bindingVersion;
    
    @Parameter(defaultValue="PERSISTENT")
    private DeliveryModeType deliveryMode;
    
    /**
     * The boxed Booleans and numbers are copied across as they are, null included.
     */
    @Parameter(defaultValue="true")
    private Boolean enabled;
    
    @Parameter(defaultValue="true")
    private Boolean enableHttpWsdlAccess;
    
    @Parameter
    private String runAsPrincipal;
    
    @Parameter
    private String runAsRole;    
    
    @Parameter(defaultValue="true")
    private Boolean mdbPerDestination;
    
    @Parameter
    private String activationConfig;
    
    @Parameter(defaultValue="com.oracle.webservices.api.jms.RequestQueue")
    private String destinationName;
    
    @Parameter(defaultValue="javax.jms.Queue")
    private DestinationTypeType destinationType;
    
    @Parameter
    private Map<String,String> jmsMessageHeaders;

    @Parameter
    private Map<String,String> jmsMessageProperties;
    
    @Parameter(defaultValue="com.oracle.webservices.api.jms.ConnectionFactory")
    private String jndiConnectionFactoryName;        
    
    @Parameter
    private Map<String,String> jndiContextParameters;
    
    @Parameter(defaultValue="weblogic.jndi.WLInitialContextFactory")
    private String jndiInitialContextFactory;
    
    @Parameter(defaultValue="t3://localhost:7001")
    private String jndiURL;
    
    @Parameter(defaultValue="BYTES")
    private MessageTypeType messageType;
    
    @Parameter(defaultValue="0")
    private Integer priority;

    @Parameter
    private String replyToName;
    
    @Parameter
    private String targetService;
    
    @Parameter(defaultValue="180000")
    private Long timeToLive;

    /**
     * Has no Parameter annotation, so Maven does not fill it; only setJavaTypeName does, and it
     * stays null until then.
     */
    private String javatypeName;
    
    /**
     * exportMetadata names the XmlWebService entry from this, so setTargetService changes both
     * that name and the transport service's targetService.
     */
    String getTargetService() {
        return targetService;
    }
    
    void setTargetService(String serviceName) {
        targetService = serviceName;
    }
    
    void setJavaTypeName(String type) {
        this.javatypeName = type;
    }
    
    XmlJmsTransportService getJmsTransportService() {        
        // Created through ObjectFactoryEx, which exportMetadata also registers in its JAXB
        // context.
        XmlJmsTransportService service = new ObjectFactoryEx().createJmsTransportService();
        
        service.setActivationConfig(this.activationConfig);
        service.setDestinationName(this.destinationName);
        service.setEnableHttpWsdlAccess(this.enableHttpWsdlAccess);
        service.setEnabled(this.enabled);
        service.setMdbPerDestination(this.mdbPerDestination);
        service.setTimeToLive(this.timeToLive);
        service.setPriority(this.priority);
        service.setJndiConnectionFactoryName(this.jndiConnectionFactoryName);
        service.setJndiInitialContextFactory(this.jndiInitialContextFactory);
        service.setRunAsPrincipal(this.runAsPrincipal);
        service.setRunAsRole(this.runAsRole);
        service.setReplyToName(this.replyToName);
        service.setTargetService(this.targetService);
        service.setJndiUrl(this.jndiURL);

        // Null maps give null strings; any other map is encoded through JmsWlsUtil.
        service.setJndiContextParameter(encode(jndiContextParameters));
        service.setJmsMessageHeader(encode(jmsMessageHeaders));
        service.setJmsMessageProperty(encode(jmsMessageProperties));
        
        // These four are guarded because they are enums; skipping a null keeps whatever the new
        // service object already holds.
        if (bindingVersion != null) {
            service.setBindingVersion(bindingVersion);
        }
        if (deliveryMode != null) {
            service.setDeliveryMode(deliveryMode);
        }
        if (destinationType != null) {
            service.setDestinationType(destinationType);
        }
        if (messageType != null) {
            service.setMessageType(messageType);
        }        
        return service;
    }
    
    void exportMetadata(Writer out) throws JAXBException {  
        // Both factories are registered so the context covers the mapping types and the
        // transport-service type; the context is built anew on each call.
        Class<?>[] cls = { ObjectFactory.class, ObjectFactoryEx.class };
        JAXBContext ctx = JAXBContext.newInstance(cls);        
        JavaWsdlMappingType jwmt = new JavaWsdlMappingType();        
        jwmt.setJavaTypeName(javatypeName);
        
        XmlWebService ws = new XmlWebService();          
        ws.setServiceName(getTargetService());
        // List order sets output order, so the web-service entry is marshalled before the
        // transport service.
        jwmt.getClassAnnotation().add(ws);
        
        XmlJmsTransportService j = getJmsTransportService();
        jwmt.getClassAnnotation().add(j);
        // Wraps the mapping in a java-wsdl-mapping element, in the namespace given here, which
        // becomes the root of the written document.
        JAXBElement<JavaWsdlMappingType> root = new JAXBElement<JavaWsdlMappingType>(
                    new QName("http://xmlns.oracle.com/webservices/jaxws-databinding",
                              "java-wsdl-mapping"),
                              JavaWsdlMappingType.class,
                              jwmt);
        Marshaller m = ctx.createMarshaller();
        // Formatted output makes the written XML indented and line-broken.
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        m.marshal(root, out);
    }
    
    /**
     * Same encoding as in JmsClient: null gives null, and any other map is copied into a Hashtable
     * and encoded.
     */
    private String encode(Map<String,String> props) {
        if (props != null) {
            return JmsWlsUtil.encodeProperty(new Hashtable<String,String>(props), false, "");
        }
        return null;
    }
}
