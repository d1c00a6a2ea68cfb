package me.garsavio.Common.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.clinic.ClinicInfoCell;
import me.garsavio.G7Annotation.adapter.ListAdapter;

/**
 * Lists the clinics of the daily data; a tap reports the clinic and closes the dialog.
 */
public class ClinicListDialogFragment extends CYDialogFragment {
    public interface ClinicChooseListener {
        void onClickClinic(ClinicInfo clinicInfo);
    }

    ClinicChooseListener mListener;

    public void setChooseClinicListener(ClinicChooseListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_clinic_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.clinic_list_view);
        ListAdapter adapter = new ListAdapter(getActivity());
        adapter.setHolderForObject(ClinicInfo.class, ClinicInfoCell.class);
        adapter.addGroup(DailyDataManager.getInstance().getClinicList(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ClinicItemClickListener(this));
        return view;
    }
}
