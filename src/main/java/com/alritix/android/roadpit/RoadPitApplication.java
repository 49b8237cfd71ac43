/*
 * Application object that sets up and tears down the app's shared singletons. initLibraries clears
 * temp storage, starts logging, opens the record cache in the app's files directory and starts
 * StartupThread; startApp installs the crash handler and creates the activity stack, progress
 * dialog holder, settings, location provider and nearby-pit alarm, and stopApp releases them.
 */
package com.alritix.android.roadpit;

import java.io.File;

import com.alritix.android.app.ActivityStack;
import com.alritix.android.app.AppApplication;
import com.alritix.android.app.AppHolder;
import com.alritix.android.data.AppSettings;
import com.alritix.android.data.RecordCache;
import com.alritix.android.roadpit.dialog.NearbyPitAlarm;
import com.alritix.android.roadpit.dialog.ProgressDialogHolder;

import lib.core.location.LocationProvider;
import lib.core.storage.AppStorage;
import app.util.AppUtils;
import app.util.CrashHandler;

public class RoadPitApplication extends AppApplication
{
    @Override
    public void initLibraries()
    {
        // Separate try blocks, so a failure clearing temp files or starting the logger does not
        // stop the record cache from opening; failures are silently dropped.
        try
        {
            AppStorage.clearTemp();

            AppUtils.initLogger();
        }
        catch (Exception e)
        { }


        try
        {
            // 設定儲存空間
            RecordCache.init(this, AppHolder.getInstance().getApplication().getFilesDir().getAbsolutePath());

            // 啟動初始功能執行緒
            StartupThread thread = new StartupThread(this);
            thread.start();
        }
        catch (final Exception e)
        { }
    }

    @Override
    public String getAppTag()
    {
        return "RoadPit";
    }

    @Override
    public void stopApp()
    {
        // 關閉定時鬧鐘
        NearbyPitAlarm.destroy();

        // 清空堆疊
        ActivityStack.clear();
        // After the alarm and the stack, the settings, record cache, location provider and dialog
        // holder are released; the alarm is stopped before the location provider it registered
        // with goes.
        AppSettings.reset();
        RecordCache.release();
        LocationProvider.release();
        ProgressDialogHolder.destroy();
    }

    @Override
    public void startApp()
    {
        // 設定Crash錯誤回報
        CrashHandler.install();

        // 設定堆疊
        ActivityStack.init();

        // 初始ProgressDialogHolder
        ProgressDialogHolder.create();

        // 載入程式設定
        AppSettings.init(this);

        // 啟動 位置 資訊接收器, so the alarm below registers with it
        try
        {
            // Skipped when a provider already exists; a failure here is ignored and the alarm is
            // still started.
            if (LocationProvider.getInstance() == null)
            {
                LocationProvider.init(this);
            }
        }
        catch (final Exception e)
        { }

        // 啟動定時鬧鐘
        NearbyPitAlarm.init(this);
    }

    /**
     * Makes the camera's photo folder exist once storage may be written.
     */
    public void initPhotoFolder()
    {
        // mkdirs creates any missing parent folders and returns false when the folder already
        // exists; the result is not checked, so repeated calls are harmless.
        new File(AppStorage.getStoragePath()).mkdirs();
    }
}
