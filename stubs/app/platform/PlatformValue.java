// Stand-in for firebase-common's LibraryVersionComponent extractor (no registry serves Firebase).
package app.platform;

public class PlatformValue {
    public final int variant;

    public PlatformValue(int variant) {
        this.variant = variant;
    }
}
