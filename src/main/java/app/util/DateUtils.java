package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils
{
    // formats the current time with the given pattern
    public static String formatNow(DatePattern pattern)
    {
        Date date = new Date();
        // A new formatter on every call, since SimpleDateFormat is not thread safe.
        SimpleDateFormat f = new SimpleDateFormat(pattern.pattern);
        String dateStr = f.format(date);
        return dateStr;
    }
}
