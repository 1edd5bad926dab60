// Stand-in for media3 UtcTimingElement.
package dashtiming;

public final class UtcTimingElement {
    public final String schemeIdUri, value;

    public UtcTimingElement(String schemeIdUri, String value) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
    }
}
