/**
 * Stand-in for WebLogic's com.oracle.xmlns.webservices.jaxws_databinding.jms.DeliveryModeType:
 * the JMS delivery mode.
 */
package com.oracle.xmlns.webservices.jaxws_databinding.jms;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum DeliveryModeType {
    PERSISTENT, NON_PERSISTENT;

    public String value() {
        return name();
    }
}
