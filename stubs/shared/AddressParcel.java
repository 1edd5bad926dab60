// Stand-in for ML Kit's address parcel.
package shared;

public class AddressParcel {
    public int type;
    public String[] addressLines;
}
