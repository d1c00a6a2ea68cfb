/*
 * A dialog pinned near the top of the screen that lists patient profiles, with an add-patient row
 * at the end. The patient list can be supplied before or after onCreate, and whichever step runs
 * second fills PatientListAdapter. Taps go to PatientItemClickListener, which reads the mListener
 * and mAdapter fields. So a PatientSelectListener must be set before the first tap, or that
 * listener dereferences null. The adapter shows a check icon on the selected patient.
 */
package me.garsavio.Common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;

/**
 * 咨询选择对话病人信息
 */
public final class PatientSelectDialog extends Dialog {
    /**
     * Package-visible so that PatientItemClickListener can call back through it.
     */
    PatientSelectListener mListener;
    PatientListAdapter mAdapter;
    /**
     * A private copy of the caller's list, kept so that onCreate can fill the adapter if the list
     * arrived before the dialog was shown.
     */
    private ArrayList<PatientProfileInfo> mPatientsList;

    public PatientSelectDialog(Context context, int theme) {
        super(context, theme);
        // 设置对齐方式
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP);
        //设置位置
        lp.y = (int) (60 * (DeviceInfo.getInstance(context).getScreenDensity()));
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_profile_dialog_view);
        ListView lv = (ListView) findViewById(R.id.list_view);
        mAdapter = new PatientListAdapter(getContext());
        // The list is null if setPatientProfileInfoList has not been called yet; that method then
        // fills the adapter itself later.
        if (mPatientsList != null) {
            mAdapter.addGroup("", mPatientsList);
        }
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new PatientItemClickListener(this));
    }

    public void setOnSelectPatientListener(PatientSelectListener listener) {
        mListener = listener;
    }

    /**
     * Copies the collection, so later changes by the caller do not show in the list. The argument
     * must not be null, because addAll would throw. If the adapter already exists, its contents
     * are replaced and the list redraws at once.
     */
    public void setPatientProfileInfoList(Collection<PatientProfileInfo> list) {
        mPatientsList = new ArrayList<PatientProfileInfo>();
        mPatientsList.addAll(list);
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addGroup("", mPatientsList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface PatientSelectListener {
        void onSelectPatient(PatientProfileInfo profile);

        void onAddNewPatient();
    }

    static final class PatientListAdapter extends GenericListAdapter {
        // the selected patient is shown with a check icon
        private PatientProfileInfo selectedPatient;
        private Drawable selectedIcon;

        public PatientListAdapter(Context c) {
            super(c);
            selectedIcon = c.getResources().getDrawable(R.drawable.myproblem_icon_profile_selected);
        }

        private View buildItemView(PatientProfileInfo info, View convertView, ViewGroup parent) {
            View v = null;

            // ListView may hand back a recycled footer view, so a view is reused only when its id
            // shows it is a patient row.
            if (convertView != null && convertView.getId() == R.id.info) {
                v = convertView;
            } else {
                // create a new one from inflater
                v = getInflater().inflate(R.layout.patient_info_dialog_item_view, parent, false);
            }
            TextView tv = (TextView) v;
            // The row text reads as name, gender and age, separated by commas.
            tv.setText(String.format("%s, %s, %s", info.getPatientName(), info.getGender(), info.getPatientAge()));

            if (info == selectedPatient) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedIcon, null);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return v;
        }

        public void setSelectedPosition(int position) {
            // The position must be a patient row; the footer index lies past the patient data.
            selectedPatient = (PatientProfileInfo) getItem(position);
        }

        @Override
        public int getCount() {
            // Adds the add-patient row, which getView always draws at the last index.
            return super.getCount() + 1; // one footer view
        }

        @Override
        public View getItemView(Object item, View convertView, ViewGroup parent) {
            return buildItemView((PatientProfileInfo) item, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            if (position == getCount() - 1) { // footer view
                // check if we can reuse this item
                if (convertView != null && convertView.getId() == R.id.add_patient) {
                    v = convertView;
                } else {
                    // create a new one from inflater
                    v = getInflater().inflate(R.layout.patient_info_add_item_view, parent, false);
                }
            } else {
                PatientProfileInfo info = (PatientProfileInfo) getItem(position);
                v = buildItemView(info, convertView, parent);
            }
            return v;
        }

    }

}
