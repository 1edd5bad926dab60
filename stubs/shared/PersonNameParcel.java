// Stand-in for ML Kit's person-name parcel.
package shared;

public class PersonNameParcel {
    public String formattedName, pronunciation, prefix, first, middle, last, suffix;
}
