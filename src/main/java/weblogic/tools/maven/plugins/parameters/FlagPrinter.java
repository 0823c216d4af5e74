package weblogic.tools.maven.plugins.parameters;

import java.util.List;

/**
 * Prints the parameters of a goal as command-line arguments: a flag only when it is true, an
 * option with its value only when the value is set.
 */
public class FlagPrinter {

	/**
	 * @return true when the value is neither null nor empty
	 */
	public boolean isSet(String value) {
		// Whitespace counts as set, so " " is printed as a value.
		return value != null && value.length() > 0;
	}

	public void printFlag(List<String> args, String flag, boolean value) {
		if (value) {
			args.add(flag);
		}
	}

	/**
	 * An empty value is skipped like null, so an option name is never added without its value.
	 */
	public void printOption(List<String> args, String option, String value) {
		if (isSet(value)) {
			args.add(option);
			args.add(value);
		}
	}

	/**
	 * Null and -1, the goals' default for "not set", print nothing.
	 */
	public void printOption(List<String> args, String option, Integer value) {
		// A value of 0 is printed; only null and -1 are skipped.
		if (value != null && value.intValue() != -1) {
			args.add(option);
			args.add(value.toString());
		}
	}
}
