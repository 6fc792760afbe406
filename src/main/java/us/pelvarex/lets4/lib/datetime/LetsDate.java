/*
 * Wraps one instant, held as a UTC ZonedDateTime, together with the device's default zone, and
 * turns it into SQL-style strings, epoch seconds, local wall times or a relative phrase. Both
 * constructors capture the system zone at creation, so a later change of device zone does not
 * affect an existing object. Every local conversion shifts the same instant into that stored zone
 * before formatting, while the UTC paths format utcDate directly.
 */
package us.pelvarex.lets4.lib.datetime;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import timber.log.Timber;

public class LetsDate {

    public static DateTimeFormatter sqlFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static DateTimeFormatter noSecondsFormatter = DateTimeFormatter.ofPattern("MM/dd/yy - HH:mm");
    private static DateTimeFormatter unixTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static DateTimeFormatter localTimeZoneFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss ZZ");
    public ZonedDateTime utcDate;
    public ZoneId timeZone;

    public LetsDate() {
        utcDate = ZonedDateTime.now(ZoneOffset.UTC);
        timeZone = ZoneId.systemDefault();
    }


    /**
     * The string must match yyyy-MM-dd HH:mm:ss and is read as UTC wall time, not local time; a
     * string in any other shape makes parse throw DateTimeParseException.
     */
    public LetsDate(String sqlDate) {
        this.timeZone = ZoneId.systemDefault();
        LocalDateTime parsedDateTime = LocalDateTime.from(sqlFormatter.parse(sqlDate));
        this.utcDate = parsedDateTime.atZone(ZoneOffset.UTC);
    }

    public String ToUtcString() {
        return utcDate.format(sqlFormatter);
    }

    public long toUnixTime() {
        return utcDate.toEpochSecond();
    }

    public LocalDateTime toLocal() {
        return utcDate.withZoneSameInstant(timeZone).toLocalDateTime();
    }

    public String toLocalString() {
        ZonedDateTime localDate = utcDate.withZoneSameInstant(timeZone);
        return localDate.toLocalDateTime().format(sqlFormatter);
    }

    public String toLocalStringTZ() {
        ZonedDateTime localDate = utcDate.withZoneSameInstant(timeZone);
        return localDate.format(DateTimeFormatter.RFC_1123_DATE_TIME);
    }

    /**
     * A null localTime throws NullPointerException when it is unboxed; when it is false, the
     * formatter sees the UTC zone.
     */
    public String format(DateTimeFormatter formatter, Boolean localTime) {
        if(localTime) {
            ZonedDateTime localDate = utcDate.withZoneSameInstant(timeZone);
            return localDate.toLocalDateTime().format(formatter);
        } else {
            return utcDate.format(formatter);
        }

    }

    /**
     * Logs a round trip at error level: the UTC string is parsed back into a new object, so the
     * constructed value prints the same text, since the pattern already drops sub-second
     * precision.
     */
    public void test() {


        Timber.e("Current  UTC time is: " + this.ToUtcString());
        Timber.e("Current  Local time is: " + this.toLocalString());
        LetsDate constructed = new LetsDate(this.ToUtcString());

        Timber.e("Constructed: " + constructed.ToUtcString());


    }

    public LocalDateTime toLocalDateTime() {
        return utcDate.withZoneSameInstant(timeZone).toLocalDateTime();
    }

    public ZonedDateTime toUtcDateTime() {
        return utcDate;
    }

    @Override
    public String toString() {
        return utcDate.format(sqlFormatter);
    }

    public static String utcNow() {
        DateTimeFormatter sqlFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        ZonedDateTime utcDate = ZonedDateTime.now(ZoneOffset.UTC);
        return utcDate.format(sqlFormatter);
    }

    /**
     * Each count is the number of whole units from the stored instant to now, so 90 minutes gives
     * minutesBetween 90 and hoursBetween 1, which returns one hour ago.
     */
    public String relativeTimeString () {
        ZonedDateTime currentDate = ZonedDateTime.now(ZoneOffset.UTC);
        long minutesBetween = ChronoUnit.MINUTES.between( utcDate, currentDate);
        long hoursBetween = ChronoUnit.HOURS.between( utcDate, currentDate);
        long daysBetween = ChronoUnit.DAYS.between( utcDate, currentDate);
        long weeksBetween = ChronoUnit.WEEKS.between( utcDate, currentDate);
        long monthsBetween = ChronoUnit.MONTHS.between( utcDate, currentDate);

        // A date in the future gives a negative count and also lands on just now.
        if(minutesBetween < 1) {
            return "just now";
        } else if (minutesBetween == 1) {
            return "1 minute ago";
        } else if (minutesBetween < 60) {
            return minutesBetween + " minutes ago";
        } else if (hoursBetween == 1) {
            return "one hour ago";
        } else if (hoursBetween < 24) {
            return hoursBetween + " hours ago";
        } else if(daysBetween == 1) {
            return "yesterday";
        } else if(daysBetween <= 2){
            return daysBetween + " days ago";
        }

        // Older than two days: fall back to the full local timestamp
        return toLocalString();
    }
}
