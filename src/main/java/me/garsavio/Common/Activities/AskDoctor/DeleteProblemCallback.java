/*
 * Completes the deletion of one problem in ProblemHistoryFragment. Either outcome first closes the
 * progress dialog. Failure then shows a toast. Success removes matching entries from the
 * fragment's data list and rebuilds the adapter from that list.
 */
package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperation;

final class DeleteProblemCallback implements WebOperation.OperationCallback {
    /**
     * The deleted problem, matched against list entries by problem id rather than by reference.
     */
    final ProblemSummary problem;
    final ProgressDialogFragment progressDialog;
    final ProblemHistoryFragment fragment;

    DeleteProblemCallback(ProblemHistoryFragment fragment, ProgressDialogFragment progressDialog, ProblemSummary problem) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.problem = problem;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        // A dismiss that throws IllegalArgumentException is swallowed so the failure toast still
        // appears.
        try {
            this.progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
        this.fragment.showToast(R.string.delete_problem_fail);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        try {
            this.progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }

        // The list is edited in place, so the adapter rebuilt below sees the removal.
        if (this.fragment.mDataArray != null) {
            for (int index = 0; index < this.fragment.mDataArray.size(); ++index) {
                if (((ProblemSummary)this.fragment.mDataArray.get(index)).getProblemId().equals(this.problem.getProblemId())) {
                    this.fragment.mDataArray.remove(index);
                }
            }
        }

        if (this.fragment.mAdapter != null) {
            // Instead of removing one row, the adapter is cleared and refilled with the whole list
            // as a single group with an empty title. The list view is then asked to lay out again.
            this.fragment.mAdapter.clear();
            this.fragment.mAdapter.addGroup("", this.fragment.mDataArray);
            this.fragment.getListView().requestLayout();
        }

    }
}
