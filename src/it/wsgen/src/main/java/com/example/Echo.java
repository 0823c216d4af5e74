/*
 * A web service whose single operation returns the given text unchanged.
 */
package com.example;

import javax.jws.WebService;

@WebService(serviceName = "EchoJmsService")
public class Echo {
    public String echo(String text) {
        return text;
    }
}
