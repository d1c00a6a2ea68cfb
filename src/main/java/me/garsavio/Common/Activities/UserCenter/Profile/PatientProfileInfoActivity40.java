/*
 * Lists the stored patient profiles as rows and routes to the edit screen for adding or editing.
 * Rows come from the manager's cached list, or from a remote fetch when the refresh flag for the
 * profile list is set. A tap opens the row's profile for editing, and a long press asks to delete
 * it. An OK result from the edit screen reloads the list.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.DataManager.PatientProfileManager;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_patient_info_list_40")
@UrlRoute(url = "garsavio://usercenter/user/profile/")
public class PatientProfileInfoActivity40 extends CYDoctorNetworkActivity40 {
    /**
     * Tag of the deleting progress dialog; DeleteProfileCallback dismisses the same tag.
     */
    private static final String DELETE_DIALOG = "ddd";

    @ViewInject(idStr = "patientprofile_linearlayout_content")
    LinearLayout mContentLayout;

    @ClickHandler(idStr = "patientprofile_textview_add")
    public void addProfile(View view) {
        // Request code 144 is shared with ProfileClickListener, so onActivityResult reloads the
        // list after both adding and editing.
        ActivityRouter.openForResult(this, "garsavio://patient/edit/", 144);
    }

    /**
     * Shows the progress dialog before the request starts; DeleteProfileCallback closes it and
     * removes the row once the manager reports back.
     */
    final void deletePatientProfileInfo(int diseaseID) {
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.deleting)), DELETE_DIALOG);
        PatientProfileManager.getInstance().removePatientInfo(
                getApplicationContext(), diseaseID, new DeleteProfileCallback(this, diseaseID)
        );
    }

    protected void appendPatientProfileView(ViewGroup layout, PatientProfileInfo patient) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View cellView = inflater.inflate(R.layout.cell_patient_profile_40, null);
        layout.addView(cellView);

        TextView nicknameView = (TextView) cellView.findViewById(R.id.patientprofile_textview_name);
        nicknameView.setText(patient.getPatientName());
        // The tag holds the row's profile; both click listeners and DeleteProfileCallback read the
        // profile and its id back from it.
        cellView.setTag(patient);
        cellView.setOnLongClickListener(new ProfileLongClickListener(this));
        cellView.setOnClickListener(new ProfileClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 144) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == -1) {
            loadPatientProfileInfo();
        }
    }

    private void loadPatientProfileInfo() {
        // 载入缓存数据
        ArrayList<PatientProfileInfo> localData = (ArrayList<PatientProfileInfo>) PatientProfileManager.getInstance().getLocalData();
        getLoadingFragment().hide();
        // When the refresh flag is set, the network is used instead of the cached list, and
        // PatientListCallback hides the loading view and shows the result.
        if (RefreshService.isRefresh(RefreshService.Key.PATIENT_PROFILE_LIST)) {
            // 从网络获取
            getLoadingFragment().showLoading();
            PatientProfileManager.getInstance().getRemoteData(getApplicationContext(), new PatientListCallback(this));
        } else {
            showPatientData(localData);
        }
    }

    final void showPatientData(ArrayList<PatientProfileInfo> profiles) {
        // The shown list is stored back into the manager, so remote results replace the cached
        // copy.
        PatientProfileManager.getInstance().setPatientProfiles(profiles);

        // Clearing the rows first keeps a reload from duplicating entries.
        mContentLayout.removeAllViews();

        for (PatientProfileInfo each : profiles) {
            appendPatientProfileView(mContentLayout, each);
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.personal_info_new);

        loadPatientProfileInfo();
    }
}
