package me.garsavio.Sex;

import android.os.Bundle;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.G7Annotation.Annotations.LayoutId;

/**
 * The user center of the old home: its layout holds UserCenterFragment.
 */
@LayoutId(id = R.layout.activity_sex_user_center)
public class SexUserCenterActivity extends CYDoctorNetworkActivity40 {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.sex_user_center_title);
    }
}
