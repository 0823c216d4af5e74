package weblogic.tools.maven.plugins.webservices;

import org.apache.maven.plugins.annotations.Parameter;

/**
 * Names, by its refid, the Ant XML catalog that ws-clientgen hands to the clientgen options.
 */
public class XmlCatalog {
    /**
     * Public field that Maven sets from the plugin configuration.
     */
    @Parameter
    public String refid;
}
