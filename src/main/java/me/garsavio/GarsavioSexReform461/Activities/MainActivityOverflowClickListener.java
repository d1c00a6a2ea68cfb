/*
 * Forwards any click to the activity's getOverflowList and ignores which view was clicked.
 */
package me.garsavio.GarsavioSexReform461.Activities;

final class MainActivityOverflowClickListener implements android.view.View.OnClickListener {

   MainActivityOverflowClickListener(MainActivityReform461 activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(final android.view.View view) {
       this.activity.getOverflowList();
   }

   final MainActivityReform461 activity;

}
