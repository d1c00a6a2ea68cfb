/*
 * Topic list that requests topics through TopicListOperation and draws the list from a local
 * TopicDbHelper table. initFragment empties the table, shows the spinner and asks for the first
 * load with an empty last time. The load callback and the refresh listener are each given this
 * fragment. Each resume redraws from the table and schedules an EmptyTopicListChecker 60 s later,
 * which onPause cancels. A banner ad is added to mAdView once, and a footer with a start-post
 * button goes into the container.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbedex.sdk.ad.AdSdk;
import com.pelbedex.sdk.ad.manager.AdManager;
import com.pelbedex.sdk.ad.view.AdBannerView;

import java.util.ArrayList;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.GarsavioSexReform461.db.TopicDbHelper;
import me.garsavio.GarsavioSexReform461.operation.TopicListOperation;
import me.garsavio.GarsavioSexReform461.view.FooterViewBuilder;
import me.garsavio.GarsavioSexReform461.cells.TopicPreviewCell;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.Common.Widget.RefreshableListView;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(id = R.layout.fragment_topic_list)
public class TopicListFragment extends CYDoctorNetworkFragment {
	@ViewInject(id = R.id.topic_list_container_fl)
	private FrameLayout mContainer;
	@ViewInject(id = R.id.topic_list_content_rlv)
	RefreshableListView mListView;
	@ViewInject(id = R.id.topic_list_loading_pb)
	ProgressBar mLoadingBar;
	@ViewInject(id = R.id.topic_list_empty_tv)
	TextView mEmptyView;
	@ViewInject(id = R.id.doc_service_fragment_banner_ad)
	protected LinearLayout mAdView;
	String mLastTime = "00-00-00 0000:00:00";
	int mBatchSize = 20;
	TopicDbHelper mHelper;
	private ListAdapter mAdapter;
	private RefreshableListView.OnRefreshListener mRefreshListener = new TopicListRefreshListener(this);
	/**
	 * Created with the Looper of the thread that builds the fragment; it is used only for the
	 * delayed empty check.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Redraws the list from the database while keeping the scroll place. It saves the first
	 * visible position and that row's pixel offset, detaches the adapter while refilling, then
	 * restores both. An empty table shows the spinner instead and leaves the list as it was.
	 */
	final void loadDataFromLocal() {
		if (mHelper.checkIsEmpty()) {
			showLoading();
		} else {
			// Remember the scroll position so the list can be restored after reloading
			int position = mListView.getFirstVisiblePosition();
			View positionView = mListView.getChildAt(0);
			int offset = positionView == null ? 0 : positionView.getTop();
			mListView.setAdapter(null);
			mAdapter.clearItems();
			ArrayList<TopicPreviewItem.TopicPreviewItemResult> topics = mHelper.getAllTopics();
			// Drop later topics that repeat an earlier item id
			for (int i = 0; i < topics.size(); i++) {
				for (int j = i + 1; j < topics.size(); j++) {
					if (topics.get(i).itemId == topics.get(j).itemId) {
						// Removing index j shifts later items left, so j steps back to check the
						// item that moved into j. For example, item ids 5,5,5,7 become 5,7.
						topics.remove(j);
						j--;
					}
				}
			}
			mAdapter.addGroup(topics, "");
			mListView.setAdapter(mAdapter);
			// For example, position 12 with its top at -30 puts row 12 thirty pixels above the
			// list top again.
			mListView.setSelectionFromTop(position, offset);
			showContent();
		}
	}

	final void getFromServer(final String lastTime, boolean config) {
		// lastTime goes to the operation, and config goes to the callback together with this
		// fragment.
		getScheduler().sendOperation(new TopicListOperation(lastTime, new TopicListLoadCallback(this, config)));
	}

	private void initAd() {
		try {
			// Returns when a banner is already attached, so repeated calls do not stack banners.
			if (mAdView.getChildCount() > 0) return;
			AdSdk.setPublisherId("AD_PUBLISHER_ID");
			AdSdk.initSdkConfig(getActivity());
			AdBannerView adBannerView = new AdBannerView(getActivity());
			adBannerView.setShowCloseButton(true);
			// Opaque white in ARGB.
			adBannerView.setBackgroundColor(0xff_ff_ff_ff);
			new AdManager(getAppContext()).addAdNeeder(adBannerView);
			adBannerView.setManagerDownloadInterval(15);
			adBannerView.setAdIdentify("AD_SLOT_ID");
			mAdView.addView(adBannerView);
		} catch (Exception e) {
			// Any failure during ad setup is caught here, so the banner is skipped and fragment
			// creation continues.
			e.printStackTrace();
		}
	}

	private void initFragment() {
		mListView.setLoadMoreEnabled(true);
		mListView.setRefreshEnabled(true);
		mAdapter = new ListAdapter(getActivity());
		mAdapter.setHolderForObject(TopicPreviewItem.TopicPreviewItemResult.class, TopicPreviewCell.class);
		mListView.setOnRefreshListener(mRefreshListener);
		// mHelper is created here, before onResume calls loadDataFromLocal, which needs it.
		mHelper = new TopicDbHelper(getActivity());
		mListView.setDividerHeight(0);
		mListView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Emptying the table means every activity creation starts from the spinner and a new
		// server load rather than old cached topics.
		mHelper.deleteAll();
		showLoading();
		// The first request uses an empty last time and config set to true.
		getFromServer("", true);
		mContainer.addView(FooterViewBuilder.getNewInstance(getActivity()).getFooterView(R.drawable.gendor_bbs_home_tab_icon_start_post, new TopicListStartPostListener(this)));
	}

	private void showContent() {
		mListView.setVisibility(View.VISIBLE);
		mLoadingBar.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
	}

	/**
	 * Package-visible and not called within this class.
	 */
	final void showEmpty() {
		mListView.setVisibility(View.GONE);
		mLoadingBar.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		mListView.setVisibility(View.GONE);
		mLoadingBar.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initFragment();
		// initAd runs after initFragment, so the list is already set up when ad setup starts.
		initAd();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume the table was just emptied, so this shows the spinner unless the
		// server data has already been stored.
		loadDataFromLocal();
		// Schedules a check 60000 ms, or 60 s, later. A pending check is removed on pause.
		mHandler.postDelayed(new EmptyTopicListChecker(this), 60000L);
	}

	@Override
	public void onPause() {
		// Removes every pending callback on this handler, including the checker posted in
		// onResume, so it never runs while paused and each resume leaves just one pending.
		mHandler.removeCallbacksAndMessages(null);
		super.onPause();
	}
}
