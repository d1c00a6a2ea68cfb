/*
 * Pages through the user's problem summaries in a grouped list with one ProblemHistoryCell per
 * row; the click and long-click listeners each receive this fragment. Deleting takes two steps.
 * gotoDeleteProblem asks the user in a choice dialog whose listener receives the summary.
 * deleteProblem shows a progress dialog and sends the delete operation, whose callback receives
 * that dialog and the summary.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.search.ProblemHistoryCell;
import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.DeleteProblemOperation;
import me.garsavio.Common.Network.WebOperations.ProblemListOperation;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;

public class ProblemHistoryFragment extends RemoteDataListFragment<ProblemSummary> {

    @Override
    protected GenericListAdapter<ProblemSummary> getListAdapter() {
        return new GroupedListAdapter<ProblemSummary>(getActivity(), new ProblemHistoryCell(getActivity()));
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int offset, int max) {
        // Offset and max go straight into the request, and the base class supplies the callback
        // for that offset.
        return new ProblemListOperation(offset, max, getWebOperationCallback(offset));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ProblemHistoryItemClickListener(this);
    }

    final void deleteProblem(ProblemSummary ps) {
        ProgressDialogFragment pdf = new ProgressDialogFragment();
        pdf.setTitle("删除中……");
        pdf.show(getFragmentManager(), "");
        getScheduler().sendOperation(new DeleteProblemOperation(ps.getProblemId(), new DeleteProblemCallback(this, pdf, ps)));
    }

    final void gotoDeleteProblem(ProblemSummary ps) {
        ChoiceDialogFragment cdf = new ChoiceDialogFragment();
        // Summaries with status 3, 7, 1, 2, 8 or 10 get a single delete button. Every other status
        // is offered rating first or deleting at once.
        if (ps.getProblemStatus() == 3
                || ps.getProblemStatus() == 7 || ps.getProblemStatus() == 1 || ps.getProblemStatus() == 2
                || ps.getProblemStatus() == 8 || ps.getProblemStatus() == 10) {
            cdf.setTitle(getString(R.string.delete_problem_confirm_title)).addButton(0, "删除").setOnButtonClickListener(
                    new ProblemDeleteConfirmListener(this, ps, cdf));
        } else {
            cdf.setTitle("还没有给医生评价，现在就去评一个吧").addButton(0, "先评价").addButton(0, "直接删除").setOnButtonClickListener(
                    new ProblemHistoryActionListener(this, ps));
        }
        Bundle bundle = new Bundle();
        // Dialog options are passed as arguments: "hp10" gets 17 and "hp11" gets the dialog theme
        // style.
        bundle.putInt("hp10", 17);
        bundle.putInt("hp11", R.style.cyDialogTheme);
        cdf.setArguments(bundle);
        cdf.show(getFragmentManager(), "");
    }

    @Override
    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return new ProblemHistoryLongClickListener(this);
    }
}
