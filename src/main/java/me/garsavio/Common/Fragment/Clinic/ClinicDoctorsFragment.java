/*
 * Paged list of a clinic's doctors. Each page is fetched by a ClinicDoctorListOperation for
 * mClinicId with the requested start and count, using the base class's callback for that start.
 * Rows are drawn by mapping ClinicDoctor items to ClinicDoctorCell in a ListAdapter. Taps are
 * handled by ClinicDoctorItemClickListener.
 */
package me.garsavio.Common.Fragment.Clinic;

import android.widget.AdapterView;

import me.garsavio.Common.Data.ClinicDoctor;
import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.ClinicDoctorListOperation;
import me.garsavio.Common.clinic.ClinicDoctorCell;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;

public class ClinicDoctorsFragment extends RemoteDataList2Fragment {
    /**
     * Set to -1 in the constructor; whatever value this field holds is what every page request
     * sends.
     */
    @ExtraBinding(key = "f2")
    protected int mClinicId;

    public ClinicDoctorsFragment() {
        super();
        this.mClinicId = -1;
    }

    @Override
    protected ListAdapter getListAdapter() {
        ListAdapter adapter = new ListAdapter(this.getActivity());
        adapter.setHolderForObject(ClinicDoctor.class, ClinicDoctorCell.class);
        return adapter;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int nStart, int nCount) {
        return new ClinicDoctorListOperation(this.mClinicId, nStart, nCount, this.getWebOperationCallback(nStart));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ClinicDoctorItemClickListener(this);
    }
}
