// Stand-in for ML Kit Barcode.CalendarDateTime.
package time;

public final class CalendarDateTime {
    public final String rawValue;

    public CalendarDateTime(String rawValue) { this.rawValue = rawValue; }
}
