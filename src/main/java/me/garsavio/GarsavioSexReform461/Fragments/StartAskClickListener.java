/*
 * Click handler that opens StartAskActivityReform461 with a clinic id under key "f2". Before
 * opening, it calls com.umeng.analytics.b.a with the activity and a string resource.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.StartAskActivityReform461;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class StartAskClickListener implements View.OnClickListener {
    final AskDocHomeTabFragment fragment;

    StartAskClickListener(AskDocHomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String clinicId = "";
        // For example, mClinicId "8" passes "8", while null, "" or exactly "1,8,17" passes "-1".
        if (!TextUtils.isEmpty(fragment.mClinicId) && !fragment.mClinicId.equals("1,8,17")) {
            clinicId = fragment.mClinicId;
        } else {
            clinicId = "-1";
        }
        com.umeng.analytics.b.a(fragment.getActivity(), fragment.getString(R.string.umeng_start_ask_button_clicked));
        ActivityLauncher
                .open(fragment.getActivity(), StartAskActivityReform461.class, "f2", clinicId);
    }
}
