/*
 * Paged remote list of similar problems. The base RemoteDataListFragment asks for a web operation
 * per page, and this class builds a SimilarProblemOperation from the problem id and query read
 * from its arguments. Rows are shown through a GroupedListAdapter with SearchProblemCell.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.SimilarProblemOperation;
import me.garsavio.Common.search.SearchProblemCell;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;

public class SimilarProblemFregment extends RemoteDataListFragment<SmartSearchProblem> {

    private String mProblemId;
    private String mQuery;

    @Override
    protected int getBatchSize() {
        // Gives the base list fragment a batch size of 1.
        return 1;

    }

    @Override
    protected Drawable getDividerDrawable() {
        return getResources().getDrawable(R.drawable.list_divider);
    }

    @Override
    protected int getDividerHeight() {
        // The divider is one width_dp1 dimension, already converted to pixels.
        return getResources().getDimensionPixelSize(R.dimen.width_dp1);
    }

    @Override
    protected GenericListAdapter<SmartSearchProblem> getListAdapter() {
        return new GroupedListAdapter<>(getActivity(), new SearchProblemCell());
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int start, int count) {
        // start and count come from the base fragment; getWebOperationCallback(start) ties the
        // response to that page offset.
        return new SimilarProblemOperation(
                mProblemId,
                mQuery,
                start,
                count,
                getWebOperationCallback(start)
        );
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requires arguments to be set before creation. Bundle.getString returns null for a
        // missing key, so an absent z7 gives a null mQuery.
        Bundle arguments = getArguments();
        mProblemId = arguments.getString("f1");
        mQuery = arguments.getString("z7");
    }

}
