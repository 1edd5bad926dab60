// Stand-in for GMA's preference holder.
package adsinternal;

public class AppPreferences {
    private final AppConfiguration configuration = new AppConfiguration();

    public AppConfiguration configuration() { return configuration; }
}
