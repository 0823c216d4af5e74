/**
 * Stand-in for WebLogic's com.oracle.xmlns.webservices.jaxws_databinding.jms.DestinationTypeType:
 * the JMS destination type.
 */
package com.oracle.xmlns.webservices.jaxws_databinding.jms;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum DestinationTypeType {
    QUEUE, TOPIC;

    public String value() {
        return name();
    }
}
