/*
 * When a popup is dismissed, schedules an InterceptResetRunnable, built with this listener, to run
 * 200 milliseconds later through a new Handler on the dismissing thread's looper.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.widget.PopupWindow;

final class MainActivityPopupDismissListener implements PopupWindow.OnDismissListener {

   MainActivityPopupDismissListener(MainActivityReform461 activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss() {
      new android.os.Handler().postDelayed(new InterceptResetRunnable(this), 200L);
   }

   final MainActivityReform461 activity;

}
