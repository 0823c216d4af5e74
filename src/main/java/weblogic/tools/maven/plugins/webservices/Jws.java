package weblogic.tools.maven.plugins.webservices;

import java.io.File;
import java.util.ArrayList;

import org.apache.maven.plugins.annotations.Parameter;

import weblogic.wsee.tools.WsBuildException;
import weblogic.wsee.tools.anttasks.SingleJwsModule;

/**
 * This class corresponds to the jws subtag of the Ant jwsc task
 *
 */
public class Jws implements BaseListElement {
    @Parameter
    public String compiledWsdl;
    @Parameter(required = true)
    public String file;
    @Parameter(required = true)
    public boolean generateWsdl;
    @Parameter
    public ArrayList<TransportType> transportTypes = new ArrayList<TransportType>();
    @Parameter
    public TransportType transportType;
    @Parameter
    public String name;
    @Parameter
    public String contextPath;
    @Parameter(defaultValue = "true")
    public boolean explode;
    @Parameter(defaultValue = "false")
    public boolean wsdlOnly;

    /**
     * Add such a transport method to the list.
     * 
     * @param transportType
     *            a transport type element
     */
    public void addTransportType(TransportType transportType) {
        this.transportTypes.add(transportType);
    }

    @Parameter
    public ArrayList<ClientGenMojo> clientgens = new ArrayList<ClientGenMojo>();
    @Parameter
    public AbstractWsMojo clientgen;

    public void addClientgen(ClientGenMojo clientgen) {
        this.clientgens.add(clientgen);
    }

    @Parameter
    public JMSTransportService jmstransportservice;

    /**
     * Check if this jws is unset, that is its file is null
     */
    @Override
    public boolean isAllPropertiesNull() {
        // Only file decides emptiness. A jws with other fields set but no file is treated as
        // absent.
        if (file == null) {
            return true;
        }
        return false;
    }

    /**
     * Check if the given transport type is missing or has no type
     */
    public boolean isTransportTypeEmpty(TransportType transportType) {
        return transportType == null || transportType.isAllPropertiesNull();
    }

    /**
     * Populate a single jws module for an Ant JwscTask
     * 
     * @param jmod
     *            a single jws module
     * @throws WsBuildException
     */
    public void toJwsModule(SingleJwsModule jmod) throws WsBuildException {
        // The file path is copied as given. The module type is always JAXWS, and no field here can
        // change it.
        jmod.setFile(this.file);
        jmod.setType("JAXWS");
        jmod.setGenerateWsdl(this.generateWsdl);
        jmod.setExplode(this.explode);
        jmod.setWsdlOnly(this.wsdlOnly);
        // Each nested client generator registers with this module before the optional WSDL,
        // context path and transport settings are applied.
        for (ClientGenMojo clientGenMojo : clientgens) {
            clientGenMojo.createTask(jmod);
        }
        if (isSet(this.compiledWsdl)) {
            jmod.setCompiledWsdl(new File(this.compiledWsdl));
        }
        if (isSet(this.contextPath)) {
            jmod.setContextPath(this.contextPath);
        }
        if (isSet(this.name)) {
            jmod.setName(this.name);
        }
        // A single transportType with a type takes priority: when it is set, the transportTypes
        // list is ignored. Only WLJMSTransport creates a JMS transport service; any other type,
        // including the WLHttpTransport default, adds nothing here.
        if (!isTransportTypeEmpty(this.transportType)) {
            if ("WLJMSTransport".equals(this.transportType.type)) {
                this.transportType.populateSoapJmsPort(jmod.createJmstransportservice(), this.jmstransportservice);
            }
        } else {
            if (this.transportTypes.size() > 0) {
                for (TransportType transportType : this.transportTypes) {
                    if ("WLJMSTransport".equals(transportType.type)) {
                        // Every WLJMSTransport entry in the list creates its own JMS transport
                        // service. All of them share the same jmstransportservice settings, which
                        // may be null.
                        transportType.populateSoapJmsPort(jmod.createJmstransportservice(), this.jmstransportservice);
                    }
                }
            }
        }
    }

    /**
     * An empty string counts as unset, so "" for compiledWsdl, contextPath or name leaves the
     * module's own value untouched.
     */
    private boolean isSet(String param) {
        return ((param != null) && (!"".equals(param)));
    }
}
