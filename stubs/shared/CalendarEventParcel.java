// Stand-in for ML Kit's calendar-event parcel.
package shared;

public class CalendarEventParcel {
    public String summary, description, location, organizer, status;
    public DateTimeParcel start, end;
}
