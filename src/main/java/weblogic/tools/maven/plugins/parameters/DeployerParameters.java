/*
 * Holds the options shared by the weblogic.Deployer goals, and each subclass adds its own options
 * through the addActionArgs hook. Callers fill the values through setters and then call
 * constructArgs. It appends credentials, the action flag, naming and target options, versions,
 * numeric timeouts, staging and behaviour flags, subclass options and finally the output flags.
 * Every inclusion decision goes through the shared FlagPrinter.
 */
package weblogic.tools.maven.plugins.parameters;

import java.util.ArrayList;
import java.util.List;

import org.apache.maven.plugin.logging.Log;

/**
 * The values of a deployer goal, turned into weblogic.Deployer arguments by {@link #constructArgs()}:
 * the connection, the action as a flag, then each option that is set under its own name. A boolean
 * appears only when true, a string only when set, and a -1 number not at all.
 */
public abstract class DeployerParameters {

	/**
	 * Shared with subclasses, so their addActionArgs applies the same set/unset rules.
	 */
	protected final FlagPrinter flagPrinter;

	protected String adminurl;
	protected String user;
	protected String password;
	protected String userConfigFile;
	protected String userKeyFile;
	/**
	 * Not a name-value option: its value becomes the flag itself. For example, action "undeploy"
	 * with name "app" and targets "s1" yields -undeploy, -name, app, -targets, s1.
	 */
	protected String action;
	protected String name;
	protected String source;
	protected String targets;
	protected String submoduletargets;
	protected String resourceGroup;
	protected String partition;
	protected String resourceGroupTemplate;
	protected String plan;
	protected String planversion;
	protected String appversion;
	protected String id;
	protected String securityModel;
	/**
	 * Boxed numbers: null or -1 leaves the option out, while any other value, including 0, is
	 * printed.
	 */
	protected Integer timeout;
	protected Integer retiretimeout;
	protected Integer rmiGracePeriod;
	protected boolean stage;
	protected boolean nostage;
	protected boolean external_stage;
	protected boolean upload;
	protected boolean remote;
	protected boolean nowait;
	protected boolean noversion;
	protected boolean removePlanOverride;
	protected boolean enableSecurityValidation;
	protected boolean debug;
	protected boolean verbose;
	protected boolean examples;
	protected boolean advanced;
	protected boolean version;

	/**
	 * Protected, so only subclasses create instances, one per goal.
	 */
	protected DeployerParameters(Log log, FlagPrinter flagPrinter, ListParameterCleaner listParameterCleaner) {
		this.flagPrinter = flagPrinter;
	}

