/**
 * Stand-in for WebLogic's weblogic.wsee.tools.anttasks.JwsModule: what a jws element and a
 * module element of the jwsc task share. It records its settings for JwscTask to report.
 */
package weblogic.wsee.tools.anttasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class JwsModule {
    String contextPath;
    boolean explode;
    final List<Descriptor> descriptors = new ArrayList<Descriptor>();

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
