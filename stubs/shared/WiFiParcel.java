// Stand-in for ML Kit's Wi-Fi parcel.
package shared;

public class WiFiParcel {
    public int encryptionType;
    public String ssid, password;
}
