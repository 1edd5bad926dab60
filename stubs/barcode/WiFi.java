// Stand-in for ML Kit Barcode.WiFi.
package barcode;

public final class WiFi {
    public final int encryptionType;
    public final String ssid, password;

    public WiFi(int encryptionType, String ssid, String password) {
        this.encryptionType = encryptionType;
        this.ssid = ssid;
        this.password = password;
    }
}
