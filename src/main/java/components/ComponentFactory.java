/*
 * Resolves a component's object from a container of registered instances.
 */
package components;

public interface ComponentFactory {
    Object resolveInfo(ComponentContainer container);
}
