/*
 * Shows a paged ranking list for one weight-loss program and tip, fetched by
 * LoseWeightRankingListOperation with the device id; the parent's list callback is wrapped in a
 * RankingResultListener. The user's photo path is kept as the icon view's tag, saved to
 * UserProfilePrefs and uploaded; the uploaded URL is then sent with HealthProgramInfoOperation.
 * Sharing is two steps: sendShareOperation asks the server, and share() builds the social share
 * dialog from mRankingResult and mRaningShareResult, so both must be set before it runs. Activity
 * results go to the share helper once one exists.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.favor.UserProfilePrefs;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.LoseWeightCells.LoseWeightRankingCell;
import me.garsavio.Common.Network.GarsavioMediaUploader;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.HealthProgramInfoOperation;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingListOperation;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingListOperation.LoseWeightRankingItem;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingListOperation.LoseWeightRankingResult;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingShareOperation;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingShareOperation.LoseWeightRankingShareResult;
import me.garsavio.Common.Network.WebOperations40.SubscribeHealthProgramOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.Common.Utility.ShareHelper;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 我的排名页面
 */
@LayoutId(idStr = "fragment_lose_weight_ranking")
public class LoseWeightRankingFragment extends RemoteDataListFragment<LoseWeightRankingItem> {
	@ViewInject(idStr = "loseweightranking_layout_final")
	View mFinalView;
	@ViewInject(idStr = "loseweightranking_layout_icon")
	View mIconLayout;
	@ViewInject(idStr = "loseweightranking_iv_icon")
	private ImageView mIconView;
	@ViewInject(idStr = "loseweightranking_iv_photo_post")
	WebImageView mPostPhotoView;
	@ViewInject(idStr = "loseweightranking_iv_photo_pre")
	WebImageView mPrePhotoView;
	@ViewInject(idStr = "loseweightranking_layout_list")
	private View mListLayout;
	@ViewInject(idStr = "loseweightranking_layout_ranking")
	private View mRankingLayout;
	@ViewInject(idStr = "loseweightranking_textview_title")
	TextView mHeadView;

	@ViewInject(idStr = "loseweightranking_layout_share_compare")
	View mShareCompareLayout;
	@ViewInject(idStr = "loseweightranking_rb_compare_rb")
	private CheckBox mShareCompareRadion;

	@ExtraBinding(key = "hp7")
	protected HealthProgram mProgram;

	/**
	 * Boxed Integer; uploadIcon and modPostPhoto call toString on it, so it must be bound before
	 * they run.
	 */
	@ExtraBinding(key = "hp5")
	protected Integer mProgramId;
	/**
	 * Sent as a decimal string to the share operation and as an int to the list operation.
	 */
	@ExtraBinding(key = "hp6")
	protected int mTipId;

	LoseWeightRankingShareResult mRaningShareResult;
	LoseWeightRankingResult mRankingResult;

	/**
	 * modPostPhoto sends this as the icon argument, so changing only the post photo resubmits
	 * whatever icon URL is stored here.
	 */
	String mIconUrl;

	boolean mSplashShowed = false;

	/**
	 * File names that FileUtils.savePic writes the success or fail share image under.
	 */
	private static final String SHARE_IMG_SUCCESS = "img_success";
	private static final String SHARE_IMG_FAIL = "img_fail";
	/**
	 * Built anew by each share() call and kept so onActivityResult can pass results on to it.
	 */
	private ShareHelper mSocialShareUtils;

	@ClickHandler(idStr = "loseweightranking_btn_upload")
	// 上传照片
	private void onUploadIconClicked(View v) {
		// The tag is set in initView only when the saved photo decoded, so null or empty here
		// means no usable photo.
		String path = (String) mIconView.getTag();
		if (TextUtils.isEmpty(path)) {
			showToast("请选择照片");
		} else {
			// 先保存，然后上传
			UserProfilePrefs.setPhotoPath(getActivity(), path);

			GarsavioMediaUploader uploader = new GarsavioMediaUploader(getActivity());
			uploader.fastUploadImage(path, new IconUploadCallback(this));
		}
	}

