package weblogic;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for WebLogic's weblogic.appc. It compiles nothing: it prints the arguments it got and
 * checks that the source, its last argument, exists.
 */
public class appc {

    public static void main(String[] args) throws Exception {
        StringBuilder line = new StringBuilder("weblogic.appc");
        for (String arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println(line);
        if (args.length == 0 || !new File(args[args.length - 1]).exists()) {
            throw new FileNotFoundException("Source not found: "
                    + (args.length == 0 ? "none given" : args[args.length - 1]));
        }
    }
}
