// Stand-in for a library configuration object.
package settings;

public class AppConfig {
}
