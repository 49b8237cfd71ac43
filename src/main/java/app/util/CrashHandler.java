/*
 * Replaces the process-wide default uncaught exception handler with one that logs the throwable
 * through AppUtils and then hands it on to whichever handler was installed before.
 */
package app.util;

public final class CrashHandler
    implements Thread.UncaughtExceptionHandler
{
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;

    /**
     * Repeated calls keep the first instance, so the handler chain is installed only once.
     */
    public static void install()
    {
        if (instance == null)
        {
            instance = new CrashHandler();
        }
    }

    private CrashHandler()
    {
        // Captured before the replacement so the previous handler still runs after logging.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        if (t != null && e != null)
        {
            try
            {
                AppUtils.logException(e, t.getClass());
            }
            catch (Exception ex)
            {
            }
        }

        try
        {
            if (defaultHandler != null)
            {
                defaultHandler.uncaughtException(t, e);
            }
        }
        catch (Exception ex)
        {
        }
    }
}
