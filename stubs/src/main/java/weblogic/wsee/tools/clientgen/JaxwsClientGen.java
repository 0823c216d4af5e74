/**
 * Stand-in for WebLogic's JAX-WS ClientGen implementation: runs the JAX-WS RI's wsimport in this
 * JVM. wsimport compiles the generated sources with java.class.path plus the .jar files named on
 * its command line, so the jars holding the JAX-WS, JWS and JAXB API classes are named there too:
 * inside Maven, java.class.path holds only Maven's boot jar.
 */
package weblogic.wsee.tools.clientgen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.List;

import org.apache.maven.plugin.logging.SystemStreamLog;

import com.sun.tools.ws.wscompile.WsimportTool;

import weblogic.wsee.tools.WsBuildException;
import weblogic.wsee.tools.clientgen.jaxws.Options;
import weblogic.wsee.tools.logging.MavenLogger;

public class JaxwsClientGen implements ClientGen<Options> {
    private static final Class<?>[] API_CLASSES = {
        javax.xml.ws.Service.class, javax.jws.WebService.class, javax.xml.bind.JAXBElement.class };

    private MavenLogger logger = new MavenLogger(new SystemStreamLog());
    private String wsdl;
    private String packageName;
    private File destDir;
    private File[] bindingFiles = new File[0];
    private Options options = new Options();

    public void setLogger(MavenLogger logger) { this.logger = logger; }

    public void setWsdl(String wsdl) { this.wsdl = wsdl; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public void setDestDir(File destDir) { this.destDir = destDir; }

    public void setBindingFiles(File[] bindingFiles) { this.bindingFiles = bindingFiles; }

    public void setOptions(Options options) { this.options = options; }

    public void execute() throws WsBuildException {
        if (wsdl == null) {
            throw new WsBuildException("No wsdl given");
        }
        List<String> args = new ArrayList<String>();
        if (destDir != null) {
            destDir.mkdirs();
            add(args, "-d", destDir.getPath());
        }
        if (packageName != null && !packageName.isEmpty()) {
            add(args, "-p", packageName);
        }
        for (File binding : bindingFiles) {
            add(args, "-b", binding.getPath());
        }
        if (options.getWsdllocationOverride() != null) {
            add(args, "-wsdllocation", options.getWsdllocationOverride());
        }
        if (options.getCatalog() != null) {
            add(args, "-catalog", options.getCatalog().getPath());
        }
        if (options.getXauthfile() != null) {
            add(args, "-Xauthfile", options.getXauthfile().getPath());
        }
        if (options.isVerbose()) {
            args.add("-verbose");
        }
        if (options.isDebug()) {
            args.add("-keep");
        }
        args.addAll(apiJars());
        args.add(wsdl);
        // No SOAP over JMS client code is generated here, though WebLogic's JAX-WS clientgen
        // supports the JMS transport.
        if (options.getJmsUri() != null) {
            logger.info("JMS transport (not used by wsimport): " + options.getJmsUri().getJmsUri());
        }
        if (options.getXmlCatalog() != null) {
            logger.info("XML catalog (not used by wsimport): " + options.getXmlCatalog().getRefid().getRefId());
        }
        logger.info("wsimport " + String.join(" ", args));
        LogStream out = new LogStream();
        boolean ok;
        try {
            ok = new WsimportTool(out).run(args.toArray(new String[0]));
        } catch (Exception e) {
            throw new WsBuildException("wsimport failed on " + wsdl + ": " + e, e);
        } finally {
            out.flushLine();
        }
        if (!ok) {
            String message = "wsimport failed on " + wsdl;
            if (options.isFailonerror()) {
                throw new WsBuildException(message);
            }
            logger.error(message);
        }
    }

    private static void add(List<String> args, String option, String value) {
        args.add(option);
        args.add(value);
    }

    /** The jar files the API classes were loaded from; none when they come from the JDK itself. */
    private static List<String> apiJars() {
        List<String> jars = new ArrayList<String>();
        for (Class<?> c : API_CLASSES) {
            CodeSource source = c.getProtectionDomain().getCodeSource();
            if (source != null && source.getLocation() != null) {
                try {
                    String jar = new File(source.getLocation().toURI()).getPath();
                    if (jar.endsWith(".jar") && !jars.contains(jar)) {
                        jars.add(jar);
                    }
                } catch (Exception e) {
                    // not a local file: javac will not find it either way
                }
            }
        }
        return jars;
    }

    /** Passes wsimport's output to the logger line by line. */
    private final class LogStream extends OutputStream {
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        @Override
        public void write(int b) {
            if (b == '\n') {
                flushLine();
            } else {
                line.write(b);
            }
        }

        void flushLine() {
            String text = line.toString().trim();
            line.reset();
            if (text.startsWith("[ERROR]")) {
                logger.error(text);
            } else if (text.startsWith("[WARNING]")) {
                logger.warn(text);
            } else if (!text.isEmpty()) {
                logger.info(text);
            }
        }
    }
}
