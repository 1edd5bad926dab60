// Stand-in for media3 Util.parseXsDateTime.
package mediautil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.ParserException;

public final class MediaUtil {
    private static final Pattern XS_DATE_TIME = Pattern.compile(
            "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([.,](\\d+))?([Zz]|(([+-])(\\d?\\d):?(\\d\\d)))?");

    /** Parses an xs:dateTime (zone and fraction optional; no zone means UTC) to epoch ms. */
    public static long parseXsDateTime(String value) throws ParserException {
        Matcher m = XS_DATE_TIME.matcher(value);
        if (!m.matches()) throw new ParserException("Invalid date/time format: " + value);
        int offsetMin = 0;
        if (m.group(10) != null) {
            offsetMin = Integer.parseInt(m.group(12)) * 60 + Integer.parseInt(m.group(13));
            if ("-".equals(m.group(11))) offsetMin = -offsetMin;
        }
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        long ms = c.getTimeInMillis();
        if (m.group(8) != null) ms += new BigDecimal("0." + m.group(8)).movePointRight(3).longValue();
        return ms - offsetMin * 60000L;
    }
}
