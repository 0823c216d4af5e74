/*
 * Collects the appc goal's settings through setters, and constructArgs turns them into a
 * weblogic.appc argument array. A string option becomes a name-value pair only when non-empty, and
 * a boolean becomes a lone flag only when true. maxfiles appears only when it is neither null nor
 * -1. All of these checks go through the shared FlagPrinter. The project's dependency files follow
 * as -classpath, and the source is appended last as the one positional argument.
 */
package weblogic.tools.maven.plugins.parameters;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.logging.Log;

/**
 * The values of the appc goal, turned into weblogic.appc arguments by {@link #constructArgs}: each
 * option that is set under the name appc gives it, the project's class path, and the source last.
 */
public class AppcParameters {

	/**
	 * Turns the resolved artifacts into the path-separated string that follows -classpath.
	 */
	private final MojoClasspathBuilder classpathBuilder;
	/**
	 * Applies the set/unset rules to every option, so a null or empty string and a false flag add
	 * nothing to the arguments.
	 */
	private final FlagPrinter flagPrinter;

	private String altappdd;
	private String altwlsappdd;
	private boolean basicClientJar;
	private String clientJarOutputDir;
	private boolean commentary;
	private String compiler;
	private String compilerClass;
	private boolean continueCompilation;
	private boolean debug;
	private boolean deprecation;
	private String destdir;
	private boolean enableHotCodeGen;
	private boolean forceGeneration;
	private boolean idl;
	private String idlDirectory;
	private boolean idlFactories;
	private String idlMethodSignatures;
	private boolean idlNoAbstractInterfaces;
	private boolean idlNoValueTypes;
	private boolean idlOrbix;
	private boolean idlOverwrite;
	private boolean idlVerbose;
	private boolean idlVisibroker;
	private boolean ignorePlanValidation;
	private boolean iiop;
	private String iiopDirectory;
	private boolean keepgenerated;
	private String libraries;
	private String librarydir;
	private boolean lineNumbers;
	private File manifest;
	/**
	 * Boxed so that null, like -1, means no -maxfiles argument.
	 */
	private Integer maxfiles;
	private boolean noexit;
	private boolean normi;
	private boolean nowarn;
	private boolean nowrite;
	private boolean optimize;
	private String output;
	private String plan;
	private boolean quiet;
	private String runtimeFlags;
	private String sourceVersion;
	private String targetVersion;
	private boolean verbose;
	private boolean verboseJavac;
	private boolean writeInferredDescriptors;
	/**
	 * Added last as a positional argument; unlike the options, it is added without any set check.
	 */
	private String source;

	/**
	 * Keeps both helpers for constructArgs; no arguments are built until that method is called.
	 */
	public AppcParameters(Log log, MojoClasspathBuilder classpathBuilder, FlagPrinter flagPrinter) {
		this.classpathBuilder = classpathBuilder;
		this.flagPrinter = flagPrinter;
	}

	public void setAltappdd(String altappdd) {
		this.altappdd = altappdd;
	}

	public void setAltwlsappdd(String altwlsappdd) {
		this.altwlsappdd = altwlsappdd;
	}

	public void setBasicClientJar(boolean basicClientJar) {
		this.basicClientJar = basicClientJar;
	}

	public void setClientJarOutputDir(String clientJarOutputDir) {
		this.clientJarOutputDir = clientJarOutputDir;
	}

	public void setCommentary(boolean commentary) {
		this.commentary = commentary;
	}

	public void setCompiler(String compiler) {
		this.compiler = compiler;
	}

	public void setCompilerClass(String compilerClass) {
		this.compilerClass = compilerClass;
	}

