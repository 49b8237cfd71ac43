/*
 * Holds a weak reference to the running AppApplication in a process-wide singleton. init stores
 * the first application it is given and ignores later calls. getCallbacks and getApplication
 * return null once the application object is collected. release calls stopApp, can start a
 * ProcessKiller, clears the reference and the singleton, and then requests garbage collection.
 */
package com.alritix.android.app;

import java.lang.ref.WeakReference;

public final class AppHolder {
    static AppHolder instance = null;

    private WeakReference appRef;


    /**
     * Calls stopApp, optionally kills the process after a one-second delay, then drops the
     * singleton.
     */
    public static void release(boolean killProcess) {
        if (instance != null) {
            AppHolder holder = instance;
            if (holder.appRef != null) {
                try {
                    // Any failure here, including a null receiver from a collected reference, is
                    // swallowed so that release still clears the holder.
                    AppApplication.class.cast(holder.appRef.get()).stopApp();

                } catch (Throwable ignored) {

                }

                if (killProcess) {
                    // The thread sleeps for one second before killing the process, so the clearing
                    // below runs first.
                    new ProcessKiller(holder).start();
                }

                holder.appRef = null;
            }

            instance = null;
            System.gc();
        }
    }


    private AppHolder(AppApplication application) {
        this.appRef = new WeakReference<>(application);
    }


    public static void init(AppApplication application) {
        if (instance == null) {
            instance = new AppHolder(application);
        }
    }

    public static AppHolder getInstance() {
        return instance;
    }


    public AppCallbacks getCallbacks() {
        return (AppCallbacks) this.appRef.get();
    }

    public AppApplication getApplication() {
        return (AppApplication) this.appRef.get();
    }
}
