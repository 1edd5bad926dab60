// Stand-in for ML Kit's geo-point parcel.
package shared;

public class GeoPointParcel {
    public double lat, lng;
}
