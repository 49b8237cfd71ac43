/*
 * Receives the application when its UI goes to the background or comes back to the foreground.
 */
package com.alritix.android.app;

public interface LifecycleListener {
    void onForeground(AppApplication application);

    void onBackground(AppApplication application);
}
