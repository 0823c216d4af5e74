/**
 * Stand-in for WebLogic's weblogic.wsee.tools.anttasks.JwsModule: what a jws element and a
 * module element of the jwsc task share, nested clientgen elements included. It records its
 * settings for JwscTask to report.
 */
package weblogic.wsee.tools.anttasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class JwsModule {
    String name;
    String contextPath;
    boolean explode;
    final List<Descriptor> descriptors = new ArrayList<Descriptor>();
    final List<ClientGenFacadeTask> clientGens = new ArrayList<ClientGenFacadeTask>();

    public void setName(String name) {
        this.name = name;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public void setExplode(boolean explode) {
        this.explode = explode;
    }

    public Descriptor createDescriptor() {
        Descriptor descriptor = new Descriptor();
        descriptors.add(descriptor);
        return descriptor;
    }

    public ClientGenFacadeTask createClientGen() {
        ClientGenFacadeTask clientGen = new ClientGenFacadeTask();
        clientGens.add(clientGen);
        return clientGen;
    }

    /** A deployment descriptor file of the module. */
    public static class Descriptor {
        File file;

        public void setFile(File file) {
            this.file = file;
        }

        @Override
        public String toString() {
            return String.valueOf(file);
        }
    }
}
