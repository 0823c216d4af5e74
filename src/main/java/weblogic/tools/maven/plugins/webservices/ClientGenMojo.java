/*
 * Runs JAX-WS client generation from a WSDL as the ws-clientgen goal. execute cleans the list
 * parameters and saves java.class.path, then extends it with the project's artifacts. It builds a
 * ClientGen through createClientGen, runs it, and restores the class path in a finally block.
 * createClientGen folds the single binding into bindings, then copies the WSDL, package,
 * destination, binding files and an Options object built from the remaining parameters. createTask
 * instead hands most of the same settings to a client-gen task created by a JwsModule.
 */
package weblogic.tools.maven.plugins.webservices;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.tools.ant.types.Reference;
import org.apache.tools.ant.types.XMLCatalog;

import weblogic.tools.maven.plugins.parameters.ListParameterCleaner;
import weblogic.tools.maven.plugins.parameters.MojoClasspathBuilder;
import weblogic.wsee.WebServiceType;
import weblogic.wsee.tools.WsBuildException;
import weblogic.wsee.tools.anttasks.ClientGenFacadeTask;
import weblogic.wsee.tools.anttasks.JwsModule;
import weblogic.wsee.tools.clientgen.ClientGen;
import weblogic.wsee.tools.clientgen.ClientGenFactory;
import weblogic.wsee.tools.clientgen.jaxws.Options;
import weblogic.wsee.tools.logging.MavenLogger;

/**
 * Dependency resolution for compile and runtime scopes makes project.getArtifacts() hold those
 * artifacts, and both modJavaClasspath and setDepends read that set.
 */
@Deprecated
@Mojo(name = "ws-clientgen", defaultPhase = LifecyclePhase.GENERATE_SOURCES, requiresDependencyResolution = ResolutionScope.COMPILE_PLUS_RUNTIME)
public class ClientGenMojo extends AbstractWsMojo {
    @Parameter(property = "wsdl", required = true)
    String wsdl;

    @Parameter(property = "packageName")
    String packageName;

    @Parameter(property = "destDir")
    String destDir;

    /**
     * Passed on as a File only when non-null and non-empty.
     */
    @Parameter(property = "catalog")
    String catalog;

    /**
     * A single binding path; foldBinding appends it after the existing bindings entries, and only
     * when it is non-empty.
     */
    @Parameter(property = "binding")
    String binding;

    /** Found by Maven before addBinding, so binding is kept and folded into bindings at use. */
    public void setBinding(String binding) {
        this.binding = binding;
    }

    @Parameter(property = "wsdlLocation")
    String wsdlLocation;

    /**
     * Each entry becomes an Ant FileSet rooted at its srcDir; see setProduces.
     */
    @Parameter(property = "produces")
    protected ArrayList<FileSet> produces = new ArrayList<FileSet>();

    public void addProduce(FileSet produce) {
        produces.add(produce);
    }

    @Parameter(property = "bindings")
    protected ArrayList<String> bindings = new ArrayList<String>();

    public void addBinding(String binding) {
        bindings.add(binding);
    }

    /**
     * A ready-made Ant FileSet, added after every converted produces entry.
     */
    @Parameter(property = "produce")
    org.apache.tools.ant.types.FileSet produce;

    /**
     * Used only when it is given and its destinationName is non-null.
     */
    @Parameter(property = "jmstransportclient")
    JMSTransportClient jmstransportclient;

    /**
     * Only its refid is read, and it becomes the reference id of an Ant XMLCatalog.
     */
    @Parameter(property = "xmlCatalog")
    XmlCatalog xmlCatalog;

    @Parameter(property = "copyWsdl", defaultValue = "false")
    boolean copyWsdl;

    @Parameter(property = "genRuntimeCatalog", defaultValue = "false")
    boolean genRuntimeCatalog;

    @Parameter(property = "includeAntRuntime", defaultValue = "true")
    boolean includeAntRuntime;

    @Parameter(property = "includeJavaRuntime", defaultValue = "true")
    boolean includeJavaRuntime;

