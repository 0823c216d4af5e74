/*
 * Maven goal "appc", which runs the WebLogic application compiler weblogic.appc in Maven's own JVM
 * on the packaged archive. Each configured field is copied into an AppcParameters object. That
 * object builds the argument array together with the project's resolved artifacts, and the array
 * goes to appc.main. Any exception from building the arguments or from the compiler is passed to
 * MojoExceptionHandler along with the verbose flag.
 */
package weblogic.tools.maven.plugins.compile;

import java.io.File;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;

import weblogic.appc;
import weblogic.tools.maven.plugins.BaseMojo;
import weblogic.tools.maven.plugins.parameters.AppcParameters;
import weblogic.tools.maven.plugins.parameters.FlagPrinter;
import weblogic.tools.maven.plugins.parameters.MojoClasspathBuilder;
import weblogic.tools.maven.plugins.utils.MojoExceptionHandler;

/**
 * Bound by default to the package phase, so the archive named by source is already built; compile
 * and runtime dependency resolution fills project.getArtifacts() before execute reads it.
 */
@Mojo(name = "appc", defaultPhase = LifecyclePhase.PACKAGE,
   requiresDependencyResolution = ResolutionScope.COMPILE_PLUS_RUNTIME )
public class AppcMojo extends BaseMojo {

	/**
	 * Each property name lets the value be set on the command line, for example -Dverbose=true, as
	 * well as in the plugin configuration.
	 */
	@Parameter(property = "altappdd")
	String altappdd;

	@Parameter(property = "altwlsappdd")
	String altwlsappdd;

	@Parameter(property = "basicClientJar", defaultValue = "false")
	boolean basicClientJar;

	@Deprecated
	@Parameter(property = "classpath")
	String classpath;

	@Parameter(property = "clientJarOutputDir", defaultValue = "${project.build.directory}")
	String clientJarOutputDir;

	/**
	 * Deprecated, but still forwarded by populateAppcParameters, as are enableHotCodeGen, normi
	 * and nowrite.
	 */
	@Deprecated
	@Parameter(property = "commentary", defaultValue = "false")
	boolean commentary;

	@Parameter(property = "compiler")
	String compiler;

	@Parameter(property = "compilerClass", defaultValue = "com.sun.tools.javac.Main")
	String compilerClass;

	@Parameter(property = "continueCompilation", defaultValue = "false")
	boolean continueCompilation;

	@Parameter(property = "debug", defaultValue = "false")
	boolean debug;

	@Parameter(property = "deprecation", defaultValue = "false")
	boolean deprecation;

	@Parameter(property = "destdir")
	String destdir;

	@Deprecated
	@Parameter(property = "enableHotCodeGen", defaultValue = "false")
	boolean enableHotCodeGen;

	@Parameter(property = "forceGeneration", defaultValue = "false")
	boolean forceGeneration;

	@Parameter(property = "idl", defaultValue = "false")
	boolean idl;

	@Parameter(property = "idlDirectory")
	String idlDirectory;

	@Parameter(property = "idlFactories", defaultValue = "false")
	boolean idlFactories;

	@Parameter(property = "idlMethodSignatures")
	String idlMethodSignatures;

	@Parameter(property = "idlNoAbstractInterfaces", defaultValue = "false")
	boolean idlNoAbstractInterfaces;

	@Parameter(property = "idlNoValueTypes", defaultValue = "false")
	boolean idlNoValueTypes;

	@Parameter(property = "idlOrbix", defaultValue = "false")
	boolean idlOrbix;

	@Parameter(property = "idlOverwrite", defaultValue = "false")
	boolean idlOverwrite;

	@Parameter(property = "idlVerbose", defaultValue = "false")
	boolean idlVerbose;

	@Parameter(property = "idlVisibroker", defaultValue = "false")
	boolean idlVisibroker;

	@Parameter(property = "ignorePlanValidation", defaultValue = "false")
	boolean ignorePlanValidation;

	@Parameter(property = "iiop", defaultValue = "false")
	boolean iiop;

	@Parameter(property = "iiopDirectory")
	String iiopDirectory;

	@Parameter(property = "keepgenerated", defaultValue = "false")
	boolean keepgenerated;

	@Parameter(property = "libraries")
	String libraries;

	@Parameter(property = "librarydir")
	String librarydir;

	@Parameter(property = "lineNumbers", defaultValue = "false")
	boolean lineNumbers;

	@Parameter(property = "manifest")
	File manifest;

	/**
	 * Integer rather than int, so an unset value stays null instead of becoming 0.
	 */
	@Parameter(property = "maxfiles")
	Integer maxfiles;

	@Deprecated
	@Parameter(property = "middlewareHome")
	String middlewareHome;

	/**
	 * Unlike the other boolean flags here, this one defaults to true.
	 */
	@Parameter(property = "noexit", defaultValue = "true")
	boolean noexit;

	@Deprecated
	@Parameter(property = "normi", defaultValue = "false")
	boolean normi;

	@Parameter(property = "nowarn", defaultValue = "false")
	boolean nowarn;

