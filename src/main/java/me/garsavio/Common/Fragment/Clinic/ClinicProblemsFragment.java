/*
 * Paged list of a clinic's problems, optionally narrowed by keywords. Each page comes from a
 * ClinicProblemListOperation built from mClinicId, mKeywords, the start and the count. Rows render
 * through ClinicProblemAdapter with a ClinicProblemCell setter. Callers can change the clinic id
 * and keywords from outside, and forceReload also scrolls back to the top. Taps go to
 * ClinicProblemItemClickListener, which reads mClinicId directly.
 */
package me.garsavio.Common.Fragment.Clinic;

import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.ClinicProblemListOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.adapters.ClinicProblemAdapter;
import me.garsavio.Common.search.problem.ClinicProblemCell;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;

public class ClinicProblemsFragment extends RemoteDataListFragment<ClinicProblem> {
    /**
     * Package-visible and read by ClinicProblemItemClickListener; setClinicId can replace the
     * value bound from extra "f2".
     */
    @ExtraBinding(key = "f2")
    int mClinicId;
    @ExtraBinding(key = "f3")
    protected String mClinicName;
    /**
     * Sent with every page request; setKeywords changes it but starts no reload itself.
     */
    @ExtraBinding(key = "z7")
    private String mKeywords;

    public ClinicProblemsFragment() {
        super();
    }

    @Override
    public void forceReload() {
        super.forceReload();
        // Scrolls back to the first row after the base reload, so a fresh result set isn't viewed
        // from the old scroll offset.
        this.getListView().smoothScrollToPosition(0);
    }

    @Override
    protected GenericListAdapter<ClinicProblem> getListAdapter() {
        ClinicProblemAdapter adapter = new ClinicProblemAdapter(this.getActivity());
        adapter.setViewSetter(new ClinicProblemCell());
        return adapter;
    }

    @Override
    protected String getListTitle(boolean bEmpty) {
        return bEmpty ? "" : this.getString(R.string.clinicproblem_relative_problem);
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int nStart, int nCount) {
        return new ClinicProblemListOperation(this.mClinicId, nStart, nCount, 1, this.mKeywords, this.getWebOperationCallback(nStart));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ClinicProblemItemClickListener(this);
    }

    public void setClinicId(int clinicId) {
        this.mClinicId = clinicId;
    }

    public void setKeywords(String keywords) {
        this.mKeywords = keywords;
        // Also records a "clinicView" analytics event with the new keywords and the bound clinic
        // name.
        Logger.logFlurry("clinicView", "tagName", keywords, "clinicName", this.mClinicName);
    }
}
