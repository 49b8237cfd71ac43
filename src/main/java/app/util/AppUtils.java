/*
 * Static helpers for Android apps: loading the class sets up the shared Logger, logException
 * reports a throwable to that Logger and to Android's log, and the other helpers hide the soft
 * keyboard and check connectivity through system services.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import lib.core.storage.AppStorage;
import com.alritix.android.app.AppHolder;

public final class AppUtils
{
    static
    {
        initLogger();
    }

    public static void logException(Throwable ex, Class clazz)
    {
        // getInstance is still null when setup failed, for example when the log folder is not a
        // directory, and the check then skips file logging.
        if (Logger.getInstance() != null)
        {
            Logger.getInstance().logException(ex, clazz);
        }

        try
        {
            Log.i(AppHolder.getInstance().getCallbacks().getAppTag(), ex.toString());
        }
        catch (Exception exx)
        {
        }
    }

    public static void initLogger()
    {
        try
        {
            // Sends every entry to one log.txt file and none to the console; a failure is
            // swallowed and leaves Logger without an instance.
            Logger.init(LogPeriod.ALL_ONE, LogLevel.INFO, AppStorage.getLogFolder(), true, false);
        }
        catch (Exception ex)
        {
        }
    }

    public static void hideKeyboard(Context context, View view)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkAvailable(Context context)
    {
        boolean ret = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // True only when an active network exists and reports itself both connected and available;
        // with no active network the result stays false.
        if ((activeNetworkInfo != null) && activeNetworkInfo.isConnected())
            ret = activeNetworkInfo.isAvailable();

        return ret;
    }
}
