// Stands in for the WebLogic class weblogic.management.scripting.WLSTInterpreterInvoker: runs the
// stand-in wlst.py's functions, then the scripts named by system properties, in one Jython interpreter.
package weblogic.management.scripting;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

public class WLSTInterpreterInvoker {

  /** wlst.py as the stand-in installer lays it down, read from this jar. */
  static final String WLST_PY = "/oracle-home/oracle_common/common/bin/wlst.py";

  /**
   * System properties read: scriptTempFile, fileName (each run when set, the script first unless
   * executeScriptBeforeFile is "false"), propertiesFile (entries become script variables) and
   * failOnError ("true": a script error is thrown, else printed). A script's exit(n) calls
   * System.exit(n), whatever a SecurityManager makes of that.
   */
  public static void main(String[] args) throws Exception {
    List<String> scripts = new ArrayList<String>();
    String script = System.getProperty("scriptTempFile");
    String file = System.getProperty("fileName");
    boolean scriptFirst = !"false".equals(System.getProperty("executeScriptBeforeFile"));
    for (String s : scriptFirst ? new String[] {script, file} : new String[] {file, script}) {
      if (s != null && !s.isEmpty()) {
        scripts.add(s);
      }
    }
    List<String> scriptArgs = new ArrayList<String>();
    for (String a : args) {
      if (a != null && !a.isEmpty()) {
        scriptArgs.add(a);
      }
    }

    PySystemState.initialize();
    PythonInterpreter interp = new PythonInterpreter(null, new PySystemState());
    try {
      // wlst.py runs its command-line part only as __main__
      interp.set("__name__", "wlst");
      InputStream in = WLSTInterpreterInvoker.class.getResourceAsStream(WLST_PY);
      if (in == null) {
        throw new IOException("resource not found: " + WLST_PY);
      }
      try {
        interp.execfile(in, "wlst.py");
      } finally {
        in.close();
      }
      interp.set("__name__", "__main__");

      String propertiesFile = System.getProperty("propertiesFile");
      if (propertiesFile != null && !propertiesFile.isEmpty()) {
        Properties props = new Properties();
        InputStream pin = new FileInputStream(propertiesFile);
        try {
          props.load(pin);
        } finally {
          pin.close();
        }
        for (Map.Entry<Object, Object> e : props.entrySet()) {
          interp.set((String) e.getKey(), e.getValue());
        }
      }

      for (String s : scripts) {
        PyList argv = new PyList();
        argv.append(Py.newString(s));
        for (String a : scriptArgs) {
          argv.append(Py.newString(a));
        }
        interp.getSystemState().argv = argv;
        interp.set("__file__", s);
        interp.execfile(s);
      }
    } catch (PyException e) {
      e.normalize();
      if (e.match(Py.SystemExit)) {
        System.exit(exitCode(e.value.__findattr__("code")));
        return;
      }
      // a SecurityException that a Java call in the script raised, e.g. java.lang.System.exit
      Object java = e.value == null ? null : e.value.__tojava__(Throwable.class);
      if (java instanceof SecurityException) {
        throw (SecurityException) java;
      }
      if ("true".equals(System.getProperty("failOnError"))) {
        throw new Exception("WLST script failed:" + System.lineSeparator() + e, e);
      }
      System.err.println("WLST script failed (failOnError is not true, continuing):");
      System.err.println(e);
    } finally {
      interp.cleanup();
    }
  }

  /** The exit status Python gives SystemExit's code: None 0, an int itself, anything else 1. */
  private static int exitCode(PyObject code) {
    if (code == null || code == Py.None) {
      return 0;
    }
    if (code.isIndex()) {
      return code.asInt();
    }
    System.err.println(code);
    return 1;
  }
}
