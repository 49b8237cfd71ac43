package com.alritix.android.app;

import app.util.Callback;

/**
 * Turns each listener dispatched by the application's listener list into an onForeground call that
 * carries the foregrounded application.
 */
class ForegroundNotifier implements Callback {

   ForegroundNotifier(AppApplication application) {
      this.application = application;
   }

   @Override
   public void accept(Object listener) {
      ((LifecycleListener)listener).onForeground(this.application);
   }

   final AppApplication application;
}
