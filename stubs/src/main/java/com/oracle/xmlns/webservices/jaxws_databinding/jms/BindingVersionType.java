/**
 * Stand-in for WebLogic's com.oracle.xmlns.webservices.jaxws_databinding.jms.BindingVersionType:
 * the SOAP/JMS binding version.
 */
package com.oracle.xmlns.webservices.jaxws_databinding.jms;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum BindingVersionType {
    @XmlEnumValue("1.0")
    SOAP_JMS_1_0("1.0");

    private final String value;

    BindingVersionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
