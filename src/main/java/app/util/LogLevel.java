/*
 * Severity levels accepted by Logger.init and the Logger constructor.
 */
package app.util;

public enum LogLevel
{
	EXCEPTION,
	ERROR,
	WARNING,
	INFO
}
