// Stand-in for ML Kit Barcode.UrlBookmark (kind 2 holds title and url).
package bookmark;

public final class UrlBookmark {
    public final int kind;
    public final String title, url;

    public UrlBookmark(int kind, String title, String url) {
        this.kind = kind;
        this.title = title;
        this.url = url;
    }
}
