// Stand-in for ML Kit's date-time parcel.
package shared;

public class DateTimeParcel {
    public String rawValue;
}