	@ClickHandler(idStr = "loseweightranking_iv_icon")
	// 点击照片
	private void onPhotoClicked(View v) {
	}

	@ClickHandler(idStr = "loseweightranking_btn_share")
	// 点击分享
	private void onShareClicked(View v) {
		sendShareOperation();
	}

	// 再次参加
	final void onceMore() {
		// Subscribes to the same program again; the handler is given the application rather than
		// the activity.
		SubscribeHealthProgramOperation.SubscribeParams params = new SubscribeHealthProgramOperation.SubscribeParams(mProgramId);
		SubscribeHealthProgramOperation operation = new SubscribeHealthProgramOperation(params, new SubscribeSuccessHandler(this, getActivity()
				.getApplication()));
		getScheduler().sendOperation(operation);
	}

	private void sendShareOperation() {
		ShareResultHandler handler = new ShareResultHandler(this, getActivity().getApplication());
		// The checkbox may be absent from the inflated layout, in which case the request carries 0
		// (no compare).
		int compare = (mShareCompareRadion != null && mShareCompareRadion.isChecked()) ? 1 : 0;
		LoseWeightRankingShareOperation operation = new LoseWeightRankingShareOperation(mProgramId, DeviceInfo.getInstance(getActivity()).getDeviceId(),
				"" + mTipId, compare, mRankingResult.type, handler);
		// Blocking operation with an empty progress hint.
		getScheduler().sendBlockOperation(getActivity(), operation, "");
	}

	// 分享到社交网络
	final void share() {
		Bitmap bitmap;
		Bitmap icon;
		String imggPath = null;
		String lostWeightStr = " ";
		// The user's weight change is taken from the list row whose rank equals the user's rank;
		// if no row matches, the " " default still gives charAt(0) a character.
		String showMsg = mRankingResult.showMsg;
		for (LoseWeightRankingItem item : mRankingResult.rankList) {
			if (item.rank == mRankingResult.rank) {
				lostWeightStr = item.lostWeight;
				break;
			}
		}
		
		char status;
		// Only a leading '-' counts as weight lost: "-1.5" picks the success images, while "+0.3"
		// or the " " default picks the fail images.
		switch (lostWeightStr.charAt(0)) {
		case '+':
			status = '+';			
			break;
		case '-':
			status = '-';
			break;

		default:
			status = '+';
			break;
		}
		if (status == '+') {
			bitmap = (((BitmapDrawable) getResources().getDrawable(R.drawable.lose_weight_share_ranking_fail)).getBitmap());
			icon = (((BitmapDrawable) getResources().getDrawable(R.drawable.lose_weight_share_icon_ranking_fail)).getBitmap());
			// The large image is also written to a file because the QZone share takes a path
			// rather than a bitmap.
			imggPath = FileUtils.savePic(bitmap, SHARE_IMG_FAIL);
		} else {
			bitmap = (((BitmapDrawable) getResources().getDrawable(R.drawable.lose_weight_share_ranking_success)).getBitmap());
			icon = (((BitmapDrawable) getResources().getDrawable(R.drawable.lose_weight_share_icon_ranking_success)).getBitmap());
			imggPath = FileUtils.savePic(bitmap, SHARE_IMG_SUCCESS);
		}
		// mRaningShareResult must already be set by the share operation's result.
		String linkUrl = mRaningShareResult.shareLink;
		String comment = getString(R.string.loseweight_ranking_share_comment);

		mSocialShareUtils = new ShareHelper(getActivity(), this);
		// Weibo gets message and link joined into one text plus the large image; the WeChat
		// targets get title, description, link and the small icon.
		mSocialShareUtils.addSinaWeiboShare(showMsg + linkUrl, bitmap);
		
		mSocialShareUtils.addWXShare(showMsg, showMsg, linkUrl, icon);
		mSocialShareUtils.addWXTimelineShare(showMsg, showMsg, linkUrl, icon);
		mSocialShareUtils.addQZoneShare(showMsg, comment, imggPath, linkUrl);
		mSocialShareUtils.showShareDialog();
	}

