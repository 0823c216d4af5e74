/*
 * Adds context path, service URI and port name to JMSTransportClient; the inherited toJmsUri does
 * not read them.
 */
package weblogic.tools.maven.plugins.webservices;

import org.apache.maven.plugins.annotations.Parameter;

public class JMSTransportService extends JMSTransportClient {

    @Parameter
    public String contextPath;
    @Parameter
    public String serviceUri;
    @Parameter
    public String portName;

}
