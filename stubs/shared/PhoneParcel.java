// Stand-in for ML Kit's phone parcel.
package shared;

public class PhoneParcel {
    public String number;
    public int type;
}
