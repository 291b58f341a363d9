/*
 * Gives the hour of day, 0 to 23, of an epoch-millisecond time in the default time zone.
 */
package base.core.common.util;

import java.util.Calendar;

public class TimeUtils {

    public static int getHourOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
