/*
 * Makes the client-generation goal a list element that counts as empty exactly when wsdl is null.
 */
package weblogic.tools.maven.plugins.webservices;

/**
 * The clientgen Ant task/Maven plugin goal
 * 
 * 
 */
public class Clientgen extends ClientGenMojo implements BaseListElement {

    @Override
    public boolean isAllPropertiesNull() {
        if (wsdl == null) {
            return true;
        }
        return false;
    }
}
