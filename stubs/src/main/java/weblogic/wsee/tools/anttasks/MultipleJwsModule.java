/**
 * Stand-in for WebLogic's weblogic.wsee.tools.anttasks.MultipleJwsModule: a module element of the
 * jwsc task, grouping file sets and descriptors under one name.
 */
package weblogic.wsee.tools.anttasks;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.ZipFileSet;

public class MultipleJwsModule extends JwsModule {
    boolean ejbWsInWar;
    final List<FileSet> fileSets = new ArrayList<FileSet>();

    public void setEjbWsInWar(boolean ejbWsInWar) {
        this.ejbWsInWar = ejbWsInWar;
    }

    public void addFileSet(FileSet fileSet) {
        fileSets.add(fileSet);
    }

    public void addZipFileSet(ZipFileSet zipFileSet) {
        fileSets.add(zipFileSet);
    }
}
