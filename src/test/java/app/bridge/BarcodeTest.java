/*
 * Builds MultiAdapter over a BarcodeParcel first and fills parcel fields afterwards, so each
 * getter is expected to read the parcel when it is called. The tests cover a scalar, a
 * corner-derived box, nested wifi, and ordered license, calendar and contact arrays.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.graphics.Rect;
import java.util.*;
import org.junit.Test;
import shared.*;
import text.CompositeValue;

public class BarcodeTest {
	private final BarcodeParcel p = new BarcodeParcel();
	private final MultiAdapter b = new MultiAdapter(p, 0);

	@Test
	public void scalarGetters() {
		p.rawValue = "raw";
		assertEquals("raw", b.getRawValue());
	}

	@Test
	public void boundingBoxSpansCorners() {
		assertNull(b.getBoundingBox());
		p.cornerPoints = new Point[] {new Point(1, 5), new Point(4, 2)};
		// Corners (1,5) and (4,2) give left 1, top 2, right 4 and bottom 5, which are the minimum
		// and maximum of each axis.
		assertEquals(new Rect(1, 2, 4, 5), b.getBoundingBox());
	}

	@Test
	public void valueGetters() {
		assertNull(b.getWifi());
		p.wifi = new WiFiParcel();
		p.wifi.encryptionType = 2;
		p.wifi.ssid = "net";
		assertEquals("net", b.getWifi().ssid);
		assertEquals(2, b.getWifi().encryptionType);
	}

	@Test
	public void driverLicenseOrder() {
		p.driverLicense = new DriverLicenseParcel();
		p.driverLicense.lastName = "Doe";
		p.driverLicense.issuingCountry = "USA";
		String[] v = b.getDriverLicense().values;
		// The last name sits at index 3 and the issuing country at index 13 of the license values
		// array.
		assertEquals("Doe USA", v[3] + " " + v[13]);
	}

	@Test
	public void calendarOptionalTimes() {
		p.calendarEvent = new CalendarEventParcel();
		p.calendarEvent.end = new DateTimeParcel();
		p.calendarEvent.end.rawValue = "20250101T100000";
		CompositeValue e = b.getCalendarEvent();
		assertNull(e.values[5]);
		assertEquals("20250101T100000", ((time.CalendarDateTime) e.values[6]).rawValue);
	}

	@Test
	public void contactSkipsNulls() {
		ContactInfoParcel c = p.contactInfo = new ContactInfoParcel();
		c.phones = new PhoneParcel[] {null, new PhoneParcel()};
		c.phones[1].number = "123";
		CompositeValue info = b.getContactInfo();
		// Unset fields come back null and list fields come back empty; null phones are dropped, so
		// the two-entry array yields one phone.
		assertNull(info.values[0]);
		List phones = (List) info.values[3];
		assertEquals(1, phones.size());
		assertEquals("123", ((barcode.Phone) phones.get(0)).number);
		assertTrue(((List) info.values[5]).isEmpty());
	}
}