	public void setAdminurl(String adminurl) {
		this.adminurl = adminurl;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserConfigFile(String userConfigFile) {
		this.userConfigFile = userConfigFile;
	}

	public void setUserKeyFile(String userKeyFile) {
		this.userKeyFile = userKeyFile;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTargets(String targets) {
		this.targets = targets;
	}

	public void setSubmoduletargets(String submoduletargets) {
		this.submoduletargets = submoduletargets;
	}

	public void setResourceGroup(String resourceGroup) {
		this.resourceGroup = resourceGroup;
	}

	public void setPartition(String partition) {
		this.partition = partition;
	}

	public void setResourceGroupTemplate(String resourceGroupTemplate) {
		this.resourceGroupTemplate = resourceGroupTemplate;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public void setPlanversion(String planversion) {
		this.planversion = planversion;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSecurityModel(String securityModel) {
		this.securityModel = securityModel;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}

	public void setRetiretimeout(Integer retiretimeout) {
		this.retiretimeout = retiretimeout;
	}

	public void setRmiGracePeriod(Integer rmiGracePeriod) {
		this.rmiGracePeriod = rmiGracePeriod;
	}

	public void setStage(boolean stage) {
		this.stage = stage;
	}

	public void setNostage(boolean nostage) {
		this.nostage = nostage;
	}

	public void setExternal_stage(boolean external_stage) {
		this.external_stage = external_stage;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}

	public void setRemote(boolean remote) {
		this.remote = remote;
	}

	public void setNowait(boolean nowait) {
		this.nowait = nowait;
	}

	public void setNoversion(boolean noversion) {
		this.noversion = noversion;
	}

	public void setRemovePlanOverride(boolean removePlanOverride) {
		this.removePlanOverride = removePlanOverride;
	}

	public void setEnableSecurityValidation(boolean enableSecurityValidation) {
		this.enableSecurityValidation = enableSecurityValidation;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void setExamples(boolean examples) {
		this.examples = examples;
	}

	public void setAdvanced(boolean advanced) {
		this.advanced = advanced;
	}

	public void setVersion(boolean version) {
		this.version = version;
	}

	/**
	 * @return the weblogic.Deployer arguments for the values that are set
	 */
	public String[] constructArgs() {
		List<String> args = new ArrayList<String>();
		flagPrinter.printOption(args, "-adminurl", adminurl);
		// The user field is sent as -username, not -user.
		flagPrinter.printOption(args, "-username", user);
		flagPrinter.printOption(args, "-password", password);
		flagPrinter.printOption(args, "-userconfigfile", userConfigFile);
		flagPrinter.printOption(args, "-userkeyfile", userKeyFile);
		// Checked with isSet, so a null or empty action adds no flag instead of a lone "-".
		if (flagPrinter.isSet(action)) {
			args.add("-" + action);
		}
		flagPrinter.printOption(args, "-name", name);
		flagPrinter.printOption(args, "-source", source);
		flagPrinter.printOption(args, "-targets", targets);
		flagPrinter.printOption(args, "-submoduletargets", submoduletargets);
		flagPrinter.printOption(args, "-resourceGroup", resourceGroup);
		flagPrinter.printOption(args, "-partition", partition);
		flagPrinter.printOption(args, "-resourceGroupTemplate", resourceGroupTemplate);
		flagPrinter.printOption(args, "-plan", plan);
		flagPrinter.printOption(args, "-planversion", planversion);
		flagPrinter.printOption(args, "-appversion", appversion);
		flagPrinter.printOption(args, "-id", id);
		flagPrinter.printOption(args, "-securityModel", securityModel);
		// For example, timeout 600 adds -timeout and "600", while the -1 default adds nothing.
		flagPrinter.printOption(args, "-timeout", timeout);
		flagPrinter.printOption(args, "-retiretimeout", retiretimeout);
		flagPrinter.printOption(args, "-rmiGracePeriod", rmiGracePeriod);
		flagPrinter.printFlag(args, "-stage", stage);
		flagPrinter.printFlag(args, "-nostage", nostage);
		flagPrinter.printFlag(args, "-external_stage", external_stage);
		flagPrinter.printFlag(args, "-upload", upload);
		flagPrinter.printFlag(args, "-remote", remote);
		flagPrinter.printFlag(args, "-nowait", nowait);
		flagPrinter.printFlag(args, "-noversion", noversion);
		flagPrinter.printFlag(args, "-removePlanOverride", removePlanOverride);
		flagPrinter.printFlag(args, "-enableSecurityValidation", enableSecurityValidation);
		// Subclass options go here, after the staging and security flags and before the output
		// flags, so their place in the array is fixed.
		addActionArgs(args);
		flagPrinter.printFlag(args, "-debug", debug);
		flagPrinter.printFlag(args, "-verbose", verbose);
		flagPrinter.printFlag(args, "-examples", examples);
		flagPrinter.printFlag(args, "-advanced", advanced);
		flagPrinter.printFlag(args, "-version", version);
		// A new array is built on each call; with nothing set it is empty.
		return args.toArray(new String[args.size()]);
	}

	/**
	 * Adds the options that only one action has; none here.
	 */
	protected void addActionArgs(List<String> args) {
	}
}
