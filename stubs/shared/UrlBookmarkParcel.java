// Stand-in for ML Kit's URL-bookmark parcel.
package shared;

public class UrlBookmarkParcel {
    public String title, url;
}
