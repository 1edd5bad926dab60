// Stand-in for the measurement (Play-services analytics) component base: holds the app.
package measurementbase;

public class AppComponent {
    public Object app;

    public AppComponent(Object app) { this.app = app; }
}
