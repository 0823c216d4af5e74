/*
 * Extends the JAX-WS wsgen goal by supplying extra dependency coordinates and the shared artifact
 * list. When a JMS transport service is configured, getCommonArgs writes its metadata to a file in
 * the classes directory and passes that file to wsgen with -x. processSei writes each endpoint
 * class name into that JMS service. When no target service was configured, processSei also derives
 * one from the class's WebService annotation. targetServiceConfigured carries state across
 * processSei calls.
 */
package weblogic.tools.maven.plugins.webservices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.xml.bind.JAXBException;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.jvnet.jax_ws_commons.jaxws.MainWsGenMojo;

@Mojo(name = "wsgen", defaultPhase = LifecyclePhase.PROCESS_CLASSES, requiresDependencyResolution = ResolutionScope.RUNTIME)
public class WsGenMojo extends MainWsGenMojo {

    /**
     * Read-only, with a default of true; isExtensionOn reports it.
     */
    @Parameter(defaultValue = "true", readonly = true)
    private boolean extension;

    /**
     * Optional; when it is null, getCommonArgs and processSei add nothing to the parent goal's
     * behaviour.
     */
    @Parameter
    private JmsService jmsTransportService;

    /**
     * Whether jmsTransportService names its target service, taken before the first SEI is processed.
     */
    private Boolean targetServiceConfigured;

    protected boolean isExtensionOn() {
        return extension;
    }

    /**
     * Values for the parent goal's extra-dependency hooks; the artifact IDs come from WsUtils.
     */
    protected String[] getExtraDependencies() {
        return new String[] { "com.oracle.weblogic:weblogic-server-pom" };
    }

    protected String[] getExtraArtifactIDs() {
        return WsUtils.getArtifactIDs();
    }

    @Override
    protected List<String> getCommonArgs() throws MojoExecutionException {
        final List<String> args = super.getCommonArgs();
        if (jmsTransportService != null) {
            Writer out = null;
            try {
                // The file name embeds the current target service. For example, HelloService gives
                // metadata-HelloService.xml, and a null target service gives metadata-null.xml.
                File metadata = new File(getClassesDir(),
                        "metadata-" + jmsTransportService.getTargetService() + ".xml");
                // Without an encoding, the writer uses the platform default charset.
                out = (encoding != null) ?
                        new OutputStreamWriter(new FileOutputStream(metadata), encoding) :
                        new OutputStreamWriter(new FileOutputStream(metadata));
                jmsTransportService.exportMetadata(out);
                // The absolute path is wrapped in single quotes and added as a single argument.
                args.add("-x");
                args.add("'" + metadata.getAbsolutePath() + "'");
            } catch (JAXBException je) {
                throw new MojoExecutionException(je.getMessage(), je);
            } catch (IOException ex) {
                throw new MojoExecutionException(ex.getMessage(), ex);
            } finally {
                // A failure to close is logged, not thrown, so it never replaces the returned
                // arguments or an exception already in flight.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ex) {
                        Logger.getLogger(WsGenMojo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            
        }
        return args;
    }

    @Override
    protected void processSei(String sei) throws MojoExecutionException {
        // The JMS metadata names the SEI and, unless one is configured, the service it declares.
        if (jmsTransportService != null) {
            jmsTransportService.setJavaTypeName(sei);
            // Recorded on the first call only, so a target service derived for an earlier SEI does
            // not count as configured for later ones.
            if (targetServiceConfigured == null) {
                targetServiceConfigured = jmsTransportService.getTargetService() != null;
            }
            WebService ws = getWSAnnotation(sei);
            // Example: SEI com.example.Hello with an empty serviceName gives HelloService, and
            // serviceName Greeter gives Greeter. If the annotation cannot be loaded, the target
            // service is left unchanged.
            if (!targetServiceConfigured && ws != null) {
                String serviceName = ws.serviceName();
                jmsTransportService.setTargetService(serviceName.length() > 0 ? serviceName
                        : sei.substring(sei.lastIndexOf('.') + 1) + "Service");
            }
        }
        // The parent's processing runs only after the JMS settings have been updated for this SEI.
        super.processSei(sei);
    }

    private WebService getWSAnnotation(String seiClass) {
        List<URL> urls = new ArrayList<URL>();
        // Classpath entries are file paths; one that gives no valid URL is logged and skipped. The
        // method returns null when the class cannot be loaded.
        for (String el : getExtraClasspath().split(File.pathSeparator)) {
            try {
                urls.add(new File(el).toURI().toURL());
            } catch (MalformedURLException ex) {
                Logger.getLogger(WsGenMojo.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The parent is the loader of WebService, so through parent delegation getAnnotation looks
        // up the same WebService type that this code refers to.
        ClassLoader cl = new URLClassLoader(urls.toArray(new URL[urls.size()]), WebService.class.getClassLoader());
        try {
            Class<?> c = cl.loadClass(seiClass);
            return c.getAnnotation(WebService.class);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(WsGenMojo.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

}
