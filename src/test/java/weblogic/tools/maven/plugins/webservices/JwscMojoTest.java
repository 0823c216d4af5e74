/*
 * Drives JwscMojo with jws, module, fileset and clientgen settings and checks the lines it logs, a
 * failure on a missing source, and how Jws.toJwsModule turns transport types into SOAP/JMS ports.
 * mojo() creates empty A, B and C .java files and a pom.xml in a temporary folder, which serves as
 * both srcDir and sourcepath, and it captures info lines into log. jws() builds a Jws with one
 * transport type and an empty JMSTransportService.
 */
package weblogic.tools.maven.plugins.webservices;

import static org.junit.Assert.*;

import java.util.*;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.apache.maven.project.MavenProject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import weblogic.wsee.tools.anttasks.SingleJwsModule;
import weblogic.wsee.tools.jws.decl.port.SoapJmsPort;

public class JwscMojoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty log.
     */
    private final List<String> log = new ArrayList<String>();

    /**
     * Call this at most once per test: TemporaryFolder.newFile throws if A.java already exists.
     */
    private JwscMojo mojo() throws Exception {
        tmp.newFile("A.java");
        tmp.newFile("B.java");
        tmp.newFile("C.java");
        JwscMojo mojo = new JwscMojo();
        mojo.project = new MavenProject();
        mojo.project.setArtifacts(new HashSet<Artifact>());
        mojo.project.setFile(tmp.newFile("pom.xml"));
        mojo.srcDir = mojo.sourcepath = tmp.getRoot().getPath();
        mojo.destDir = mojo.srcDir + "/out";
        mojo.source = "1.5";
        mojo.setLog(new SystemStreamLog() {
            public void info(CharSequence line) {
                log.add(line.toString());
            }
        });
        return mojo;
    }

    private static Jws jws(String file, String type, String portName) {
        Jws jws = new Jws();
        jws.file = file;
        jws.transportType = new TransportType();
        jws.transportType.type = type;
        jws.transportType.portName = portName;
        jws.jmstransportservice = new JMSTransportService();
        return jws;
    }

    @Test
    public void jwscGoalLogsEachModuleWithItsSettings() throws Exception {
        JwscMojo mojo = mojo();
        mojo.srcEncoding = "ISO-8859-1";
        mojo.jws = jws("A.java", "WLJMSTransport", "APort");
        mojo.jws.name = "one";
        mojo.jws.jmstransportservice.jndiInitialContextFactory = "com.example.InitialCtx";
        mojo.module = new Module();
        mojo.module.name = "two";
        mojo.module.jwses.add(jws("B.java", null, null));
        mojo.module.jws = jws("C.java", null, null);
        mojo.module.fileSet = new FileSet();
        mojo.module.fileSet.srcDir = mojo.srcDir;
        mojo.module.fileSet.sourceIncludes = "*.xml";
        Clientgen clientgen = new Clientgen(); // nested in a module: Maven gives it no project
        clientgen.wsdl = "hello.wsdl";
        clientgen.packageName = "com.example.hello";
        mojo.module.clientgens.add(clientgen);
        mojo.execute();
        String all = String.join("\n", log);
        // (?s) lets . cross lines, while [^\n]* keeps a match on one line. The pattern expects the
        // settings line and the A.java line, then a "  JMS port {" line that the lookahead
        // requires to contain portName=APort. It then expects the B.java and C.java lines, the
        // module, a fileset line with the directory quoted literally by \Q..\E, and finally the
        // clientgen line. Because matches covers the whole string, the clientgen line must end the
        // log.
        assertTrue(all, all.matches("(?s)[^\n]*srcEncoding=ISO-8859-1.*A.java name=one type=JAXWS[^\n]*"
                + "\n  JMS port \\{(?=[^\n]*portName=APort)[^\n]*"
                + "jndiInitialContextFactory=com.example.InitialCtx.*B.java name=null type=JAXWS.*C.java.*"
                + "module two.*\n  fileset dir=\\Q" + mojo.srcDir + "\\E includes=\\[\\*.xml]"
                + ".*\n  clientgen wsdl=hello.wsdl packageName=com.example.hello"));
    }

    @Test
    public void missingJwsFileFailsTheGoal() throws Exception {
        JwscMojo mojo = mojo();
        mojo.jws = jws("Missing.java", null, null);
        try {
            mojo.execute();
            fail("no failure for a missing jws");
        } catch (MojoFailureException expected) {
            // The file name is expected in the cause's message, not in the MojoFailureException's
            // own message.
            assertTrue(expected.getCause().getMessage().contains("Missing.java"));
        }
    }

    /** The JMS ports that toJwsModule creates, with their settings. */
    private static String ports(Jws jws) throws Exception {
        final List<SoapJmsPort> ports = new ArrayList<SoapJmsPort>();
        // Each port the module creates is recorded, and that same object is returned, so the
        // settings toJwsModule later copies onto it show up in the list's toString.
        jws.toJwsModule(new SingleJwsModule() {
            public SoapJmsPort createJmstransportservice() {
                ports.add(super.createJmstransportservice());
                return ports.get(ports.size() - 1);
            }
        });
        return ports.toString();
    }

    /** Transport type choice, then every JMS setting copied under its own name. */
    @Test
    public void onlyWljmsTransportMakesAPortWithTheJmsSettings() throws Exception {
        Jws jws = jws("A.java", "WLHttpTransport", "http");
        // Without JMS settings, each port shows only its portName.
        jws.jmstransportservice = null;
        jws.transportTypes.add(jws("-", "WLJMSTransport", "j1").transportType);
        jws.transportTypes.add(jws("-", "WLHttpTransport", "h2").transportType);
        jws.transportTypes.add(jws("-", "WLJMSTransport", "j3").transportType);
        // The single transport type WLHttpTransport wins over the list, so no port is made.
        assertEquals("[]", ports(jws)); // the single type wins over the list
        jws.transportType.type = null; // no type: the list decides
        // With no single type, the list decides: j1 and j3 give ports and the HTTP entry h2 gives
        // none.
        assertEquals("[{portName=j1}, {portName=j3}]", ports(jws));

        jws = jws("A.java", "WLJMSTransport", "p");
        JMSTransportService jms = jws.jmstransportservice;
        jms.timeToLive = 5;
        jms.priority = 7;
        jms.mdbPerDestination = true;
        // Every public String field of JMSTransportClient gets its own name plus "V" on the
        // JMSTransportService object. Other fields keep the values set above or their defaults,
        // and the check below covers those too.
        for (java.lang.reflect.Field f : JMSTransportClient.class.getFields()) {
            if (f.getType() == String.class) {
                f.set(jms, f.getName() + "V");
            }
        }
        String port = ports(jws);
        for (java.lang.reflect.Field f : JMSTransportClient.class.getFields()) {
            String setting = f.getName() + "=" + f.get(jms);
            // The pattern finds the setting anywhere inside the single port's braces. For example,
            // "[{a=1, priority=7, b=2}]" matches for priority=7, and a second port would break the
            // match.
            assertTrue(setting + " not in " + port, port.matches("\\[\\{(.*, )?" + setting + "(, .*)?\\}\\]"));
        }
    }

    /** Module folding: a single jws, fileSet or clientgen without its key setting is left out. */
    @Test
    public void moduleLeavesOutEmptySingleElements() throws Exception {
        JwscMojo mojo = mojo();
        mojo.module = new Module();
        mojo.module.name = "empty";
        mojo.module.jws = new Jws();
        mojo.module.fileSet = new FileSet();
        mojo.module.clientgen = new Clientgen();
        mojo.execute();
        // An exact match on the second logged line shows the module line carries only its name and
        // contextPath=null: the jws, fileSet and clientgen that lack their key setting added
        // nothing to it.
        assertEquals("module empty contextPath=null", log.get(1));
    }
}
