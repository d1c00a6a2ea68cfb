/*
 * Opens SearchHistoryActivity through ActivityLauncher on any click, using the main activity as
 * the launch context; the clicked view is never read.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import me.garsavio.Common.Activities.Search.SearchHistoryActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class MainActivitySearchClickListener implements android.view.View.OnClickListener {

   MainActivitySearchClickListener(MainActivityReform461 activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(final android.view.View v) {
       ActivityLauncher.open(activity, SearchHistoryActivity.class);
   }

   final MainActivityReform461 activity;

}
