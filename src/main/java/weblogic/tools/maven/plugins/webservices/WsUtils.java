/*
 * Holds the fixed list of group:artifact coordinates that the wsgen and wsimport goals share
 * through getArtifactIDs. The list has 38 entries, all in one group. They cover the JAX-WS runtime
 * and tools, JAXB, SAAJ, policy, and related StAX, streaming and management libraries.
 */
package weblogic.tools.maven.plugins.webservices;

final class WsUtils {

    /**
     * Each entry has the form groupId:artifactId with no version, and the entries keep the order
     * written here.
     */
    private static final String [] METRO_ARTIFACT_IDS = {
        "com.oracle.weblogic:com.sun.istack.istack-commons-runtime",
        "com.oracle.weblogic:com.sun.xml.fastinfoset.FastInfoset",
        "com.oracle.weblogic:com.sun.xml.messaging.saaj.saaj-impl",
        "com.oracle.weblogic:com.sun.xml.stream.buffer.streambuffer",
        "com.oracle.weblogic:com.sun.xml.ws.jaxws-eclipselink-plugin",
        "com.oracle.weblogic:com.sun.xml.ws.jaxws-rt",
        "com.oracle.weblogic:com.sun.xml.ws.jaxws-tools",
        "com.oracle.weblogic:com.sun.xml.ws.policy",
        "com.oracle.weblogic:com.sun.xml.ws.sdo-eclipselink-plugin",
        "com.oracle.weblogic:org.codehaus.woodstox.stax2-api",
        "com.oracle.weblogic:org.codehaus.woodstox.woodstox-core-asl",
        "com.oracle.weblogic:org.glassfish.external.management-api",
        "com.oracle.weblogic:org.glassfish.gmbal.gmbal-api-only",
        "com.oracle.weblogic:org.glassfish.ha.ha-api",
        "com.oracle.weblogic:org.glassfish.metro.metro-cm-api",
        "com.oracle.weblogic:org.glassfish.metro.metro-cm-impl",
        "com.oracle.weblogic:org.glassfish.metro.metro-commons",
        "com.oracle.weblogic:org.glassfish.metro.metro-config-api",
        "com.oracle.weblogic:org.glassfish.metro.metro-runtime-api",
        "com.oracle.weblogic:org.glassfish.metro.metro-runtime-impl",
        "com.oracle.weblogic:org.glassfish.metro.soaptcp-api",
        "com.oracle.weblogic:org.glassfish.metro.soaptcp-impl",
        "com.oracle.weblogic:org.glassfish.metro.wsmc-api",
        "com.oracle.weblogic:org.glassfish.metro.wsrm-api",
        "com.oracle.weblogic:org.glassfish.metro.wsrm-impl",
        "com.oracle.weblogic:org.glassfish.metro.wsrx-commons",
        "com.oracle.weblogic:org.glassfish.metro.wssx-api",
        "com.oracle.weblogic:org.glassfish.metro.wstx-core",
        "com.oracle.weblogic:org.glassfish.metro.xmlfilter",
        "com.oracle.weblogic:org.jvnet.mimepull.mimepull",
        "com.oracle.weblogic:org.jvnet.staxex.stax-ex",
        "com.oracle.weblogic:com.sun.org.apache.xml.internal.resolver",
        "com.oracle.weblogic:com.sun.xml.bind.jaxb-core",
        "com.oracle.weblogic:com.sun.xml.bind.jaxb-impl",
        "com.oracle.weblogic:com.sun.xml.bind.jaxb-xjc",
        "com.oracle.weblogic:com.sun.xml.bind.jaxb-jxc",
        "com.oracle.weblogic:javax.xml.bind",
        "com.oracle.weblogic:javax.xml.ws"
    };

    /**
     * Returns the shared array itself, not a copy, so callers must not change its elements; any
     * change would be seen by every later caller.
     */
    static String[] getArtifactIDs() {
        return METRO_ARTIFACT_IDS;
    }

}
