// Stand-in for media3 Loader.LoadErrorAction.
package upstream;

public final class LoadErrorAction {
    public final int type;
    public final long retryDelayMs;
    public final boolean flag;

    /**
     * The constructor is public here, while media3's is private.
     */
    public LoadErrorAction(int type, long retryDelayMs, boolean flag) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
        this.flag = flag;
    }

    public boolean isRetry() { return type == 0 || type == 1; }
}
