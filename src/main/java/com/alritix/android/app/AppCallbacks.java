package com.alritix.android.app;

/**
 * app global使用介面
 */
public interface AppCallbacks {
    /**
     * 取得app的tag
     */
    String getAppTag();

    /**
     * AppApplication calls startApp at the end of onCreate and stopApp in onTerminate.
     */
    void startApp();

    void stopApp();
}
