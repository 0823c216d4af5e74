/**
 * Stand-in for WebLogic's weblogic.wsee.tools.clientgen.ClientGen: generates web-service client
 * classes from a WSDL, with options of type T.
 */
package weblogic.wsee.tools.clientgen;

import java.io.File;

import weblogic.wsee.tools.WsBuildException;
import weblogic.wsee.tools.logging.MavenLogger;

public interface ClientGen<T> {
    void setLogger(MavenLogger logger);

    void setWsdl(String wsdl);

    void setPackageName(String packageName);

    void setDestDir(File destDir);

    void setBindingFiles(File[] bindingFiles);

    void setOptions(T options);

    void execute() throws WsBuildException;
}
