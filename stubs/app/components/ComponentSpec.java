// Stand-in for Firebase components' Component (no registry serves Firebase).
package app.components;

public class ComponentSpec {
    public final ComponentFactory factory;

    public ComponentSpec(ComponentFactory factory) {
        this.factory = factory;
    }
}
