/*
 * Hosts PinCodeDialogFragment for setting or removing the PIN; the title reads as remove when a
 * PIN is enabled and as set otherwise.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorActivity40;
import me.garsavio.Common.DataManager.PinCodeManager;
import me.garsavio.Common.Dialog.PinCodeDialogFragment;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr="activity_pin_code")
@UrlRoute(url="garsavio://usercenter/pincode/")
public class PinCodeActivity extends CYDoctorActivity40
{
  protected void onContinueCreate(Bundle bundle)
  {
    super.onContinueCreate(bundle);
    if (PinCodeManager.isPinCodeEnabled(this))
      setTitle(R.string.del_my_pin_code);
    else {
      setTitle(R.string.set_my_pin_code);
    }
    FragmentManager manager = this.getSupportFragmentManager();
    String tag = getClass().getName();

    // The fragment is tagged with this class's name and added only if no fragment with that tag
    // exists. When the activity is recreated, the fragment manager restores the earlier fragment,
    // so no second copy is stacked on it.
    if (manager.findFragmentByTag(tag) == null)
    {
      PinCodeDialogFragment f = new PinCodeDialogFragment();
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.add(R.id.content, f, tag);
      transaction.commit();
    }
  }
}
