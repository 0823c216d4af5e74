/**
 * Stand-in for WebLogic's weblogic.wsee.tools.anttasks.ClientGenFacadeTask: a clientgen element
 * nested in a jws or module element. It records its settings; JwscTask reports the WSDL and package.
 */
package weblogic.wsee.tools.anttasks;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.XMLCatalog;

public class ClientGenFacadeTask {
    final List<FileSet> bindings = new ArrayList<FileSet>();
    String wsdl;
    String wsdlLocation;
    boolean copyWsdl;
    String type;
    String packageName;
    XMLCatalog xmlCatalog;

    public void addBinding(FileSet binding) {
        bindings.add(binding);
    }

    public void setWsdl(String wsdl) {
        this.wsdl = wsdl;
    }

    public void setWsdlLocation(String wsdlLocation) {
        this.wsdlLocation = wsdlLocation;
    }

    public void setCopyWsdl(boolean copyWsdl) {
        this.copyWsdl = copyWsdl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void addConfiguredXmlCatalog(XMLCatalog xmlCatalog) {
        this.xmlCatalog = xmlCatalog;
    }
}
