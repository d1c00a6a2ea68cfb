/*
 * Deprecated list screen for content related to one problem. The problem id comes from the f1
 * extra, SimilarContentOperation fetches the data, and the result goes to RelatedInfoCallback.
 * List retries and item clicks are handled by listener classes in the same package, each holding
 * this activity.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.Common.View.CommonListView;

/**
 * 提取问诊详情相关的文本信息
 */
@Deprecated
public class ProblemRelatedInfoActivity extends CYDoctorNetworkActivity {

    String mProblemId;

    me.garsavio.Common.adapters.SearchResultAdapter mAdapter;

    CommonListView mCommonListView;

    me.garsavio.Common.Data.RelatedInfo mRelatedInfo;

    /**
     * Built in a field initializer, so it exists before onContinueCreate attaches it to the list.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new RelatedInfoItemClickListener(this);
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setContentView(R.layout.view_simple_list);
        getNavigationBar().setTitle("相关内容");

        mProblemId = getIntent().getStringExtra("f1");

        // CommonListView supplies the list widget and its status display; its retry listener gets
        // a reference back to this activity.
        mCommonListView = new CommonListView(this, new RelatedInfoRetryListener(this));
        mCommonListView.getListView().setDividerHeight(0);
        mCommonListView.getListView().setOnItemClickListener(mItemClickListener);

        mAdapter = new me.garsavio.Common.adapters.SearchResultAdapter(this);

        loadRelatedInfo();
    }

    /**
     * Resets the list to LOADING on every call before sending the request for mProblemId, so it
     * can be called again for a reload.
     */
    final void loadRelatedInfo() {
        mCommonListView.setStatus(CommonListView.ListStatus.LOADING);
        getScheduler().sendOperation(new me.garsavio.Common.Network.WebOperations.SimilarContentOperation(
                mProblemId, new RelatedInfoCallback(this)));
    }

}
