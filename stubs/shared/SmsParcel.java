// Stand-in for ML Kit's SMS parcel.
package shared;

public class SmsParcel {
    public String message, phoneNumber;
}
