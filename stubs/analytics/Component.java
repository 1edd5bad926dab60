// Stand-in for the Play-services measurement component base (initialized check shared by all components).
package analytics;

public class Component extends measurementbase.AppComponent {
    public boolean initialized = true;

    public Component(Object app) { super(app); }

    public void checkInitialized() { check(this); }

    public static void check(Object c) {
        if (c == null) throw new IllegalStateException("Component not created");
        if (c instanceof Component && !((Component) c).initialized) throw new IllegalStateException("Component not initialized");
    }
}
