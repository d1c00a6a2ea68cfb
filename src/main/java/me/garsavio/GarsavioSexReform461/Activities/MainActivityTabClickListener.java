/*
 * Moves the main activity's ViewPager to the page index stored in the clicked view's tag, which
 * must be a non-null Integer or the cast or unboxing throws.
 */
package me.garsavio.GarsavioSexReform461.Activities;

final class MainActivityTabClickListener implements android.view.View.OnClickListener {

   MainActivityTabClickListener(MainActivityReform461 activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(final android.view.View v) {
       this.activity.mViewPager.setCurrentItem(((Integer) v.getTag()).intValue());
   }

   final MainActivityReform461 activity;

}
