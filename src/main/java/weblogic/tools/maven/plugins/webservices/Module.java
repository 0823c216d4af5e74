/*
 * Holds the settings of one jwsc module and copies them onto an Ant MultipleJwsModule.
 * toMultipleJwsModule first folds the single clientgen, jws and fileSet into their lists. It then
 * creates a SingleJwsModule on the task for each jws and converts the file sets, the zip file set
 * and the descriptor files. Next it runs each clientgen against the module and finally sets the
 * name, context path and two flags. Empty strings count as unset for the optional text settings.
 */
package weblogic.tools.maven.plugins.webservices;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.maven.plugins.annotations.Parameter;
import org.apache.tools.ant.types.ZipFileSet;

import weblogic.wsee.tools.WsBuildException;
import weblogic.wsee.tools.anttasks.JwsModule;
import weblogic.wsee.tools.anttasks.JwscTask;
import weblogic.wsee.tools.anttasks.MultipleJwsModule;
import weblogic.wsee.tools.anttasks.SingleJwsModule;

/**
 * This class corresponds to the module subtag of the Ant jwsc task
 *
 */
public class Module implements BaseListElement {
    /**
     * Single clientgen, added to clientgens only when non-null and not all-null.
     */
    @Parameter
    public Clientgen clientgen;
    @Parameter
    public List<Clientgen> clientgens = new ArrayList<Clientgen>();
    @Parameter
    public String contextPath;
    /**
     * Comma-separated list of descriptor file paths.
     */
    @Parameter
    public String descriptor;
    @Parameter(defaultValue = "false")
    public boolean ejbWsInWar;
    @Parameter(defaultValue = "true")
    public boolean explode;
    @Parameter
    public FileSet fileSet;

    public void addClientgen(Clientgen clientgen) {
        this.clientgens.add(clientgen);
    }

    @Parameter
    public List<FileSet> fileSets = new ArrayList<FileSet>();
    @Parameter(required = true)
    public boolean generateWsdl;
    @Parameter
    public Jws jws;

    public void addFileSet(FileSet fileSet) {
        this.fileSets.add(fileSet);
    }

    @Parameter
    public List<Jws> jwses = new ArrayList<Jws>();
    @Parameter
    public String name;
    @Parameter(defaultValue = "false")
    public boolean wsdlOnly;
    /**
     * Only its prefix, srcDir, sourceIncludes and sourceExcludes are read, each only when
     * non-empty.
     */
    @Parameter
    public FileSet zipfileset;

    public void addJws(Jws jws) {
        this.jwses.add(jws);
    }

    /**
     * Check if both the name and the context path of this module are null
     */
    @Override
    public boolean isAllPropertiesNull() {
        // Unlike isSet, this treats empty strings as set, so a module whose name is "" is not
        // all-null.
        if (name == null && contextPath == null) {
            return true;
        }
        return false;
    }

    /**
     * Check if the given jws is missing or empty
     */
    public boolean isJwsEmpty(Jws jws) {
        return jws == null || jws.isAllPropertiesNull();
    }

    /**
     * Check if the given fileset is missing or empty
     */
    public boolean isFileSetEmpty(FileSet fileSet) {
        return fileSet == null || fileSet.isAllPropertiesNull();
    }

    /**
     * Populate an Ant MultipleJwsModule with the information contained in this
     * class.
     *
     * @param mod
     *            the Ant MultipleJwsModule to be populated
     * @param task
     *            the Ant JwscTask containing the MultipleJwsModule
     * @throws WsBuildException
     */
    public void toMultipleJwsModule(MultipleJwsModule mod, JwscTask task) throws WsBuildException {
        // The single clientgen, jws and fileSet are used only if set, appended after their lists.
        if (clientgen != null && !clientgen.isAllPropertiesNull()) {
            clientgens.add(clientgen);
        }
        if (!isJwsEmpty(jws)) {
            jwses.add(jws);
        }
        if (!isFileSetEmpty(fileSet)) {
            fileSets.add(fileSet);
        }
        // Each jws is created on the task itself through createJws, not on mod.
        for (Jws jws : this.jwses) {
            SingleJwsModule jwsMod = task.createJws();
            jws.toJwsModule(jwsMod);
        }

        // These fields are copied as they stand, without the non-empty checks used for the zip
        // file set.
        for (FileSet fileSet : this.fileSets) {
            org.apache.tools.ant.types.FileSet fs = new org.apache.tools.ant.types.FileSet();
            fs.setDir(new File(fileSet.srcDir));
            fs.setIncludes(fileSet.sourceIncludes);
            fs.setExcludes(fileSet.sourceExcludes);
            mod.addFileSet(fs);
        }

        // The zip file set is added to the module even when none of its fields are set.
        if (zipfileset != null) {
            ZipFileSet zfs = new ZipFileSet();
            if (isSet(zipfileset.prefix)) {
                zfs.setPrefix(zipfileset.prefix);
            }
            if (isSet(zipfileset.srcDir)) {
                zfs.setSrc(new File(zipfileset.srcDir));
            }
            if (isSet(zipfileset.sourceExcludes)) {
                zfs.setExcludes(zipfileset.sourceExcludes);
            }
            if (isSet(zipfileset.sourceIncludes)) {
                zfs.setIncludes(zipfileset.sourceIncludes);
            }
            mod.addZipFileSet(zfs);
        }

        if (isSet(descriptor)) {
            // Splits on a comma plus any whitespace after it, so "a.xml, b.xml" gives a.xml and
            // b.xml; whitespace before a comma stays in the path.
            String[] dElem = descriptor.split(",\\s*");
            for (int j = 0; j < dElem.length; j++) {
                File file = new File(dElem[j]);
                // Paths whose files do not exist are skipped without any message.
                if (file.exists()) {
                    JwsModule.Descriptor d = mod.createDescriptor();
                    d.setFile(file);
                }
            }
        }
        // Every clientgen, including the single one folded in above, builds its task against mod.
        for (ClientGenMojo clientGenMojo : clientgens) {
            clientGenMojo.createTask(mod);
        }
        if (isSet(name)) {
            mod.setName(this.name);
        }
        if (isSet(this.contextPath)) {
            mod.setContextPath(this.contextPath);
        }
        // Both flags are always written, so their defaults of false and true apply when they are
        // not configured.
        mod.setEjbWsInWar(this.ejbWsInWar);
        mod.setExplode(this.explode);
    }

    private boolean isSet(String param) {
        return ((param != null) && (!"".equals(param)));
    }

}
