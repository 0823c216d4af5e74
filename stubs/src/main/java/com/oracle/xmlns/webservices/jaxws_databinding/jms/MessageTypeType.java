/**
 * Stand-in for WebLogic's com.oracle.xmlns.webservices.jaxws_databinding.jms.MessageTypeType:
 * the JMS message type.
 */
package com.oracle.xmlns.webservices.jaxws_databinding.jms;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum MessageTypeType {
    BYTES, TEXT;

    public String value() {
        return name();
    }
}
