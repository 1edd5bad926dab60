// Stand-in for ML Kit's barcode parcelable.
package shared;

import android.graphics.Point;

public class BarcodeParcel {
    public int valueType, format;
    public String rawValue, displayValue;
    public byte[] rawBytes;
    public Point[] cornerPoints;
    public PhoneParcel phone;
    public EmailParcel email;
    public DriverLicenseParcel driverLicense;
    public CalendarEventParcel calendarEvent;
    public ContactInfoParcel contactInfo;
    public GeoPointParcel geoPoint;
    public WiFiParcel wifi;
    public UrlBookmarkParcel url;
    public SmsParcel sms;
}