	@Deprecated
	@Parameter(property = "nowrite", defaultValue = "false")
	boolean nowrite;

	@Parameter(property = "optimize", defaultValue = "false")
	boolean optimize;

	@Parameter(property = "output")
	String output;

	@Parameter(property = "plan")
	String plan;

	/**
	 * The maven project.
	 *
	 */
	@Parameter(defaultValue = "${project}", readonly = true)
	MavenProject project;

	@Parameter(property = "quiet", defaultValue = "false")
	boolean quiet;

    @Parameter(property = "runtimeFlags")
	String runtimeFlags;

	@Deprecated
	@Parameter(property = "serverClasspath")
	String serverClasspath;

	/**
	 * Defaults to the packaged artifact in the build directory, so artifactId shop with packaging
	 * war gives <build dir>/shop.war.
	 */
	@Parameter(property = "source", defaultValue = "${project.build.directory}/${project.artifactId}.${project.packaging}")
	String source;

	@Parameter(property = "sourceVersion")
	String sourceVersion;

	@Deprecated
	@Parameter(property = "supressCompiler", defaultValue = "true")
	boolean supressCompiler;

	@Parameter(property = "targetVersion")
	String targetVersion;

	@Parameter(property = "verbose", defaultValue = "false")
	boolean verbose;

	@Parameter(property = "verboseJavac", defaultValue = "false")
	boolean verboseJavac;

	@Deprecated
	@Parameter(property = "weblogicHome")
	String weblogicHome;

	@Parameter(property = "writeInferredDescriptors", defaultValue = "false")
	boolean writeInferredDescriptors;

	/**
	 * This private field hides BaseMojo's exceptionHandler inside this class, and execute replaces
	 * it with a fresh handler on every run.
	 */
	private MojoExceptionHandler exceptionHandler;

	public void execute() throws MojoExecutionException {
		exceptionHandler = new MojoExceptionHandler();
		try {
			AppcParameters parameters = new AppcParameters(getLog(),
					new MojoClasspathBuilder(), new FlagPrinter());
			// Must run before constructArgs, so the argument array is built from the configured
			// values.
			populateAppcParameters(parameters);
			// constructArgs receives the dependency artifacts resolved for compile and runtime
			// scope, as declared on the class annotation.
			String[] args = parameters.constructArgs(project.getArtifacts());
			getLog().info("Running weblogic.appc on " + parameters.getSource());
			appc.main(args);
		} catch (Exception e) {
			// Every failure, including one thrown by appc itself, is funnelled here together with
			// the verbose setting.
			exceptionHandler.handleExecutionException(e, true, verbose);
		}
	}

	/**
	 * Copies each field one to one into the parameter object, with no validation at this point.
	 */
	private void populateAppcParameters(AppcParameters params) {
		params.setAltappdd(altappdd);
		params.setAltwlsappdd(altwlsappdd);
		params.setBasicClientJar(basicClientJar);
		params.setClientJarOutputDir(clientJarOutputDir);
		params.setCommentary(commentary);
		params.setCompiler(compiler);
		params.setCompilerClass(compilerClass);
		params.setContinueCompilation(continueCompilation);
		params.setDebug(debug);
		params.setDeprecation(deprecation);
		params.setDestdir(destdir);
		params.setEnableHotCodeGen(enableHotCodeGen);
		params.setForceGeneration(forceGeneration);
		params.setIdl(idl);
		params.setIdlDirectory(idlDirectory);
		params.setIdlFactories(idlFactories);
		params.setIdlMethodSignatures(idlMethodSignatures);
		params.setIdlNoAbstractInterfaces(idlNoAbstractInterfaces);
		params.setIdlNoValueTypes(idlNoValueTypes);
		params.setIdlOrbix(idlOrbix);
		params.setIdlOverwrite(idlOverwrite);
		params.setIdlVerbose(idlVerbose);
		params.setIdlVisibroker(idlVisibroker);
		params.setIgnorePlanValidation(ignorePlanValidation);
		params.setIiop(iiop);
		params.setIiopDirectory(iiopDirectory);
		params.setKeepgenerated(keepgenerated);
		params.setLibraries(libraries);
		params.setLibrarydir(librarydir);
		params.setLineNumbers(lineNumbers);
		params.setManifest(manifest);
		params.setMaxfiles(maxfiles);
		params.setNoexit(noexit);
		params.setNormi(normi);
		params.setNowarn(nowarn);
		params.setNowrite(nowrite);
		params.setOptimize(optimize);
		params.setOutput(output);
		params.setPlan(plan);
		params.setQuiet(quiet);
		params.setRuntimeFlags(runtimeFlags);
		// Source is the one value changed on the way, made absolute with fixPath: target/app.ear
		// run from /build becomes /build/target/app.ear.
		params.setSource(fixPath(source));
		params.setSourceVersion(sourceVersion);
		params.setTargetVersion(targetVersion);
		params.setVerbose(verbose);
		params.setVerboseJavac(verboseJavac);
		params.setWriteInferredDescriptors(writeInferredDescriptors);
	}

}
