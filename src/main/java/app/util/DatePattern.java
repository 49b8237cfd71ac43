/*
 * SimpleDateFormat patterns read by DateUtils.formatNow through the package-private pattern field;
 * Logger uses them for timestamps and period-based log file names.
 */
package app.util;

public enum DatePattern
{

    YEAR("yyyy"),
    MONTH_SIMPLE("yyyyMM"),
    MONTH_DATE_SIMPLE("MMdd"),
    DATE_SIMPLE("yyyyMMdd"),
    TIME_SIMPLE("HHmmss"),
    DATETIME_SIMPLE("yyyyMMddHHmmss"),
    MONTH_COMPLETE("yyyy-MM"),
    MONTH_DATE_COMPLETE("MM-dd"),
    DATE_COMPLETE("yyyy-MM-dd"),
    TIME_COMPLETE("HH:mm:ss"),
    DATETIME_COMPLETE("yyyy-MM-dd HH:mm:ss"),
    DATETIME_COMPLETE_WITHOUT_SECOND("yyyy-MM-dd HH:mm");

    private DatePattern(String p)
    {
        pattern = p;
    }
    
    String pattern;
}
