// Stand-in for GMA's AdRequest (holds the request parcel).
package adview;

public class AdRequest {
    public Object parcel;
}
