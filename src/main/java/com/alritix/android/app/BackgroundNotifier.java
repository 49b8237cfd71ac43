/*
 * Turns each listener dispatched by the application's listener list into an onBackground call that
 * carries the backgrounded application.
 */
package com.alritix.android.app;

import app.util.Callback;

class BackgroundNotifier implements Callback {

    BackgroundNotifier(AppApplication application) {
        this.application = application;
    }

    @Override
    public void accept(Object listener) {
        ((LifecycleListener)listener).onBackground(this.application);
    }

    final AppApplication application;
}
