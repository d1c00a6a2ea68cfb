/*
 * Shows a paged list of forum topic previews with pinned topics lifted into a separate header.
 * Each result passes through refreshListView, which moves pinned items out of the page into a
 * header view and attaches that header only once. It then replaces or appends the remaining items
 * and picks the idle or empty status. A page shorter than the batch size adds a no-more footer and
 * turns load more off. initView adds a start-post button from FooterViewBuilder to the module's
 * FrameLayout.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.GarsavioSexReform461.view.FooterViewBuilder;
import me.garsavio.GarsavioSexReform461.cells.TopicPreviewCell;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(id = R.layout.fragment_gendor_circle)
public class BBSHomeTabFragment extends RemoteDataList2Fragment
{
    @ViewInject(id = R.id.gendor_circle_whole_module_fl)
    private FrameLayout mWholeModuleView;
    /**
     * Reset and then set by getHeaderView when the page just processed held at least one pinned
     * topic.
     */
    private boolean mHasTop;
    /**
     * True once a pinned-topic header is attached, so later pages never add a second one.
     */
    private boolean mHasHeader;

    public BBSHomeTabFragment()
    {
        this.mHasTop = false;
        this.mHasHeader = false;
    }

    private View getFooterView()
    {
        return getActivity().getLayoutInflater().inflate(R.layout.cell_gendor_no_more, null);
    }

    // Moves pinned topics out of the list into a header view.
    private View getHeaderView(List data)
    {
        this.mHasTop = false;
        LinearLayout container = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.cell_gendor_bbs_header_container, null);
        LinearLayout containerContent = (LinearLayout)container.findViewById(R.id.gendor_bbs_header_container_ll);
        int size = data.size();
        for (int i = 0; i < size; ++i) {
            Object item = data.get(i);
            if ((item instanceof TopicPreviewItem.TopicPreviewItemResult) && ((TopicPreviewItem.TopicPreviewItemResult)item).isTop) {
                LinearLayout headerView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.cell_gendor_bbs_header, null);
                ((TextView)headerView.findViewById(R.id.gendor_bbs_header_content_tv)).setText(((TopicPreviewItem.TopicPreviewItemResult)item).itemTitle);
                View divider = headerView.findViewById(R.id.gendor_bbs_header_divider);
                // The divider shows only on the second and later pinned rows, separating each from
                // the row above.
                divider.setVisibility(View.GONE);
                if (mHasTop) {
                    divider.setVisibility(View.VISIBLE);
                }
                mHasTop = true;
                data.remove(item);
                containerContent.addView(headerView);
                // Removing an item shifts later items down, so i and size step back to re-check
                // the same index. Example: [A pinned, B, C pinned] yields header rows A then C and
                // leaves [B].
                --i;
                --size;
            }
        }
        return container;
    }

    protected int getBatchSize()
    {
        return 20;
    }

    protected ListAdapter getListAdapter()
    {
        ListAdapter result = new ListAdapter(getActivity());
        result.setHolderForObject(TopicPreviewItem.TopicPreviewItemResult.class, TopicPreviewCell.class);
        return result;
    }

    protected WebOperation getLoadDataWebOperation(int startIndex, int count)
    {
        return null;
    }

    protected void initView(View rootView)
    {
        super.initView(rootView);
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        enablePullRefresh(true);
        BBSHomeStartPostListener startPostListener = new BBSHomeStartPostListener(this);
        this.mWholeModuleView.addView(FooterViewBuilder.getNewInstance(getActivity()).getFooterView(R.drawable.gendor_bbs_home_tab_icon_start_post, startPostListener));
    }

    protected boolean isLoadMoreEnabled()
    {
        return true;
    }

    protected boolean isPullRefreshEnabled()
    {
        return true;
    }

    protected void refreshListView(boolean isLoadMore, WebOperation.OperationResult result)
    {
        List items = ((TopicPreviewItem)result.getResponseContent()).results;
        preProcessData(items);
        // Counted before pinned items are removed, so a full page of 20 that includes pinned
        // topics still leaves load more on.
        int receivedCount = items.size();
        // A header is built for every page, but only the first one that contains pinned topics is
        // attached; the others are dropped.
        View headerView = getHeaderView(items);
        if (mHasTop && !mHasHeader) {
            this.mAdapter.addHeader(headerView);
            this.mHasHeader = true;
        }
        if (!isLoadMore) {
            this.mDataArray.clear();
            this.mAdapter.clearItems();
            this.mAdapter.clearFooters();
        }
        this.mDataArray.addAll(items);
        postProcessData(this.mDataArray);
        this.mAdapter.addGroup(items, getListTitle(isLoadMoreEnabled()));
        this.mAdapter.notifyDataSetChanged();
        if (this.mDataArray.size() > 0) {
            setListStatus(ListStatus.STATE_IDLE);
        } else if (!this.mHasTop) {
            setListStatus(ListStatus.STATE_EMPTY, R.string.no_content);
        } else {
            setListStatus(ListStatus.STATE_IDLE);
            TopicPreviewItem.TopicPreviewItemResult fakeResult = new TopicPreviewItem.TopicPreviewItemResult();
            fakeResult.isFake = true;
            ArrayList<TopicPreviewItem.TopicPreviewItemResult> fakeArray = new ArrayList<TopicPreviewItem.TopicPreviewItemResult>();
            fakeArray.add(fakeResult);
            this.mDataArray.addAll(fakeArray);
        }
        if (isLoadMoreEnabled()) {
            if (receivedCount < getBatchSize()) {
                // A no-more footer is added on each short page. A full refresh clears earlier
                // footers before this point.
                this.mAdapter.addFooter(getFooterView());
                enableLoadMore(false);
            } else {
                enableLoadMore(true);
            }
        }
        this.mAdapter.notifyDataSetChanged();
    }
}
