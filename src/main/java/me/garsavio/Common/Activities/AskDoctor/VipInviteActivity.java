/*
 * Screen inviting the user to the VIP service; its layout comes from the LayoutId annotation, and
 * a click on vipinvite_more opens VipIntroActivity.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.Common.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

/**
 * 向用户介绍VIP服务的界面
 */

@me.garsavio.G7Annotation.Annotations.LayoutId(idStr = "activity_vip_invite")
public class VipInviteActivity extends CYSupportActivity {

    @Override
    protected void onContinueCreate(Bundle paramBundle) {
        // Sets only the title; the layout is supplied through the class annotation.
        super.onContinueCreate(paramBundle);
        setTitle(R.string.vipinvite_title);
    }

    @me.garsavio.G7Annotation.Annotations.ClickHandler(idStr = "vipinvite_more")
    private void onSubmite(View v) {
        ActivityLauncher.open(this, VipIntroActivity.class);
    }
}
