/*
 * Callback wrapper that ClinicDoctorHomeFragment uses for its first page. On success it casts the
 * response to a ClinicDoctorDetail and stores it on the fragment. It also gives the adapter the
 * rating and assessment count, and records the reply count. Only the detail's classic problems
 * then go to the wrapped list callback, after which the fragment's detail listener is told.
 * Failures are forwarded untouched.
 */
package me.garsavio.Common.Fragment.Clinic;

import java.util.ArrayList;

import me.garsavio.Common.Data.ClinicDoctorDetail;
import me.garsavio.Common.Data.DoctorClassicProblem;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.clinicdoctor.ClinicDoctorListAdapter;

final class DoctorDetailResponseCallback implements WebOperation.OperationCallback {
    final WebOperation.OperationCallback callback;
    final ClinicDoctorHomeFragment fragment;

    DoctorDetailResponseCallback(ClinicDoctorHomeFragment owner, WebOperation.OperationCallback cb) {
        super();
        this.fragment = owner;
        this.callback = cb;

    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception e) {
        this.callback.operationExecutedFailed(operation, e);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult response) {
        ClinicDoctorDetail detail = (ClinicDoctorDetail)response.getResponseContent();
        this.fragment.mDoctorDetail = detail;
        // The detail setter runs only when the fragment's adapter field is non-null.
        if(this.fragment.adapter != null) {
            this.fragment.adapter.setClinicDoctorDetail(detail);
        }

        ((ClinicDoctorListAdapter)this.fragment.mAdapter).setRating(detail.getStars());
        ((ClinicDoctorListAdapter)this.fragment.mAdapter).setRateNumbers(detail.getAssessNum());
        this.fragment.mReplyNum = detail.getReplyNum();
        ArrayList<DoctorClassicProblem> problems = detail.getClassicProblems();
        // Rewrapping hands the base list callback a plain problem list, the same shape that later
        // pages deliver.
        WebOperation.OperationResult result = new WebOperation.OperationResult(problems);
        this.callback.operationExecutedSuccess(operation, result);
        // Runs after the wrapped callback returns; the listener is optional.
        if(this.fragment.mGetDetailListener != null) {
            this.fragment.mGetDetailListener.onGetDoctorDetail(detail);
        }

    }
}
