// Stand-in for a Play-services measurement config flag (name and default).
package measurement;

public class Flag {
    public final String name;
    private final Object def;

    public Flag(String name, Object def) { this.name = name; this.def = def; }

    public Object get(Object override) { return override != null ? override : def; }
}
