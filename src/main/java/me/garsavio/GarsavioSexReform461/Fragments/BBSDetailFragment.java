/*
 * Shows one forum topic as a header followed by its replies, and lets a logged-in user write a
 * reply with an optional picture. Replies load 20 at a time through TopicDetailOperation.
 * refreshListView adds the topic header once, inserts a placeholder "sofa" reply when the first
 * page is empty, and adds a no-more footer when a page comes back short. Submitting either uploads
 * the picture before posting or posts directly, and resetFragment then appends the new reply in
 * place and clears the input. The draft text and picture path are kept in preferences under a
 * per-user, per-topic key, saved in onPause and restored in onResume.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.BBSStartPostActivity;
import me.garsavio.GarsavioSexReform461.Data.TopicDetail;
import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.GarsavioSexReform461.operation.TopicDetailOperation;
import me.garsavio.GarsavioSexReform461.operation.TopicReplyOperation;
import me.garsavio.GarsavioSexReform461.cells.TopicReplyCell;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(id = R.layout.fragment_gendor_bbs_detail)
public class BBSDetailFragment extends RemoteDataList2Fragment {
	private TopicDetail.TopicDetailResult mCache;
	@ViewInject(id = R.id.gendor_bbs_detail_footer_et)
	EditText mEditContentView;
	@ViewInject(id = R.id.gendor_reply_footer_choose_pic_iv)
	ImageView mChoosePicView;
	@ViewInject(id = R.id.gendor_reply_footer_submit_iv)
	ImageView mSubmitView;
	/**
	 * Set through setTopicId before loading. It is used for requests, for the draft key and for
	 * checking that a restored draft belongs here.
	 */
	int mTopicId;
	/**
	 * Stays -1 unless setmReviewId is called, and is passed to TopicDetailOperation with each page
	 * request.
	 */
	private int mReviewId;
	private final String REPLY_CACHE_KEY;
	/**
	 * True until the first result arrives, so the topic header is added to the adapter only once.
	 */
	private boolean noHeader;
	/**
	 * Becomes true once a no-more footer or a sofa placeholder is in place, which means the last
	 * page has loaded. Only then do resetFragment and onResume append a newly posted reply to the
	 * end of the list.
	 */
	private boolean mHasFooter;
	/**
	 * Preference key for the reply draft. For a logged-in user, onResume widens it to
	 * reply_content_<username>_<topicId>.
	 */
	public String mReplyCacheKey;
	/**
	 * Offset of the most recent page request. refreshListView treats an empty result at offset 0
	 * as a topic with no replies.
	 */
	int mStart;
	private View.OnClickListener mChoosePicClickListener;

	public BBSDetailFragment() {
		this.mReviewId = -1;
		this.REPLY_CACHE_KEY = "reply_key";
		this.noHeader = true;
		this.mHasFooter = false;
		this.mReplyCacheKey = "reply_content";
		this.mStart = 0;
		this.mChoosePicClickListener = new BBSDetailChoosePicListener(this);
	}

	final
	void clearReplyCache() {
		PreferenceUtil.set(this.getActivity(), this.mReplyCacheKey, "");
	}

	/**
	 * Builds the text row shown below the last reply once no pages remain.
	 */
	private View getFooterView(final String noMoreContent) {
		TextView noMoreTextView = (TextView) this.getActivity().getLayoutInflater().inflate(R.layout.cell_gendor_no_more, null);
		noMoreTextView.setText(noMoreContent);
		return noMoreTextView;
	}

	/**
	 * Fills the header from the topic. The portrait keeps its default image when userPortrait is
	 * empty.
	 */
	private View getHeaderView(final TopicPreviewItem.TopicPreviewItemResult detail) {
		View headerView = this.getActivity().getLayoutInflater().inflate(R.layout.cell_gendor_bbs_detail_header, null);
		((TextView) headerView.findViewById(R.id.gendor_bbs_detail_header_title_tv)).setText(detail.itemTitle);
		WebImageView portraitView = (WebImageView) headerView.findViewById(R.id.gendor_detail_header_portrait_wiv);
		portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
		if (!TextUtils.isEmpty(detail.userPortrait)) {
			portraitView.setImageURL(detail.userPortrait, this.getActivity());
		}
		((TextView) headerView.findViewById(R.id.gendor_detail_header_nickname_tv)).setText(detail.nickname);
		((TextView) headerView.findViewById(R.id.gendor_detail_header_time_tv)).setText(detail.createTime);
		((TextView) headerView.findViewById(R.id.gendor_detail_header_content_tv)).setText(detail.itemContent);
		WebImageView imageView = (WebImageView) headerView.findViewById(R.id.gendor_detail_header_image_iv);
		// Only the first image is shown; with no usable image the view is GONE instead of
		// VISIBLE.
		if (detail.images.size() > 0 && !TextUtils.isEmpty(detail.images.get(0))) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setDefaultResourceId(R.drawable.gendor_default_before_load);
			imageView.setImageURL(detail.images.get(0), this.getActivity());
			imageView.setOnClickListener(new TopicPreviewPictureClickListener(this, detail));
		} else {
			imageView.setVisibility(View.GONE);
		}
		return headerView;
	}

	private String[] getReplyCache() {
		// Example: "u,12,hi, there,null" splits into u, 12 and "hi, there,null". The last comma
		// then yields "hi, there" and "null". With fewer than three fields, or no comma in the
		// remainder, the shorter array is returned as it is.
		String replyCache = (String) PreferenceUtil.get(this.getActivity(), this.mReplyCacheKey, "");
		// Fields are comma-separated in the order written by setReplyCache; the content may hold
		// commas, so the last comma separates it from the image path.
		String[] head = replyCache.split(",", 3);
		if (head.length < 3) {
			return head;
		}
		int last = head[2].lastIndexOf(',');
		if (last < 0) {
			return head;
		}
		return new String[] {head[0], head[1], head[2].substring(0, last), head[2].substring(last + 1)};
	}

	final
	void initChoosePhotoDialog(final ChoosePhotoDialogFragment f) {
		f.setPhotoCompletedCallback(new ChoosePhotoSuccessListener(this, this.mChoosePicView));
	}

	final
	void onSubmit() {
		// Trimmed, so text made only of spaces counts as empty.
		final String content = this.mEditContentView.getText().toString().trim();
		UserAccount mUserAccount = UserAccount.getUser(this.getActivity());
		// A logged-out user is sent to registration and nothing is posted.
		if (!mUserAccount.isLoggedIn()) {
			ActivityLauncher.open(this.getActivity(), RegisterActivity40.class);
			return;
		}
		// The chosen picture's path is kept as the view's tag, and null means no picture.
		final String imagePath = (String) this.mChoosePicView.getTag();
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imagePath)) {
			this.showToast(R.string.gendor_bbs_start_post_please_input_content);
			return;
		}
		// Disabled before sending, so repeated taps do not send the same reply again while the
		// request is in flight.
		this.mSubmitView.setEnabled(false);
		if (imagePath != null) {
			this.uploadPicAndPost(imagePath, content);
		} else {
			this.startPost(null, content);
		}
	}

	final
	void resetFragment(final TopicDetail.TopicReply getReply) {
		if (this.mHasFooter) {
			// Records the first visible row and its pixel offset, so setSelectionFromTop can
			// restore the scroll position after the adapter is swapped.
			int index = this.getListView().getFirstVisiblePosition();
			int top = 0;
			View view = this.getListView().getChildAt(0);
			if (view != null) {
				top = view.getTop();
			}
			// The sofa row is the only item when the topic had no replies. It is removed so the
			// real reply takes its place.
			if (this.mDataArray.size() > 0 && ((TopicDetail.TopicReply) this.mDataArray.get(0)).isSofa) {
				this.mDataArray.remove(0);
				this.mAdapter.clearItems();
			}
			ArrayList<Object> mReplysArray = new ArrayList<>();
			mReplysArray.add(getReply);
			this.mDataArray.addAll(mReplysArray);
			// The adapter is detached and reattached so the list rebuilds with the new group, and
			// the saved position is applied afterwards.
			this.getListView().setAdapter(null);
			this.mAdapter.addGroup(mReplysArray, "");
			this.getListView().setAdapter(this.mAdapter);
			this.getListView().setSelectionFromTop(index, top);
		}
		final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// Toggling closes the keyboard that was open for typing.
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		this.mEditContentView.setText("");
		// Restores the picture button's default image and listener and drops the tagged path, so
		// the next submit carries no picture.
		this.mChoosePicView.setImageResource(R.drawable.gendor_start_post_icon_take_pic);
		this.mChoosePicView.setOnClickListener(this.mChoosePicClickListener);
		this.mChoosePicView.setTag(null);
	}

	// Cached as "username,topicId,content,imagePath"; a missing image is stored as "null".
	final
	void setReplyCache(final String username, final String id, final String contentCache, final String path) {
		String mPath = path;
		// Example: user u on topic 12 with text hi and no picture stores "u,12,hi,null".
		if (TextUtils.isEmpty(path)) {
			mPath = "null";
		}
		PreferenceUtil.set(this.getActivity(), this.mReplyCacheKey, username + "," + id + "," + contentCache + "," + mPath);
	}

	final
	void startPost(final String imagePath, final String content) {
		// Posts to mTopicId with imagePath either null or the value passed from the upload path.
		// BBSReplyOperationCallback, which holds this fragment, receives the result.
		TopicReplyOperation op = new TopicReplyOperation(this.mTopicId, -1, imagePath, content, new BBSReplyOperationCallback(this));
		this.getScheduler().sendBlockOperation(this.getActivity(), op, "\u53d1\u9001\u4e2d\u2026\u2026");
	}

	private void uploadPicAndPost(final String path, final String content) {
		// The reply text travels inside ReplyUploadCallback, so the post can follow the finished
		// upload.
		ReplyUploadCallback callback = new ReplyUploadCallback(this, content);
		ArrayList<GarsavioMediaUploaderNew.MediaUploadTask> tasks = new ArrayList<>();
		tasks.add(new GarsavioMediaUploaderNew.MediaUploadTask(path.replace("file://", ""), 67));
		GarsavioMediaUploaderNew.uploadMedia(tasks, callback, this.getActivity());
	}

	@Override
	protected int getBatchSize() {
		// Page size for loading. A page shorter than this marks the end of the replies.
		return 20;
	}

	@Override
	protected
	ListAdapter getListAdapter() {
		ListAdapter result = new ListAdapter(this.getActivity());
		result.setHolderForObject(TopicDetail.TopicReply.class, TopicReplyCell.class);
		return result;
	}

	@Override
	protected
	WebOperation getLoadDataWebOperation(final int startIndex, final int count) {
		// Stored so refreshListView can tell the first page (offset 0) from later ones.
		this.mStart = startIndex;
		TopicDetailOperation op = new TopicDetailOperation(this.mTopicId, this.mReviewId, startIndex, count, this.getWebOperationCallback(startIndex));
		return op;
	}

	@Override
	protected void initView(final View rootView) {
		super.initView(rootView);
		this.getListView().setDividerHeight(0);
		this.getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.enablePullRefresh(true);
		this.mSubmitView.setOnClickListener(new BbsSubmitClickListener(this));
		this.mChoosePicView.setOnClickListener(this.mChoosePicClickListener);
		final FragmentManager fm = this.getActivity().getSupportFragmentManager();
		// A photo dialog still attached after the activity is re-created is found by its tag and
		// given a new callback bound to this fragment.
		final ChoosePhotoDialogFragment f = (ChoosePhotoDialogFragment) fm.findFragmentByTag(ChoosePhotoDialogFragment.CHOOSE_PHOTO_TAG);
		if (f != null) {
			this.initChoosePhotoDialog(f);
		}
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
	protected void loadDataList(final boolean isLoadMore, final boolean isPullRefresh) {
		// Example: with 40 rows loaded, load more requests start 40 and count 20. A first load or
		// a refresh always starts at 0 and only sets the loading or refreshing status.
		int start = 0;
		if (isLoadMore) {
			start = this.mDataArray.size();
		} else if (!isPullRefresh) {
			this.setListStatus(ListStatus.STATE_LOADING);
		} else {
			this.setListStatus(ListStatus.STATE_REFRESH, R.string.pull_to_refresh_refreshing_label);
		}
		this.getScheduler().sendOperation(this.getLoadDataWebOperation(start, this.getBatchSize()));
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the picture is dropped and the draft saved without an image.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 82: {
					this.mChoosePicView.setTag(null);
					this.mChoosePicView.setImageResource(R.drawable.gendor_start_post_icon_take_pic);
					UserAccount account = UserAccount.getUser(this.getActivity());
					this.setReplyCache(account.getUsername(), this.mTopicId + "", this.mEditContentView.getText().toString(), null);
					break;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		final UserAccount account = UserAccount.getUser(this.getActivity());
		if (account.isLoggedIn()) {
			if (this.mChoosePicView.getTag() != null) {
				this.mChoosePicView.getTag();
			}
			// Saves the draft even when it is empty, and a null tag is stored as "null".
			this.setReplyCache(account.getUsername(), this.mTopicId + "", this.mEditContentView.getText().toString(), (String) this.mChoosePicView.getTag());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A reply posted from BBSStartPostActivity is handed over through its static fields. The
		// flag is cleared first, so the reply is appended only once.
		if (BBSStartPostActivity.sHasReplyCache) {
			BBSStartPostActivity.sHasReplyCache = false;
			if (this.mHasFooter) {
				int index = this.getListView().getFirstVisiblePosition();
				int top = 0;
				View view = this.getListView().getChildAt(0);
				if (view != null) {
					top = view.getTop();
				}
				if (this.mDataArray.size() > 0 && ((TopicDetail.TopicReply) this.mDataArray.get(0)).isSofa) {
					this.mDataArray.remove(0);
					this.mAdapter.clearItems();
					this.mHasFooter = false;
				}
				this.getListView().setAdapter(null);
				ArrayList<Object> mReplysArray = new ArrayList<>();
				mReplysArray.add(BBSStartPostActivity.sCacheReply);
				this.mDataArray.addAll(mReplysArray);
				this.mAdapter.addGroup(mReplysArray, "");
				this.getListView().setAdapter(this.mAdapter);
				this.getListView().setSelectionFromTop(index, top);
			}
			final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		if (UserAccount.getUser(this.getActivity()).isLoggedIn()) {
			// The key is rebuilt from its base on every resume, so the suffix is never appended
			// twice. Example: user u on topic 12 gives reply_content_u_12.
			this.mReplyCacheKey = "reply_content";
			this.mReplyCacheKey = this.mReplyCacheKey + "_" + UserAccount.getUser(this.getActivity()).getUsername() + "_" + this.mTopicId;
		}
		String[] cache = this.getReplyCache();
		// The draft is restored only when it belongs to the current user and topic. A cleared
		// draft splits to one field and is skipped.
		if (cache != null && cache.length >= 3 && UserAccount.getUser(this.getActivity()).isLoggedIn()) {
			UserAccount user = UserAccount.getUser(this.getActivity());
			if (user.getUsername().equals(cache[0]) && cache[1].equals(this.mTopicId + "")) {
				this.mEditContentView.setText(cache[2]);
				if (!cache[3].equals("null")) {
					this.mChoosePicView.setTag(cache[3]);
					// The thumbnail is decoded at the pic_image dimensions. If decoding returns
					// null, the image is left unchanged but the path stays tagged.
					final Bitmap thumb = ImageDecoder.getThumb(cache[3], this.getResources().getDimensionPixelSize(R.dimen.pic_image_width),
							this.getResources().getDimensionPixelSize(R.dimen.pic_image_height));
					if (thumb != null) {
						this.mChoosePicView.setImageBitmap(thumb);
					}
				} else {
					this.mChoosePicView.setTag(null);
					this.mChoosePicView.setImageResource(R.drawable.gendor_start_post_icon_take_pic);
				}
			}
		}
	}

	@Override
	protected void refreshListView(final boolean isLoadMore, final WebOperation.OperationResult result) {
		final TopicDetail detail = (TopicDetail) result.getResponseContent();
		final List items = detail.result.replys;
		// The topic header comes with the first result and is added only once.
		if (this.noHeader) {
			this.mAdapter.addHeader(this.getHeaderView(detail.result.topic));
			this.noHeader = false;
		}
		if (!isLoadMore) {
			this.mHasFooter = false;
			this.mAdapter.clearFooters();
		}
		// Footers are decided only until one is placed. Example with a batch of 20: a first page
		// of 0 items gets one sofa row and no footer, 7 items get the no-more footer, and 20 items
		// get neither.
		if (!this.mHasFooter) {
			if (items.size() == 0 && this.mStart == 0) {
				TopicDetail.TopicReply reply = new TopicDetail.TopicReply();
				reply.isSofa = true;
				items.add(reply);
				this.mHasFooter = true;
			}
			if (items.size() < this.getBatchSize() && !this.mHasFooter) {
				this.mAdapter.addFooter(this.getFooterView(this.getString(R.string.gendor_no_more)));
				this.mHasFooter = true;
			}
		}
		// Set on the class before the rows are bound, so every TopicReplyCell sees the same topic
		// id.
		TopicReplyCell.setTopicId(this.mTopicId);
		this.preProcessData(items);
		if (!isLoadMore) {
			this.mDataArray.clear();
			this.mAdapter.clearItems();
		}
		this.mDataArray.addAll(items);
		this.postProcessData(this.mDataArray);
		this.mAdapter.addGroup(items, this.getListTitle(this.isLoadMoreEnabled()));
		this.mAdapter.notifyDataSetChanged();
		this.setListStatus(ListStatus.STATE_IDLE);
		if (this.isLoadMoreEnabled()) {
			// Load more is turned off once a page returns fewer than 20 items, including the
			// one-row sofa page.
			if (items.size() < this.getBatchSize()) {
				this.enableLoadMore(false);
			} else {
				this.enableLoadMore(true);
			}
		}
		this.mAdapter.notifyDataSetChanged();
	}

	public void setTopicId(final int topicId) {
		this.mTopicId = topicId;
	}

	public void setmReviewId(final int reviewId) {
		this.mReviewId = reviewId;
	}
}
