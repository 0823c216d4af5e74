/**
 * Stand-in for WebLogic's weblogic.wsee.tools.clientgen.jaxws.Options: the JAX-WS clientgen
 * options. The JAX-WS ClientGen reads those wsimport knows (the getters); the rest are only kept.
 */
package weblogic.wsee.tools.clientgen.jaxws;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.XMLCatalog;

import com.oracle.webservices.impl.jms.wls.JmsUri;

public class Options {
    private JmsUri jmsUri;
    private final List<FileSet> depends = new ArrayList<FileSet>();
    private final List<FileSet> produces = new ArrayList<FileSet>();
    private XMLCatalog xmlCatalog;
    private File catalog;
    private File xauthfile;
    private String wsdllocationOverride;
    private String debugLevel;
    private boolean verbose;
    private boolean debug;
    private boolean failonerror = true;
    private boolean fork;
    /**
     * Whatever these two say, no WSDL is copied and no runtime catalog is generated here, whereas
     * WebLogic's clientgen acts on them.
     */
    private boolean copyWsdl;
    private boolean genRuntimeCatalog;
    private boolean includeantruntime;
    private boolean includejavaruntime;

    public JmsUri getJmsUri() { return jmsUri; }

    public void setJmsUri(JmsUri jmsUri) { this.jmsUri = jmsUri; }

    public void addConfiguredDepends(FileSet fileSet) { depends.add(fileSet); }

    public void addConfiguredProduces(FileSet fileSet) { produces.add(fileSet); }

    public XMLCatalog getXmlCatalog() { return xmlCatalog; }

    public void setXmlCatalog(XMLCatalog xmlCatalog) { this.xmlCatalog = xmlCatalog; }

    public File getCatalog() { return catalog; }

    public void setCatalog(File catalog) { this.catalog = catalog; }

    public File getXauthfile() { return xauthfile; }

    public void setXauthfile(File xauthfile) { this.xauthfile = xauthfile; }

    public String getWsdllocationOverride() { return wsdllocationOverride; }

    public void setWsdllocationOverride(String location) { this.wsdllocationOverride = location; }

    public void setDebugLevel(String debugLevel) { this.debugLevel = debugLevel; }

    public boolean isVerbose() { return verbose; }

    public void setVerbose(boolean verbose) { this.verbose = verbose; }

    /** Debug also keeps the generated sources (wsimport -keep). */
    public boolean isDebug() { return debug; }

    public void setDebug(boolean debug) { this.debug = debug; }

    public boolean isFailonerror() { return failonerror; }

    public void setFailonerror(boolean failonerror) { this.failonerror = failonerror; }

    public void setFork(boolean fork) { this.fork = fork; }

    public void setCopyWsdl(boolean copyWsdl) { this.copyWsdl = copyWsdl; }

    public void setGenRuntimeCatalog(boolean genRuntimeCatalog) { this.genRuntimeCatalog = genRuntimeCatalog; }

    public void setIncludeantruntime(boolean include) { this.includeantruntime = include; }

    public void setIncludejavaruntime(boolean include) { this.includejavaruntime = include; }
}
