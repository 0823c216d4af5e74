/*
 * Shared base for the plugin's goals. It holds platform constants, path helpers and the Maven
 * repository components, and it turns an artifact location string into a local File.
 * getArtifactFile is the entry point. It classifies the location as an http(s) URL, a Maven
 * coordinate or a filesystem path, in that order, and hands off to saveUrlToFile,
 * getArtifactFromRepo or fixPath. Coordinate resolution uses repositorySystem, localRepository and
 * remoteRepositories, which Maven injects before a subclass's execute runs.
 */
package weblogic.tools.maven.plugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Set;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.artifact.resolver.ArtifactResolutionRequest;
import org.apache.maven.artifact.resolver.ArtifactResolutionResult;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.repository.RepositorySystem;

import weblogic.tools.maven.plugins.utils.MojoExceptionHandler;

public abstract class BaseMojo extends AbstractMojo {

	/**
	 * These platform-dependent values are read once at class load; OS_WIN is true only when the
	 * file separator is a backslash.
	 */
	protected static final String LINE_SEPARATOR = System.getProperty("line.separator");
	protected static final boolean OS_WIN = File.separatorChar == '\\';
	protected static final String SEP = File.separator;
	protected static final String PATH_SEP = File.pathSeparator;
	protected static final String WL_HOME_PREFIX = "wlserver";
	protected static final String OC_HOME_PREFIX = "oracle_common";
	/**
	 * Relative path built with the platform separator, giving
	 * wlserver/common/templates/wls/wls.jar on Unix.
	 */
	protected static final String DEFAULT_TEMPLATE = WL_HOME_PREFIX + SEP + "common" + SEP + "templates" + SEP + "wls"
			+ SEP + "wls.jar";

	/**
	 * AppcMojo declares its own private field of the same name, which hides this one inside that
	 * class.
	 */
	protected MojoExceptionHandler exceptionHandler = new MojoExceptionHandler();


    @Component
    protected RepositorySystem repositorySystem;

    @Parameter(defaultValue = "${localRepository}", readonly = true)
    protected ArtifactRepository localRepository;

    /**
     * Raw list of the project's remote repositories, passed unchanged into each resolution
     * request.
     */
    @Parameter(defaultValue = "${project.remoteArtifactRepositories}", readonly = true)
    protected List remoteRepositories;

	/**
	 * Converts the input path to an absolute path. Input paths can be either
	 * absolute or relative. On Windows, forward slashes in the return value are
	 * converted to \.
	 * 
	 * @param pathIn a file or folder path
	 * @return an absolute path value
	 */
	public static String fixPath(String pathIn) {
		// Null passes straight through, so callers can hand in optional parameters without
		// checking them first.
		if (null == pathIn) {
			return null;
		}
		File f = new File(pathIn);
		// A relative path resolves against the JVM's working directory, so "target/app.ear" run
		// from /build becomes /build/target/app.ear.
		String pathToReturn = f.getAbsolutePath();
		if (OS_WIN) {
			return pathToReturn.replace('/', '\\');
		}
		return pathToReturn;
	}

	/**
	 * Adds quotes around the input parameter if not already quoted.
	 * 
	 * @param pathIn the input string
	 * @return the quoted path
	 */
	public static String quotePath(String pathIn) {
		// Only the first character is checked: null and empty input come back unchanged, abc
		// becomes "abc", and "abc is left as is.
		if (null != pathIn && pathIn.length() > 0 && pathIn.charAt(0) != '"') {
			return '"' + pathIn + '"';
		}
		return pathIn;
	}

    protected File getArtifactFile(String loc) throws MojoExecutionException {
        // Null and empty locations both skip to the "not specified" exception at the end.
        if (loc != null && !"".equals(loc)) {
            File fileToReturn = null;
            if (isArtifactLocationUrl(loc)) {
                try {
                    fileToReturn = saveUrlToFile(loc);
                } catch (IOException ioe) {
                    getLog().debug("Attempt to download artifact from URL ( " + loc + ") failed: " + ioe.getMessage());
				    getLog().debug(ioe);
                    throw new MojoExecutionException("Attempt to download artifact from URL ( " + loc + ") failed: " + ioe.getMessage());
                }
            } else if (isArtifactLocationMavenCoordinates(loc)) {
                try {
                    fileToReturn = getArtifactFromRepo(loc);
                } catch (Exception e) {
                    getLog().debug("Attempt to download artifact (" + loc + ") from maven repositories failed: " + e.getMessage());
				    getLog().debug(e);
                    throw new MojoExecutionException("Attempt to download artifact (" + loc + ") from maven repositories failed: " + e.getMessage());
                }
            } else {
                // Anything that is neither a URL nor a coordinate is treated as a filesystem path;
                // a Windows path such as C:\wls\app.ear splits into only two parts, so it lands
                // here.
                try {
				    String fixedPath = fixPath(loc);
				    getLog().debug("Preparing to open File (" + loc + ") as " + fixedPath);
				    fileToReturn = new File(fixedPath);
                } catch (NullPointerException shouldNeverHappen) {
                    throw new MojoExecutionException("The artifact location was null");
                }
            }
            return fileToReturn;
        }
        throw new MojoExecutionException("The artifact location was not specified.");
    }