    @Parameter(property = "fork", defaultValue = "false")
    boolean fork;

    /**
     * Turned into a File only when non-null and non-empty.
     */
    @Parameter(property = "xauthfile")
    String xauthfile;

    @Parameter(property = "verbose", defaultValue = "false")
    boolean verbose;

    @Parameter(property = "failOnError", defaultValue = "true")
    boolean failOnError;

    @Parameter(property = "debug", defaultValue = "false")
    boolean debug;

    @Parameter(property = "debugLevel")
    String debugLevel;

    public void execute() throws MojoExecutionException, MojoFailureException {
        // Runs before anything below reads produces or bindings.
        cleanListParameters();
        // Must come before modJavaClasspath, which builds on originalJavaCp, and it gives the
        // finally block the value to restore.
        saveOriginalJavaCp();
        try {
            modJavaClasspath();

            ClientGen<Options> clientGen = createClientGen();
            clientGen.execute();
        } catch (Throwable e) { //Include Errors
            throw new MojoFailureException("ws-clientgen goal failed: " + e.getMessage(), e);
        } finally {
            // Puts the class path back whether generation succeeded or failed.
            restoreOriginalJavaCp();
        }
    }

    private void cleanListParameters() {
        ListParameterCleaner listParameterCleaner = new ListParameterCleaner();
        listParameterCleaner.clean(produces);
        listParameterCleaner.clean(bindings);
    }

    /**
     * Order is logger, WSDL, then the optional package and destination, binding files, and last
     * the Options object.
     */
    private void initClientGen(ClientGen<Options> clientGen) {
        MavenLogger mavenLog = new MavenLogger(getLog());
        clientGen.setLogger(mavenLog);
        clientGen.setWsdl(wsdl);
        setPackageName(clientGen);
        setDestDir(clientGen);
        setBindings(clientGen);
        setOptions(clientGen);
    }

    private void setOptions(ClientGen<Options> clientGen) {
        Options jaxwsOptions = new Options();
        populateWsOptions(jaxwsOptions);
        clientGen.setOptions(jaxwsOptions);
    }

    /**
     * wsdlLocation and debugLevel are passed even when null, while xauthfile and catalog are
     * passed only when set.
     */
    private void populateWsOptions(Options jaxwsOptions) {
        setTransportClient(jaxwsOptions);
        setDepends(jaxwsOptions);
        setProduces(jaxwsOptions);
        setXmlCatalog(jaxwsOptions);
        jaxwsOptions.setGenRuntimeCatalog(genRuntimeCatalog);
        jaxwsOptions.setWsdllocationOverride(wsdlLocation);
        jaxwsOptions.setCopyWsdl(copyWsdl);
        jaxwsOptions.setDebug(debug);
        jaxwsOptions.setDebugLevel(debugLevel);
        jaxwsOptions.setFailonerror(failOnError);
        jaxwsOptions.setVerbose(verbose);
        jaxwsOptions.setFork(fork);
        if (isSet(xauthfile)) {
            jaxwsOptions.setXauthfile(new File(xauthfile));
        }
        jaxwsOptions.setIncludeantruntime(includeAntRuntime);
        jaxwsOptions.setIncludejavaruntime(includeJavaRuntime);
        if (isSet(catalog)) {
            jaxwsOptions.setCatalog(new File(catalog));
        }
    }

    private void setProduces(Options jaxwsOptions) {
        // Example: an entry with srcDir gen and sourceIncludes *.xml yields an Ant FileSet with
        // dir gen and that include pattern; an empty list adds nothing here.
        if (produces != null && produces.size() > 0) {
            for (FileSet file : produces) {
                org.apache.tools.ant.types.FileSet fs = new org.apache.tools.ant.types.FileSet();
                fs.setDir(new File(file.srcDir));
                fs.setIncludes(file.sourceIncludes);
                fs.setExcludes(file.sourceExcludes);
                jaxwsOptions.addConfiguredProduces(fs);
            }
        }
        if (produce != null) {
            jaxwsOptions.addConfiguredProduces(produce);
        }
    }

