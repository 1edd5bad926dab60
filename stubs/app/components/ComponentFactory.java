// Stand-in for Firebase components' ComponentFactory (no registry serves Firebase).
package app.components;

public interface ComponentFactory {
    Object createComponent(ComponentContainer container);
}
