/*
 * Lock screen asking for the PIN code. needCheckPinCode returning false keeps the base class from
 * asking for the PIN on this screen, and back does nothing. Input goes to PinInputListener and the
 * forgot-PIN link to ForgetPinClickListener.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorActivity;
import me.garsavio.Common.DataManager.PinCodeManager;
import me.garsavio.Common.View.PinCodeInput;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url="garsavio://account/checkpin/")
public class CheckPinActivity extends CYDoctorActivity
{
  PinCodeInput inputView;

  protected boolean needCheckPinCode()
  {
    return false;
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request code 21 is handled here and every other code goes to the base class. If 21 returns
    // RESULT_OK, the PIN is marked checked and reset to null, this screen finishes, and the main
    // route opens with the activities above it cleared.
    if (paramInt1 == 21)
    {
      // -1 is Activity.RESULT_OK
      if (paramInt2 != -1) return;
    }
    else
    {
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
      return;
    }

    PinCodeManager.checkedPinCode();
    PinCodeManager.setPinCode(this, null);
    finish();
    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP
    ActivityRouter.openWithFlags(this, "garsavio://main/", 67108864);
  }

  /**
   * Left empty, so the back key cannot leave the PIN screen.
   */
  public void onBackPressed()
  {
  }

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.check_pin_view);
    this.inputView = new PinCodeInput(this, new PinInputListener(this));
    this.inputView.setHint(R.string.input_pin_code);
    findViewById(R.id.forget_pin).setOnClickListener(new ForgetPinClickListener(this));
  }
}
