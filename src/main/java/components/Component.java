/*
 * A component described by the factory that resolves it.
 */
package components;

public class Component {
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
