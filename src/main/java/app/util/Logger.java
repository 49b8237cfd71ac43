/*
 * Process-wide logger: init builds the single instance once and later calls keep it, and
 * getInstance returns null until a construction succeeds. logException renders a throwable's stack
 * trace under the reporting class name and passes it to writeLog, which timestamps the text and,
 * under a shared lock, prints it and/or appends it to a file whose name follows the LogPeriod.
 */
package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger
{
	private LogPeriod period;
	private boolean writeToFile;
	private boolean printToConsole;
	private String folder;

	private static Logger instance;
	private static final Object LOCK = new Object();

	public void logException(Throwable ex, Class clazz)
	{
		// With both outputs off nothing is formatted at all.
		boolean isWriteLog = writeToFile || printToConsole;

		if (!isWriteLog)
		{
			return;
		}

		if (ex == null || clazz == null)
		{
			return;
		}

		StringWriter writer = null;
		PrintWriter printer = null;
		writer = new StringWriter();
		printer = new PrintWriter(writer);
		ex.printStackTrace(printer);

		StringBuilder b = new StringBuilder();
		b.append(" Exception in class ").append(clazz.getName()).append(":\n").append(writer.toString());

		writeLog(b.toString()); // writes to log file and console

		try
		{
			printer.close();
			writer.close();
		}
		catch (Exception ex2)
		{}
	}

	private void writeLog(String message)
	{
		synchronized (LOCK)
		{
			String logTime = "[" + DateUtils.formatNow(DatePattern.DATETIME_COMPLETE) + "]";

			StringBuilder b = new StringBuilder();
			b.append(logTime);
			b.append(message).append("\n");
			message = b.toString();

			if (printToConsole)
			{
				System.out.println(message);
			}

			if (writeToFile)
			{
				String fileName = "log.txt";

				// ALL_ONE falls to default and keeps log.txt; DAILY, MONTHLY and YEARLY name the
				// file after the current date, month or year, so a new file starts when that value
				// changes.
				switch (period)
				{
				case DAILY:
					fileName = DateUtils.formatNow(DatePattern.DATE_COMPLETE) + ".txt";
					break;

				case MONTHLY:
					fileName = DateUtils.formatNow(DatePattern.MONTH_COMPLETE) + ".txt";
					break;

				case YEARLY:
					fileName = DateUtils.formatNow(DatePattern.YEAR) + ".txt";
					break;

				default:
					break;
				}

				FileOutputStream fos = null;

				try
				{
					// Opened in append mode for each message and closed afterwards; write failures
					// are dropped silently.
					fos = new FileOutputStream(folder + File.separator + fileName, true);
					fos.write(message.getBytes());
					fos.flush();
				}
				catch (Exception ex)
				{}
				finally
				{
					if (fos != null)
					{
						try
						{
							fos.close();
						}
						catch (Exception ex)
						{}
					}
				}
			}
		}

		return;
	}

	/**
	 * Throws when the folder is null, empty or not an existing directory, so init leaves no
	 * instance in that case.
	 */
	public Logger(LogPeriod period, LogLevel level, String folder, boolean isLogToFile, boolean isLogToConsole) throws Exception
	{
		if (folder == null ||
			folder.length() == 0)
		{
			throw new Exception("parameters error");
		}

		File f = new File(folder);

		if (!f.isDirectory())
		{
			throw new Exception("folder not found: " + folder);
		}

		this.period = period;
		this.folder = folder;
		this.writeToFile = isLogToFile;
		this.printToConsole = isLogToConsole;
	}

	public static Logger getInstance()
	{
		return instance;
	}

	public static void init(LogPeriod period, LogLevel level, String folder, boolean isLogToFile, boolean isLogToConsole) throws Exception
	{
		if (instance == null)
		{
			instance = new Logger(period, level, folder, isLogToFile, isLogToConsole);
		}
	}

}
