/*
 * Checks that JmsService.exportMetadata writes a java-wsdl-mapping document naming the SEI, the
 * service and the JMS settings. Two fields are set by reflection, each to its own name plus "V",
 * so each attribute value can be traced back to the field it came from.
 */
package weblogic.tools.maven.plugins.webservices;

import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.lang.reflect.Field;

import org.junit.Test;

public class JmsServiceTest {
    /** The metadata that wsgen reads (-x) names the SEI, the service and the JMS settings. */
    @Test
    public void metadataNamesTheSeiAndTheServiceWithTheJmsSettings() throws Exception {
        JmsService jms = new JmsService();
        for (String name : new String[] { "destinationName", "jndiInitialContextFactory" }) {
            Field f = JmsService.class.getDeclaredField(name);
            f.setAccessible(true); // as Maven injects a configured field
            f.set(jms, name + "V");
        }
        jms.setJavaTypeName("com.example.Echo");
        jms.setTargetService("EchoService");
        StringWriter out = new StringWriter();
        jms.exportMetadata(out);
        // Collapsing whitespace runs to single spaces keeps the checks independent of indentation
        // and line breaks. For example, the leading space in " target-service" still matches when
        // the attribute starts a new line.
        String xml = out.toString().replaceAll("\\s+", " ");
        for (String expected : new String[] { "<java-wsdl-mapping java-type-name=\"com.example.Echo\"",
                "<web-service service-name=\"EchoService\"/>", ":jms-transport-service ",
                " target-service=\"EchoService\"", " destination-name=\"destinationNameV\"",
                " jndi-initial-context-factory=\"jndiInitialContextFactoryV\"" }) {
            assertTrue(expected + " not in " + xml, xml.contains(expected));
        }
    }
}
