// Stand-in for media3 Loader's error actions.
package upstream;

public final class Loader {
    public static final LoadErrorAction DONT_RETRY_FATAL = new LoadErrorAction(3, -9223372036854775807L, false);
}
