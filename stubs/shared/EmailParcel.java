// Stand-in for ML Kit's email parcel.
package shared;

public class EmailParcel {
    public String address, subject, body;
    public int type;
}
