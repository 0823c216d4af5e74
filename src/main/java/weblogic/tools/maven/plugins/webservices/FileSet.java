/*
 * Holds one configured source file set, which ClientGenMojo turns into an Ant FileSet from srcDir
 * and the include and exclude patterns.
 */
package weblogic.tools.maven.plugins.webservices;

import org.apache.maven.plugins.annotations.Parameter;

public class FileSet implements BaseListElement {
    @Parameter(required = true)
    public String srcDir;

    @Parameter
    public String prefix;

    @Parameter
    public String sourceIncludes;

    @Parameter
    public String sourceExcludes;

    @Override
    public boolean isAllPropertiesNull() {
        // Empty only when all four fields are null; an empty string still counts as set.
        if ((prefix == null) && (sourceExcludes == null) && (sourceIncludes == null) && (srcDir == null)) {
            return true;
        }
        return false;
    }
}
