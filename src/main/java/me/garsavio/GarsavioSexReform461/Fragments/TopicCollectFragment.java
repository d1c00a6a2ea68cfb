/*
 * Paged list of collected topics built on RemoteDataList2Fragment. Pages of 20 come from
 * CollectionListOperation at a given offset, and each TopicPreviewItemResult is drawn with a
 * TopicPreviewCell. Unlike CircleReplyFragment, it does not override refreshListView and does not
 * call enableLoadMore in initView, so the base class handles both.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.GarsavioSexReform461.operation.CollectionListOperation;
import me.garsavio.GarsavioSexReform461.cells.TopicPreviewCell;
import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.adapter.ListAdapter;

public class TopicCollectFragment extends RemoteDataList2Fragment {
    @Override
    protected int getBatchSize() {
        return 20;
    }

    @Override
    protected ListAdapter getListAdapter() {
        ListAdapter adapter = new ListAdapter(getActivity());
        adapter.setHolderForObject(TopicPreviewItem.TopicPreviewItemResult.class, TopicPreviewCell.class);
        return adapter;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int offset, int size) {
        // offset and size pick the page, and offset is also handed to the callback built by the
        // base class.
        return new CollectionListOperation(offset, size, this.getWebOperationCallback(offset));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        getListView().setDividerHeight(0);
        // Zero divider height and a transparent selector leave row spacing and the pressed look to
        // the cells.
        getListView().setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        enablePullRefresh(true);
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
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including the first time, so the list is
        // fetched again after returning from another screen.
        loadDataList(false, false);
    }
}
