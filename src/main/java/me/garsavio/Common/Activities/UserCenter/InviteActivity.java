/*
 * Invitation screen that shows the user's invite code from UserQuotaManager, with buttons to send
 * it by SMS or share it with an image on Weibo through ShareHelper. If UserQuotaManager is not yet
 * initialized, loadData requests the data with InvitationOperation, handing the progress dialog to
 * InviteCallback. Otherwise setViews shows the code at once.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.DataManager.UserQuotaManager;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperations.InvitationOperation;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.ShareHelper;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://usercenter/invite/")
@NoTitleMarker
public class InviteActivity extends CYDoctorNetworkActivity40
{

    @ViewInject(idStr = "invite_code")
    private TextView mInviteCode;
    /**
     * Created in onCreate after the finishing check; onActivityResult forwards share results to
     * it.
     */
    private ShareHelper mShareUtils;

    private void loadData()
    {
        // The dialog is built and given a cancel listener but not shown here; it travels with the
        // request to InviteCallback.
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setTitle(getString(R.string.loading));
        dialogFragment.setOnCancelListener(new InviteCancelListener(this));
        getScheduler().sendOperation(new InvitationOperation(new InviteCallback(this, dialogFragment)));
    }

    /**
     * Package-visible, unlike loadData, and reads the code on each call, so it shows whatever
     * UserQuotaManager holds at that moment.
     */
    final void setViews()
    {
        mInviteCode.setText(UserQuotaManager.getInviteCode());
    }

    protected void onActivityResult(int requestCode, int responseId, Intent data)
    {
        // ShareHelper sees the result before the base class does, so a share flow that returns
        // through an activity result can finish.
        mShareUtils.onActivityResult(requestCode, responseId, data);
        super.onActivityResult(requestCode, responseId, data);
    }

    @ClickHandler(idStr = "invite_button_contact")
    public void onContactInviteClick(View view)
    {
        // The code is inserted into the recommend text with String.format, and the recipient
        // argument is empty.
        String body = String.format(getString(R.string.invite_recommend), UserQuotaManager.getInviteCode());
        CameraUtils.sendSms(this, "", body);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // A logged-out user was sent to the login screen: no layout, no action bar.
        if (isFinishing()) return;
        setContentView(R.layout.activity_invite);
        setTitle(getString(R.string.invite_title));
        getCYSupportActionBar().showBackBtn(true);
        mShareUtils = new ShareHelper(this);

        if (!UserQuotaManager.initialized())
        {
            loadData();
        } else {
           setViews();
        }
    }

    @ClickHandler(idStr = "invite_button_weibo")
    public void onWeiboInviteClick(View view)
    {
        String info = String.format(getString(R.string.invite_recommend), UserQuotaManager.getInviteCode());
        // The share image comes from a drawable resource, which must be a BitmapDrawable or the
        // cast fails.
        Bitmap bmp = ((BitmapDrawable)getResources().getDrawable(R.drawable.invite_weibo)).getBitmap();
        mShareUtils.weiboShare(info, bmp);
    }
}
