/*
 * Base Application that runs startup and tracks when the app's UI moves between background and
 * foreground. onCreate creates the listener list, registers for activity lifecycle callbacks, sets
 * up AppHolder and the libraries, and then calls startApp. A TRIM_MEMORY_UI_HIDDEN trim marks the
 * app as backgrounded and notifies onEnterBackground and the list. The next resumed activity
 * clears that flag and notifies onEnterForeground and the list. onTerminate calls stopApp and then
 * discards the list.
 */
package com.alritix.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;

import lib.core.storage.AppStorage;
import app.util.AppUtils;
import app.util.WeakListenerList;

public abstract class AppApplication extends Application implements AppCallbacks, Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private WeakListenerList eventBus;
    /**
     * Set only by the UI-hidden trim and cleared by the next resume, so resumes while already in
     * the foreground notify nothing.
     */
    private boolean inBackground = false;


    public void initLibraries() {
        // Any exception from storage or logger setup is swallowed, so onCreate still reaches
        // startApp.
        try {
            AppStorage.initStorage();
            AppUtils.initLogger();

        } catch (Exception ignored) {

        }
    }


    protected void onEnterBackground() {

    }

    protected void onEnterForeground() {

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (inBackground) {
            inBackground = false;
            // run user callback
            onEnterForeground();
            // notify other callbacks
            this.eventBus.dispatch(new ForegroundNotifier(this));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.eventBus = new WeakListenerList();
        // Registering itself routes every activity's resume to onActivityResumed, where a return
        // to the foreground is detected.
        registerActivityLifecycleCallbacks(this);

        // AppHolder is set up before startApp runs, so startup code can already reach the
        // application through it.
        AppHolder.init(this);
        initLibraries();

        startApp();
    }

    @Override
    public void onTerminate() {
        stopApp();

        if (eventBus != null) {
            this.eventBus.clear();
            this.eventBus = null;
        }

        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Other trim levels are ignored. Only UI_HIDDEN, which the platform sends once all of the
        // app's UI is hidden, counts as entering the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            inBackground = true;
            // run user callback
            onEnterBackground();
            // notify other callbacks
            eventBus.dispatch(new BackgroundNotifier(this));
        }
    }
}
