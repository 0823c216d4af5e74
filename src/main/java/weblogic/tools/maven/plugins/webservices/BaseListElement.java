/*
 * Lets list parameter elements report whether all their properties are null.
 */
package weblogic.tools.maven.plugins.webservices;

public interface BaseListElement {
    boolean isAllPropertiesNull();
}