    /**
     * A null packageName leaves the generator untouched, but an empty string is still passed;
     * createTask instead requires isSet.
     */
    private void setPackageName(ClientGen<?> clientGen) {
        if (packageName != null) {
            clientGen.setPackageName(packageName);
        }
    }

    private void setDestDir(ClientGen<?> clientGen) {
        if (destDir != null) {
            clientGen.setDestDir(new File(destDir));
        }
    }

    private void setBindings(ClientGen<?> clientGen) {
        // Example: bindings [a.xml, b.xml] become File[]{a.xml, b.xml} in the same order; an empty
        // list sets no binding files.
        if (bindings != null && bindings.size() > 0) {
            List<File> bindingFiles = new ArrayList<File>();
            for (String bindingPath : bindings) {
                bindingFiles.add(new File(bindingPath));
            }
            clientGen.setBindingFiles(bindingFiles.toArray(new File[0]));
        }
    }

    /**
     * Must run before the bindings list is read. Example: bindings [a.xml] with binding b.xml
     * gives [a.xml, b.xml].
     */
    private void foldBinding() {
        // The single binding is used only if set, appended after the bindings list.
        if (isSet(binding)) {
            bindings.add(binding);
        }
    }

    private void setXmlCatalog(Options jaxwsOptions) {
        if (xmlCatalog != null) {
            XMLCatalog cat = new XMLCatalog();
            Reference ref = new Reference();
            ref.setRefId(xmlCatalog.refid);
            cat.setRefid(ref);
            jaxwsOptions.setXmlCatalog(cat);
        }
    }

    private void setTransportClient(Options jaxwsOptions) {
        // A null client or a null destinationName means no JMS URI is set, whatever the other
        // fields hold.
        if (jmstransportclient != null && jmstransportclient.destinationName != null) {
            jaxwsOptions.setJmsUri(jmstransportclient.toJmsUri());
        }
    }

    private void setDepends(Options jaxwsOptions) {
        // Each resolved artifact file goes in as its own single-file Ant FileSet, in the order the
        // builder returns them.
        MojoClasspathBuilder mojoClasspathBuilder = new MojoClasspathBuilder();

        Collection<File> dependencyFiles = mojoClasspathBuilder.buildDependencyFiles(project.getArtifacts());
        for (File f : dependencyFiles) {
            org.apache.tools.ant.types.FileSet fset = new org.apache.tools.ant.types.FileSet();
            fset.setFile(f);
            jaxwsOptions.addConfiguredDepends(fset);
        }
    }

    public ClientGen<Options> createClientGen() throws WsBuildException {
        // Always a JAX-WS generator.
        ClientGen<Options> clientGen = ClientGenFactory.newInstance(WebServiceType.JAXWS);
        // Folding first lets setBindings, reached through initClientGen, see the single binding.
        foldBinding();
        initClientGen(clientGen);
        return clientGen;
    }

    /**
     * An alternative to createClientGen that configures a task from the given module with
     * bindings, WSDL, location, copy flag, fixed JAXWS type, and optional package and catalog; the
     * Options-only settings are not applied on this path.
     */
    public ClientGenFacadeTask createTask(JwsModule jmod) throws WsBuildException {
        foldBinding();
        ClientGenFacadeTask task = jmod.createClientGen();
        for (String b : bindings) {
            org.apache.tools.ant.types.FileSet bset = new org.apache.tools.ant.types.FileSet();
            bset.setFile(new File(b));
            task.addBinding(bset);
        }
        task.setWsdl(wsdl);
        task.setWsdlLocation(wsdlLocation);
        task.setCopyWsdl(copyWsdl);
        task.setType("JAXWS");
        // Only a non-empty packageName is passed.
        if (isSet(packageName)) {
            task.setPackageName(packageName);
        }
        if (xmlCatalog != null) {
            XMLCatalog antCat = new XMLCatalog();
            Reference ref = new Reference();
            ref.setRefId(xmlCatalog.refid);
            antCat.setRefid(ref);
            task.addConfiguredXmlCatalog(antCat);
        }
        return task;
    }
}
