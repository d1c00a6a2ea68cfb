/*
 * Hides the image2 badge on the main activity's action bar when the menu popup reports a logout.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

final class MainActivityLogoutListener implements MainMenuPopup.LogoutListener {

   MainActivityLogoutListener(MainActivityReform461 activity) {
      this.activity = activity;
   }

   @Override
   public final void onLogout() {
      ((MainActivityReform461) this.activity).mActionBar.getImage2Badge().setVisibility(View.GONE);
   }

   final MainActivityReform461 activity;

}
