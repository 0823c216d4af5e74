/**
 * Stand-in for WebLogic's com.oracle.webservices.impl.jms.databinding.ObjectFactoryEx: the JAXB
 * registry that makes XmlJmsTransportService known to a JAXBContext.
 */
package com.oracle.webservices.impl.jms.databinding;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactoryEx {
    public XmlJmsTransportService createJmsTransportService() {
        return new XmlJmsTransportService();
    }
}
