// Stand-in for ML Kit's BarcodeSource (ML Kit is served by no registry).
package barcodeapi;

import android.graphics.Point;
import android.graphics.Rect;
import barcode.Email;
import barcode.GeoPoint;
import barcode.Phone;
import barcode.WiFi;
import bookmark.UrlBookmark;
import common.DriverLicense;
import sms.Sms;
import text.CompositeValue;

public interface BarcodeSource {
    int getValueType();
    int getFormat();
    String getRawValue();
    String getDisplayValue();
    byte[] getRawBytes();
    Point[] getCornerPoints();
    Rect getBoundingBox();
    Phone getPhone();
    Email getEmail();
    DriverLicense getDriverLicense();
    CompositeValue getCalendarEvent();
    CompositeValue getContactInfo();
    GeoPoint getGeoPoint();
    WiFi getWifi();
    UrlBookmark getUrl();
    Sms getSms();
}
