/*
 * Extends the JAX-WS wsimport goal, run by default in generate-sources. It keeps the extension
 * flag on by default and adds the same extra dependency and shared artifact list as the wsgen
 * goal.
 */
package weblogic.tools.maven.plugins.webservices;

import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.jvnet.jax_ws_commons.jaxws.MainWsImportMojo;

@Mojo(name = "wsimport", defaultPhase = LifecyclePhase.GENERATE_SOURCES, requiresDependencyResolution = ResolutionScope.RUNTIME)
public class WsImportMojo extends MainWsImportMojo {

    /**
     * Read-only, with a default of true; isExtensionOn reports it.
     */
    @Parameter(defaultValue = "true", readonly = true)
    private boolean extension;

    protected boolean isExtensionOn() {
        return extension;
    }

    protected String[] getExtraDependencies() {
        return new String[] { "com.oracle.weblogic:weblogic-server-pom" };
    }

    protected String[] getExtraArtifactIDs() {
        return WsUtils.getArtifactIDs();
    }
}