	public void setContinueCompilation(boolean continueCompilation) {
		this.continueCompilation = continueCompilation;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setDeprecation(boolean deprecation) {
		this.deprecation = deprecation;
	}

	public void setDestdir(String destdir) {
		this.destdir = destdir;
	}

	public void setEnableHotCodeGen(boolean enableHotCodeGen) {
		this.enableHotCodeGen = enableHotCodeGen;
	}

	public void setForceGeneration(boolean forceGeneration) {
		this.forceGeneration = forceGeneration;
	}

	public void setIdl(boolean idl) {
		this.idl = idl;
	}

	public void setIdlDirectory(String idlDirectory) {
		this.idlDirectory = idlDirectory;
	}

	public void setIdlFactories(boolean idlFactories) {
		this.idlFactories = idlFactories;
	}

	public void setIdlMethodSignatures(String idlMethodSignatures) {
		this.idlMethodSignatures = idlMethodSignatures;
	}

	public void setIdlNoAbstractInterfaces(boolean idlNoAbstractInterfaces) {
		this.idlNoAbstractInterfaces = idlNoAbstractInterfaces;
	}

	public void setIdlNoValueTypes(boolean idlNoValueTypes) {
		this.idlNoValueTypes = idlNoValueTypes;
	}

	public void setIdlOrbix(boolean idlOrbix) {
		this.idlOrbix = idlOrbix;
	}

	public void setIdlOverwrite(boolean idlOverwrite) {
		this.idlOverwrite = idlOverwrite;
	}

	public void setIdlVerbose(boolean idlVerbose) {
		this.idlVerbose = idlVerbose;
	}

	public void setIdlVisibroker(boolean idlVisibroker) {
		this.idlVisibroker = idlVisibroker;
	}

	public void setIgnorePlanValidation(boolean ignorePlanValidation) {
		this.ignorePlanValidation = ignorePlanValidation;
	}

	public void setIiop(boolean iiop) {
		this.iiop = iiop;
	}

	public void setIiopDirectory(String iiopDirectory) {
		this.iiopDirectory = iiopDirectory;
	}

	public void setKeepgenerated(boolean keepgenerated) {
		this.keepgenerated = keepgenerated;
	}

	public void setLibraries(String libraries) {
		this.libraries = libraries;
	}

	public void setLibrarydir(String librarydir) {
		this.librarydir = librarydir;
	}

	public void setLineNumbers(boolean lineNumbers) {
		this.lineNumbers = lineNumbers;
	}

	public void setManifest(File manifest) {
		this.manifest = manifest;
	}

	public void setMaxfiles(Integer maxfiles) {
		this.maxfiles = maxfiles;
	}

	public void setNoexit(boolean noexit) {
		this.noexit = noexit;
	}

	public void setNormi(boolean normi) {
		this.normi = normi;
	}

	public void setNowarn(boolean nowarn) {
		this.nowarn = nowarn;
	}

	public void setNowrite(boolean nowrite) {
		this.nowrite = nowrite;
	}

	public void setOptimize(boolean optimize) {
		this.optimize = optimize;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	public void setRuntimeFlags(String runtimeFlags) {
		this.runtimeFlags = runtimeFlags;
	}

	public void setSourceVersion(String sourceVersion) {
		this.sourceVersion = sourceVersion;
	}

	public void setTargetVersion(String targetVersion) {
		this.targetVersion = targetVersion;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void setVerboseJavac(boolean verboseJavac) {
		this.verboseJavac = verboseJavac;
	}

	public void setWriteInferredDescriptors(boolean writeInferredDescriptors) {
		this.writeInferredDescriptors = writeInferredDescriptors;
	}

	/**
	 * The only getter here, so callers can read the source back after setting it.
	 */
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @param artifacts the project's resolved dependencies, passed as -classpath
	 * @return the weblogic.appc arguments
	 */
	public String[] constructArgs(Collection<Artifact> artifacts) {
		// Arguments follow the order of the calls below, not the order the setters were called in,
		// and each call only appends. For example, with only debug true, destdir "out", source
		// "app.ear" and no artifact files, the result is -g, -d, out, app.ear.
		List<String> args = new ArrayList<String>();
		flagPrinter.printOption(args, "-altappdd", altappdd);
		flagPrinter.printOption(args, "-altwlsappdd", altwlsappdd);
		flagPrinter.printFlag(args, "-basicClientJar", basicClientJar);
		flagPrinter.printOption(args, "-clientJarOutputDir", clientJarOutputDir);
		flagPrinter.printFlag(args, "-commentary", commentary);
		flagPrinter.printOption(args, "-compiler", compiler);
		// compilerClass is spelled -compilerclass, in lower case.
		flagPrinter.printOption(args, "-compilerclass", compilerClass);
		flagPrinter.printFlag(args, "-continueCompilation", continueCompilation);
		// The debug setting goes out as -g, and optimize further down goes out as -O.
		flagPrinter.printFlag(args, "-g", debug);
		flagPrinter.printFlag(args, "-deprecation", deprecation);
		// destdir becomes -d.
		flagPrinter.printOption(args, "-d", destdir);
		flagPrinter.printFlag(args, "-enableHotCodeGen", enableHotCodeGen);
		flagPrinter.printFlag(args, "-forceGeneration", forceGeneration);
		flagPrinter.printFlag(args, "-idl", idl);
		flagPrinter.printOption(args, "-idlDirectory", idlDirectory);
		flagPrinter.printFlag(args, "-idlFactories", idlFactories);
		flagPrinter.printOption(args, "-idlMethodSignatures", idlMethodSignatures);
		flagPrinter.printFlag(args, "-idlNoAbstractInterfaces", idlNoAbstractInterfaces);
		flagPrinter.printFlag(args, "-idlNoValueTypes", idlNoValueTypes);
		flagPrinter.printFlag(args, "-idlOrbix", idlOrbix);
		flagPrinter.printFlag(args, "-idlOverwrite", idlOverwrite);
		flagPrinter.printFlag(args, "-idlVerbose", idlVerbose);
		flagPrinter.printFlag(args, "-idlVisibroker", idlVisibroker);
		flagPrinter.printFlag(args, "-ignorePlanValidation", ignorePlanValidation);
		flagPrinter.printFlag(args, "-iiop", iiop);
		flagPrinter.printOption(args, "-iiopDirectory", iiopDirectory);
		flagPrinter.printFlag(args, "-keepgenerated", keepgenerated);
		// libraries is sent as -library, with the whole string as a single value.
		flagPrinter.printOption(args, "-library", libraries);
		flagPrinter.printOption(args, "-librarydir", librarydir);
		flagPrinter.printFlag(args, "-lineNumbers", lineNumbers);
		// The manifest becomes an absolute path here; a null file stays null and so prints
		// nothing.
		flagPrinter.printOption(args, "-manifest", manifest == null ? null : manifest.getAbsolutePath());
		// The Integer overload is used here: maxfiles 500 adds -maxfiles and "500", while null or
		// -1 adds nothing.
		flagPrinter.printOption(args, "-maxfiles", maxfiles);
		flagPrinter.printFlag(args, "-noexit", noexit);
		flagPrinter.printFlag(args, "-normi", normi);
		flagPrinter.printFlag(args, "-nowarn", nowarn);
		flagPrinter.printFlag(args, "-nowrite", nowrite);
		flagPrinter.printFlag(args, "-O", optimize);
		flagPrinter.printOption(args, "-output", output);
		flagPrinter.printOption(args, "-plan", plan);
		flagPrinter.printFlag(args, "-quiet", quiet);
		// runtimeFlags goes out as -runtimeflags with the whole string as one argument, so the
		// flags inside it are not split here.
		flagPrinter.printOption(args, "-runtimeflags", runtimeFlags);
		// This -source is the Java language version from sourceVersion; the source field itself
		// has no option name.
		flagPrinter.printOption(args, "-source", sourceVersion);
		flagPrinter.printOption(args, "-target", targetVersion);
		flagPrinter.printFlag(args, "-verbose", verbose);
		flagPrinter.printFlag(args, "-verboseJavac", verboseJavac);
		flagPrinter.printFlag(args, "-writeInferredDescriptors", writeInferredDescriptors);
		// With no artifact files the class path is empty, so printOption leaves -classpath out
		// entirely. Two jars give one value, such as /r/a.jar:/r/b.jar where the separator is a
		// colon.
		flagPrinter.printOption(args, "-classpath", classpathBuilder.buildClasspath(artifacts));
		args.add(source);
		// Copies the list into an array of exactly its size.
		return args.toArray(new String[args.size()]);
	}
}
