/*
 * Chooses how Logger names its log files: per date, month, year, or one log.txt.
 */
package app.util;

public enum LogPeriod
{
	DAILY, MONTHLY, YEARLY, ALL_ONE;
	private LogPeriod()
	{
	}
}