	// 什么时候显示开屏画面，默认true
	protected boolean shouldShowSplash() {
		return true;
	}

	// 再次参加减肥
	final void showOnceMoreDialog() {
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setTitle(getString(R.string.loseweight_ranking_once_more));
		dialog.setMessage(getString(R.string.loseweight_ranking_once_more_msg));
		dialog.setButtons(getString(R.string.cancel), getString(R.string.ok));
		dialog.setOnButtonClickListener(new OnceMoreDialogListener(this));
		showDialog(dialog, "");
	}

	private void uploadPostPhoto(String path) {
		GarsavioMediaUploader uploader = new GarsavioMediaUploader(getActivity());
		uploader.fastUploadImage(path, new PostPhotoUploadCallback(this));
	}

	// 上传头像
	final void uploadIcon(final String jsonUrl) {
		// Sends the uploaded icon URL with an empty post-photo argument, shown as a blocking
		// operation with the uploading hint.
		IconUploadListener uploadListener = new IconUploadListener(this);
		HealthProgramInfoOperation operation = new HealthProgramInfoOperation(mProgramId.toString(), "", jsonUrl, uploadListener);
		getScheduler().sendBlockOperation(getActivity(), operation, getActivity().getString(R.string.uploading_hint));
	}

	// 提交更新后的照片
	final void modPostPhoto(final String jsonUrl) {
		PostPhotoUploadListener uploader = new PostPhotoUploadListener(this);
		// Sends the new post photo together with the stored mIconUrl so the icon is sent along
		// unchanged.
		HealthProgramInfoOperation operation = new HealthProgramInfoOperation(mProgramId.toString(), jsonUrl, mIconUrl, uploader);
		getScheduler().sendBlockOperation(getActivity(), operation, getActivity().getString(R.string.uploading_hint));
	}

	@Override
	protected GenericListAdapter<LoseWeightRankingItem> getListAdapter() {
		LoseWeightRankingCell cell = new LoseWeightRankingCell();
		// Lets a tap on the user's own icon inside a ranking row reach this fragment.
		cell.setOnClickMyIconListener(new MyIconClickListener(this));
		return new GroupedListAdapter<LoseWeightRankingItem>(getActivity(), cell);
	}

	@Override
	protected WebOperation getLoadDataWebOperation(int start, int count) {
		// The count argument is not sent; start is only used to build the callback.
		return new LoseWeightRankingListOperation(this.mProgramId, this.mTipId, DeviceInfo.getInstance(getActivity()).getDeviceId(),
				getWebOperationCallback(start));
	}

	@Override
	protected WebOperation.OperationCallback getWebOperationCallback(final int start) {
		WebOperation.OperationCallback callback = super.getWebOperationCallback(start);
		// The parent's callback is handed to RankingResultListener instead of being returned
		// directly.
		return new RankingResultListener(this, callback);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		// 初始化list的分隔条
		getListView().setDivider(getResources().getDrawable(R.drawable.list_divider));
		// list的分隔条，0.5dp
		int listDividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
		getListView().setDividerHeight(listDividerHeight);
		// 初始化保存的用户头像
		String path = UserProfilePrefs.getPhotoPath(getActivity());
		if (path != null) {
			// 80dp square thumbnail, e.g. 240 x 240 px at density 3.0.
			int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
			Bitmap bitmap = ImageDecoder.getThumb(path, iconSize, iconSize);
			// The tag is set only when decoding succeeded, so onUploadIconClicked never sees a
			// path that failed to decode.
			if (bitmap != null && mIconView != null) {
				mIconView.setImageBitmap(bitmap);
				mIconView.setTag(path);
			}
		}
	}

	@Override
	protected boolean isPullRefreshEnabled() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share helper stays null until share() runs, so results before then are left to the
		// parent alone.
		super.onActivityResult(requestCode, resultCode, data);
		if (mSocialShareUtils != null) {
			mSocialShareUtils.onActivityResult(requestCode, resultCode, data);
		}
	}
}
