package weblogic.tools.maven.plugins.control;

import java.io.File;

import weblogic.tools.maven.plugins.BaseMojo;

public abstract class RunScriptMojo extends BaseMojo {
    /**
     * Get command for running shell
     * Retrieve the first cmd.exe or sh path in env PATH while OS windows
     * or sh in Unix/Linux
     *
     * @return Shell interpretor command in String[]
     */
    public static String[] getShellInterpretorCmd() {
        // Index 0 holds the shell path and index 1 its switch for running one command string; both
        // stay null when no shell is found.
        String[] command = new String[2];
        if (OS_WIN) {
            String comSpec = System.getenv("ComSpec");
            if (comSpec == null) {
                String str = System.getenv("PATH");
                String[] envPath = str.split(PATH_SEP);
                for (String s : envPath) {
                    // The first PATH entry that holds cmd.exe wins, so PATH order decides which
                    // one is used.
                    File file = new File(s, "cmd.exe");
                    if (file.exists()) {
                        // Backslashes in the Windows path are doubled here, e.g.
                        // C:\Windows\cmd.exe becomes C:\\Windows\\cmd.exe.
                        command[0] = transformString(s + SEP + "cmd.exe");
                        command[1] = "/c";
                        return command;
                    }
                }
            } else {
                command[0] = transformString(comSpec);
                command[1] = "/c";
                return command;
            }
        } else {
            // For Unix
            String shell = System.getenv("SHELL");
            // SHELL is used as it is, without checking that the file exists.
            if (shell != null) {
                command[0] = shell;
                command[1] = "-c";
                return command;
            }
            // If var SHELL has no value
            String str = System.getenv("PATH");
            String[] envPath = str.split(PATH_SEP);
            for (String s : envPath) {
                File file = new File(s, "sh");
                if (file.exists()) {
                    // No backslash doubling on this branch, since Unix paths use forward slashes.
                    command[0] = s + SEP + "sh";
                    command[1] = "-c";
                    return command;
                }
            }
        }
        return command;
    }

    /**
     * Transform Strings with double backslash pattern for building args.
     *
     * @param value the string to transform
     * @return the string with every backslash doubled
     */
    public static String transformString(String value) {
        // Literal replacement, not a regex: each backslash becomes two, so a\b becomes a\\b. A
        // null value throws NullPointerException.
        return value.replace("\\", "\\\\");
    }
}
