// Stand-in for ML Kit Barcode.GeoPoint.
package barcode;

public final class GeoPoint {
    public final double lat, lng;

    public GeoPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