    private boolean isArtifactLocationUrl(String loc) {
        if (loc.length() <= 8) {
            return false;
        }
        String http = loc.substring(0, 7).toLowerCase();
        String https = loc.substring(0, 8).toLowerCase();
        getLog().debug("http = " + http);
        getLog().debug("https = " + https);
        if (!("http://".equals(http) || "https://".equals(https))) {
            getLog().debug("artifact location is not a URL: " + loc);
            return false;
        } else {
            getLog().debug("URL artifact location = " + loc);
            return true;
        }
    }

    private boolean isArtifactLocationMavenCoordinates(String loc) {
        // Three or more colon-separated parts count as a coordinate here, although
        // getArtifactFromRepo requires at least four.
        String[] coordinates = loc.split(":");
        if (coordinates.length >= 3) {
            getLog().debug("Identified Maven Coordinate = " + loc);
            return true;
        } else { 
            getLog().debug("artifact location is not a Maven coordinate: " + loc);
            return false;
        }
    }

    private File saveUrlToFile(String loc) throws IOException {
        URL url = new URL(loc);	
        getLog().info("Downloading the file from " + loc);
        URLConnection con = url.openConnection();
        String tempDir = System.getProperty("java.io.tmpdir");
        // The file takes the last path segment of the URL, so a URL ending in /dist/server.zip is
        // saved as server.zip in java.io.tmpdir, replacing any earlier file of that name.
        String name = new File(url.getFile()).getName();
        File fileDst = new File(tempDir, name);
        if (fileDst.exists()) {
           fileDst.delete();
        }
        // The download is removed when the JVM exits, so it lasts only for the current Maven run.
        fileDst.deleteOnExit();
        getLog().debug("Saving file to " + fileDst.getAbsolutePath());
        FileOutputStream fos = null;
        InputStream is = con.getInputStream();
        try {
           fos    = new FileOutputStream(fileDst);
           is     = con.getInputStream();
           byte[] buf  = new byte[8192];
           int    r;
           while ((r = is.read(buf)) != -1) {
                fos.write(buf, 0, r);
	 	   }
		} finally {
            // Close failures are swallowed so they cannot replace an exception thrown by the copy
            // loop.
            if (fos != null) {
                try {
			        fos.close();
                } catch (IOException e) {
                }
		    }
            if (is != null) {
                try {
			        is.close();
                } catch (IOException e) {
                }
		    }
        }
        return fileDst;
    }


    protected File getArtifactFromRepo(String loc) throws MojoExecutionException {
        String[] coordinates = loc.split(":");
        if (coordinates.length < 3) {
            throw new MojoExecutionException("Maven artifact identifier is not a valid maven artifact");
        }
        // Accepted forms are groupId:artifactId:type:version and
        // groupId:artifactId:type:classifier:version, with the version always taken from the last
        // part.
        if (coordinates.length < 4) {
            throw new MojoExecutionException("Maven artifact identified must include packaging type");
        }
        String groupId = coordinates[ 0 ];
        String artifactId = coordinates[ 1 ];
        // For g:a:war:1.0 this gives type war, version 1.0 and an empty classifier; for
        // g:a:jar:cls:1.0 the classifier is cls; with six or more parts, those between the
        // classifier and the version are ignored.
        String version = coordinates[ coordinates.length - 1 ];
        String type = "";
        String classifier = "";
        if (coordinates.length > 3) {
            type = coordinates[ 2 ]; 
        }
        if (coordinates.length > 4) {
            classifier = coordinates[ 3 ];
        }
        Artifact distribution = repositorySystem.createArtifactWithClassifier( groupId, artifactId, version, type, classifier );
        getLog().debug("distribution = " + distribution);
        getLog().debug("localRepository = " + localRepository);
        getLog().debug("remoteRepositories = " + remoteRepositories);

        ArtifactResolutionRequest request = new ArtifactResolutionRequest();
        request.setArtifact( distribution );
        request.setLocalRepository( localRepository );
        request.setRemoteRepositories( remoteRepositories );

        ArtifactResolutionResult result = repositorySystem.resolve( request );

        Set<Artifact> artifactSet = result.getArtifacts();
        getLog().debug("resolve() artifactSet.size() = " + artifactSet.size());

        if (artifactSet.size() == 0) {
            throw new MojoExecutionException("Artifact not found");
        }

        // When the set holds more than one artifact, the method returns whichever one the set's
        // iteration yields first.
        Artifact[] artifacts = artifactSet.toArray(new Artifact[1]);
        return artifacts[0].getFile();
    }

}
