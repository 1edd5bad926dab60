// Stand-in for Firebase components' ComponentContainer (no registry serves Firebase).
package app.components;

public interface ComponentContainer {
    Object get(Class<?> type);
}
