/*
 * Shows a pedia web page whose action bar has a share button and a favor icon, and lets the user
 * favor the entry. Favor state is always read from the FavorPediaManager singleton using the page
 * id mPediaId. Each resume fetches the remote favor list with this activity as the favor listener.
 * onOperationFavorReturn toasts the outcome, redraws the icon and closes the submit dialog. Links
 * to doctor pages are caught in shouldOverrideUrlLoading and open the clinic doctor home screen.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;

import java.net.MalformedURLException;
import java.net.URL;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.Common.Activities.Clinic.ClinicDoctorHomeActivity40;
import me.garsavio.Common.Utility.ShareHelper;
import me.garsavio.Common.favor.FavorManager;
import me.garsavio.Common.favor.FavorPediaManager;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;

@UrlRoute(url = "garsavio://knowledge/pedia_wap/")
public class KnowledgePediaWapActivity extends
		CommonWebViewActivity40 implements FavorManager.OnFavorReturnListener {
	private ShareHelper mShareManager;
	/**
	 * Page id from extra "z0"; it is the key for every isFavored lookup.
	 */
	@ExtraBinding(key = "z0")
	String mPediaId;
	View.OnClickListener mFavorClickListener;
	protected CheckedTextView mFavorButton = null;
	/**
	 * Dialog tag that onOperationFavorReturn passes to dismissDialog.
	 */
	protected static final String SUBMITING_DIALOG = "a";
	
	protected boolean isPediaFavored() {
		FavorPediaManager favorManager = FavorPediaManager.getInstance(this);
		return favorManager.isFavored(mPediaId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share helper sees the result before the base class handles it.
		mShareManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.knowledge_pedia_title);
		mShareManager = new ShareHelper(this);

		getCYSupportActionBar().setRightNaviView(R.layout.view_knowledge_pedia_action_bar_right);
		getCYSupportActionBar().setImageNaviBtn(R.id.action_bar_imagebutton_share, 
				R.drawable.knowledge_pedia_wap_share ,new PediaWapShareClickListener(this));
		// The share button is registered but starts hidden.
		getCYSupportActionBar().showImageNaviBtn(R.id.action_bar_imagebutton_share, false);
		mFavorButton = (CheckedTextView)getCYSupportActionBar().getView().findViewById(R.id.action_bar_imagebutton_favor);

		// The layout's favor button stays hidden; updateFavorButton shows the favor icon in image
		// view 1 instead.
		mFavorButton.setVisibility(View.GONE);
		mFavorClickListener = new PediaWapFavorClickListener(this);
		updateFavorButton(mFavorClickListener);
		
	}
	
	@Override
	public void onOperationFavorReturn(String picId, boolean result) {
		// The message depends on the state after the operation: if the pedia is now favored,
		// result selects the add messages, otherwise the remove messages; for example, not favored
		// with result false gives favor_remove_failed.
		int tip = 0;
		if (isPediaFavored()) {
			tip = result ? (R.string.favor_add_ok) : (R.string.favor_add_failed);
		} else {
			tip = result ? (R.string.favor_remove_ok) : (R.string.favor_remove_failed);
		}
		showToast(getString(tip));
		updateFavorButton(mFavorClickListener);
		dismissDialog(SUBMITING_DIALOG);
	}

	/**
	 * Picks the filled or empty icon from the current favor state, so it must run again after any
	 * change; onContinueCreate and onOperationFavorReturn both call it.
	 */
	protected void updateFavorButton(View.OnClickListener onClickListener) {
		int drawable = isPediaFavored() ? R.drawable.gendor_favor_icon_favored
				: R.drawable.gendor_favor_icon;
		getCYSupportActionBar().setImageView1(drawable, onClickListener);
		getCYSupportActionBar().showImageView1(true);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume with arguments 0 and 20, passing this activity as the
		// OnFavorReturnListener.
		FavorPediaManager.getInstance(this).fetchRemoteList(
				0,
				20,
				new PediaWapOperationCallback(this), 
				this);
	}
		
	/**
	 * Returns true only when the URL was handled here; every other case returns false.
	 */
	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			URL urlh = new URL(url);
			String path = urlh.getPath();
			if(path.startsWith("/webapp/doctor/")) {
				// The id segment ends at the next slash or at the path end: "/webapp/doctor/abc/x"
				// and "/webapp/doctor/abc" both give "abc", while "/webapp/doctor/" gives an empty
				// id and returns false.
				int end = path.indexOf("/", "/webapp/doctor/".length());
				String index = path.substring("/webapp/doctor/".length(), end < 0 ? path.length() : end);
				if(!TextUtils.isEmpty(index))
					ActivityLauncher.open(this, ClinicDoctorHomeActivity40.class, "f4", index);
				else
					return false;
			} else 
				return false;
		} catch (MalformedURLException e) {
			// An unparsable URL returns false, like a non-matching path.
			return false;
		}
		
		return true;
	}
	
}
