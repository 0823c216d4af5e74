/**
 * Stand-in for WebLogic's weblogic.wsee.tools.anttasks.SingleJwsModule: one jws element of the
 * jwsc task, with its SOAP/JMS ports.
 */
package weblogic.wsee.tools.anttasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import weblogic.wsee.tools.jws.decl.port.SoapJmsPort;

public class SingleJwsModule extends JwsModule {
    String file;
    String type;
    /**
     * JwscTask never reads these three, so no WSDL is generated or read, unlike WebLogic's jwsc.
     */
    boolean generateWsdl;
    boolean wsdlOnly;
    File compiledWsdl;
    final List<SoapJmsPort> jmsPorts = new ArrayList<SoapJmsPort>();

    public void setFile(String file) {
        this.file = file;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGenerateWsdl(boolean generateWsdl) {
        this.generateWsdl = generateWsdl;
    }

    public void setWsdlOnly(boolean wsdlOnly) {
        this.wsdlOnly = wsdlOnly;
    }

    public void setCompiledWsdl(File compiledWsdl) {
        this.compiledWsdl = compiledWsdl;
    }

    public SoapJmsPort createJmstransportservice() {
        SoapJmsPort port = new SoapJmsPort();
        jmsPorts.add(port);
        return port;
    }
}
