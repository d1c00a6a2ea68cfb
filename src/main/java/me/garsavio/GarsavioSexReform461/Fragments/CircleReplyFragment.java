/*
 * Paged list of circle replies. The base RemoteDataList2Fragment asks getLoadDataWebOperation for
 * a CircleReplyListOperation at a given offset, and refreshListView merges each response into
 * mDataArray and the adapter. Pages hold 20 items, and a short page turns load-more off. Within
 * each response, a reply that repeats an earlier topicId and commentId pair is dropped before
 * display. An empty list shows the no_reply message.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.util.List;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.CircleReplyItem;
import me.garsavio.GarsavioSexReform461.cells.CircleReplyCell;
import me.garsavio.GarsavioSexReform461.operation.CircleReplyListOperation;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.adapter.ListAdapter;

public class CircleReplyFragment extends RemoteDataList2Fragment {
    @Override
    protected int getBatchSize() {
        return 20;
    }

    @Override
    protected ListAdapter getListAdapter() {
        ListAdapter adapter = new ListAdapter(getActivity());
        // Each CircleReplyItemResult row is drawn with a CircleReplyCell.
        adapter.setHolderForObject(CircleReplyItem.CircleReplyItemResult.class, CircleReplyCell.class);
        return adapter;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int offset, int size) {
        // offset and size pick the page to fetch, and offset is also handed to the callback built
        // by the base class.
        return new CircleReplyListOperation(offset, size, this.getWebOperationCallback(offset));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Zero divider height and a transparent selector leave row spacing and the pressed look to
        // the cells themselves.
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        enablePullRefresh(true);
        this.enableLoadMore(true);

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    protected void refreshListView(boolean isLoadMore, WebOperation.OperationResult result) {
        List<CircleReplyItem.CircleReplyItemResult> arrayList = ((CircleReplyItem) result.getResponseContent()).results;
        // The size is checked before duplicates are removed. With a batch size of 20, a page of 20
        // replies keeps load-more on even if deduplication cuts it to 15, while a page of 19 turns
        // it off.
        this.enableLoadMore(this.isLoadMoreEnabled() && arrayList.size() >= getBatchSize());
        this.preProcessData(arrayList);
        // A refresh (isLoadMore false) replaces everything, and a load-more page is appended to
        // what is already shown.
        if (!isLoadMore) {
            this.mDataArray.clear();
            this.mAdapter.clearItems();
        }
        // Drop later replies that share topic and comment with an earlier one
        int i, j;
        for (i = 0; i < arrayList.size(); ++i) {
            CircleReplyItem.CircleReplyItemResult data1 = arrayList.get(i);
            for (j = i + 1; j < arrayList.size(); ++j) {
                CircleReplyItem.CircleReplyItemResult data2 = arrayList.get(j);

                if (data1.topicId == data2.topicId && data1.commentId == data2.commentId) {
                    // Removing index j shifts later items left, so j steps back to check the item
                    // that moved into j. Example: pairs (1,2),(1,2),(3,4) become (1,2),(3,4). Only
                    // repeats within this page are removed; a repeat of an item from an earlier
                    // page stays.
                    arrayList.remove(j);
                    --j;
                }
            }
        }
        this.mDataArray.addAll(arrayList);
        this.postProcessData(this.mDataArray);
        this.mAdapter.addGroup(arrayList, this.getListTitle(this.isLoadMoreEnabled()));
        this.mAdapter.notifyDataSetChanged();

        // mDataArray holds every page, so an empty load-more page still ends idle when earlier
        // pages exist.
        if (this.mDataArray.size() > 0) {
            this.setListStatus(ListStatus.STATE_IDLE);
        } else {
            this.setListStatus(ListStatus.STATE_EMPTY, R.string.no_reply);
        }

        this.mAdapter.notifyDataSetChanged();
    }
}
