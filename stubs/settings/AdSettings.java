// Stand-in for ML Kit's logging options (thick = bundled model).
package settings;

public class AdSettings {
    public final boolean thick;

    public AdSettings(boolean thick) { this.thick = thick; }
}
