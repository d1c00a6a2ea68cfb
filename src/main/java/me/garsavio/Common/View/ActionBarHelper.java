/*
 * Wraps a custom action bar layout. The constructor finds the view with id action_bar_content
 * inside the given view, keeps it as mActionBar, and hands it with this helper to ViewBinder,
 * which is the only step here that can fill the @ViewInject fields. Methods that look up a
 * caller's id check mActionBar for null and do nothing when it is missing. Methods that use an
 * injected field directly need initialization to have succeeded. setRightNaviView keeps at most
 * one inflated right-side view in mPrevNaviView and rebinds after swapping it.
 */
package me.garsavio.Common.View;

import android.app.Activity;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;

public class ActionBarHelper {
	@ViewInject(idStr = "gendor_action_bar_back_btn_ibtn")
	private ImageView mBackIBtn;
	@ViewInject(idStr = "gendor_action_bar_back_btn_layout")
	private LinearLayout mBackLayout;
	@ViewInject(idStr = "gendor_action_bar_textview1_tv")
	private TextView mTextView1;
	@ViewInject(idStr = "action_bar_textview_title")
	protected TextView mTitle;
	@ViewInject(idStr = "gendor_action_bar_image1_iv")
	private ImageView mReformImage1;
	@ViewInject(idStr = "gendor_action_bar_image2_iv")
	private ImageView mReformImage2;
	@ViewInject(idStr = "gendor_action_bar_image2_rl")
	private RelativeLayout mImage2Layout;
	@ViewInject(idStr = "gendor_action_bar_image2_badge_iv")
	private ImageView mImage2Badge;
	private View mActionBar;
	/**
	 * The view most recently added by setRightNaviView; it is detached before the next one is
	 * added, so only one is attached at a time.
	 */
	private View mPrevNaviView = null;

	/**
	 * Used to resolve strings, inflate layouts, rebind the activity and handle back presses;
	 * BackClickListener reads it directly.
	 */
	protected Activity mActivity;

	@ViewInject(idStr = "action_bar_button_navi")
	protected Button mNaviBtn;

	/**
	 * view may be null; the helper is then left uninitialized instead of failing.
	 */
	public ActionBarHelper(Activity activity, View view) {
		mActivity = activity;
		initViews(view);

	}

	/**
	 * Requires the activity to have a support action bar; if that bar has no custom view, the
	 * null-view path leaves the helper uninitialized.
	 */
	public ActionBarHelper(ActionBarActivity activity) {
		this(activity,
				activity.getSupportActionBar().getCustomView());

	}

	/**
	 * The button is shown before its image and listener are set.
	 */
	private void setNaviImgBtn(ImageButton ibtn, int imageResId,
			View.OnClickListener listener) {
		ibtn.setVisibility(View.VISIBLE);
		ibtn.setImageResource(imageResId);
		ibtn.setOnClickListener(listener);
	}

	public View getActionBarView() {
		return mActionBar;
	}

	public ImageView getImage2Badge() {
		return mImage2Badge;
	}

	public ImageView getImageView1() {
		return mReformImage1;
	}

	public ImageView getImageView2() {
		return mReformImage2;
	}

	public TextView getTextView1() {
		return mTextView1;
	}

	public View getView() {
		return mActionBar;
	}

	/**
	 * Can be called again with another view, which replaces mActionBar and runs binding on it. If
	 * the id is not found, mActionBar becomes null and binding is skipped, so isViewInited returns
	 * false.
	 */
	public void initViews(View convertView) {
		if (convertView == null)
			return;
		mActionBar = convertView.findViewById(R.id.action_bar_content);
		if (mActionBar != null)
			ViewBinder.bindView(mActionBar, this);
	}

	public boolean isViewInited() {
		return mActionBar != null;
	}

	/**
	 * View.findViewById matches the view itself first, so this adds customView to mActionBar
	 * directly.
	 */
	public void setCustomView(View customView) {
		((ViewGroup) mActionBar.findViewById(R.id.action_bar_content))
				.addView(customView);
	}

	/**
	 * Toggles only mImage2Layout, not mReformImage2 itself; showImageView2 sets both.
	 */
	public void setImage2Visibility(boolean isShow) {
		if (isShow) {
			mImage2Layout.setVisibility(View.VISIBLE);
			return;
		}
		mImage2Layout.setVisibility(View.GONE);

	}

	/**
	 * id is a view id inside the action bar and must name an ImageButton; imageResId is the
	 * drawable. An id that is not found is ignored.
	 */
	public void setImageNaviBtn(int id, int imageResId,
			View.OnClickListener listener) {
		if (mActionBar != null) {
			ImageButton ibtn = (ImageButton) mActionBar.findViewById(id);
			if (ibtn != null)
				setNaviImgBtn(ibtn, imageResId, listener);
		}
	}

	public void setNaviImgBtn(int imageResId, View.OnClickListener listener) {
	}

	public void setNaviImgBtn2(int imageResId) {
	}

	public void setNaviImgBtn2(int imageResId, View.OnClickListener listener) {
	}

	public void setImageView1(int imageResId) {
		mReformImage1.setImageResource(imageResId);
	}

	public void setImageView1(int imageResId, View.OnClickListener listener) {
		mReformImage1.setImageResource(imageResId);
		mReformImage1.setOnClickListener(listener);
	}

	public void setImageView2(int imageResId) {
		mReformImage2.setImageResource(imageResId);
	}

	public void setImageView2(int imageResId, View.OnClickListener listener) {
		mReformImage2.setImageResource(imageResId);
		mReformImage2.setOnClickListener(listener);
	}

	/**
	 * Any TextView, including a Button, works here; the view is given the text, made visible and
	 * given the listener. An id that is not found is ignored.
	 */
	public void setNaviBtn(int id, String text,
			View.OnClickListener listener) {
		if (mActionBar != null) {
			TextView textView = (TextView) mActionBar.findViewById(id);
			if (textView != null) {
				textView.setText(text);
				textView.setVisibility(View.VISIBLE);
				textView.setOnClickListener(listener);
			}
		}
	}

	public void setNaviBtn(String text, View.OnClickListener listener) {
		setNaviBtn(text, Integer.valueOf(View.VISIBLE), listener);
	}

	/**
	 * A null visibility keeps the button's current visibility while text and listener are still
	 * set; nothing happens if mNaviBtn was never bound.
	 */
	public void setNaviBtn(String text, Integer visibility,
			View.OnClickListener listener) {
		if (mNaviBtn != null) {
			mNaviBtn.setText(text);
			if (visibility != null)
				mNaviBtn.setVisibility(visibility.intValue());
			mNaviBtn.setOnClickListener(listener);
		}

	}

	/**
	 * Unlike setNaviBtn, this leaves visibility alone and replaces the background drawable.
	 */
	public void setNaviBtnWithBackground(int backgroundResId, String text,
			View.OnClickListener listener) {
		if (mNaviBtn != null) {
			mNaviBtn.setText(text);
			mNaviBtn.setBackgroundResource(backgroundResId);
			mNaviBtn.setOnClickListener(listener);
		}

	}

	public void setRightNaviView(int layoutId) {
		// A layoutId of 0 or an uninitialized helper returns before inflating, so no rebinding
		// happens either.
		if ((layoutId == 0) || (mActionBar == null))
			return;
		// Inflated with no parent, so the root's own layout attributes are not applied; addView
		// then gives it mActionBar's default layout parameters.
		View view = ((LayoutInflater) mActivity
				.getSystemService("layout_inflater")).inflate(layoutId, null);
		if (view != null) {
			// The previous view is detached first to keep a single right-side view. The new one is
			// appended after the existing children, which needs mActionBar to be a ViewGroup.
			if (mPrevNaviView != null)
				((ViewGroup) mPrevNaviView.getParent())
						.removeView(mPrevNaviView);
			((ViewGroup) mActionBar).addView(view);
			mPrevNaviView = view;
		}
		// Binding runs after the tree has changed, so the helper and then the activity's annotated
		// fields and events see the newly added view.
		ViewBinder.bindView(mActionBar, this);
		ViewBinder.bindView(mActivity, mActivity);
		ViewEventBinder.bindEvents(mActivity, mActivity);
	}

	/**
	 * Performs the same swap as the one-argument overload but does no rebinding. The listener goes
	 * on the inflated root, so a tap anywhere on it fires.
	 */
	public void setRightNaviView(int layoutId, View.OnClickListener listener) {
		if ((layoutId == 0) || (mActionBar == null))
			return;
		View view = ((LayoutInflater) mActivity
				.getSystemService("layout_inflater")).inflate(layoutId, null);
		if (view != null) {
			if (mPrevNaviView != null)
				((ViewGroup) mPrevNaviView.getParent())
						.removeView(mPrevNaviView);
			((ViewGroup) mActionBar).addView(view);
			mPrevNaviView = view;
		}
		view.setOnClickListener(listener);
	}

	public void setTextView1(int iconResId, String text,
			View.OnClickListener listener) {
		// The icon is drawn left of the text; 0 in the other slots means no drawable, and an
		// iconResId of 0 removes the left icon.
		mTextView1.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		mTextView1.setText(text);
		mTextView1.setOnClickListener(listener);
	}

	public void setTitle(int titleResId) {
		setTitle(mActivity.getString(titleResId));
	}

	public void setTitle(CharSequence title) {
		// The title becomes visible whenever text is set; without a bound mTitle the call does
		// nothing.
		if (mTitle != null) {
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(title);
		}
	}

	public void show(boolean isShow) {
		int visibility;
		if (isShow)
			visibility = View.VISIBLE;
		else
			visibility = View.GONE;
		// Needs a bound mActionBar, so call this only when isViewInited returns true.
		mActionBar.setVisibility(visibility);
	}

	public void showBackBtn(boolean isShow) {
		if (isShow) {
			mBackIBtn.setVisibility(View.VISIBLE);
			// The listener covers the whole back layout, so the tap area is larger than the icon.
			mBackLayout.setOnClickListener(new BackClickListener(this));
			return;
		}
		mBackIBtn.setVisibility(View.GONE);
		// The old listener stays attached, but the layout is marked not clickable; the next show
		// sets a new listener, which makes it clickable again.
		mBackLayout.setClickable(false);

	}

	public void showImageNaviBtn(int id, boolean isShow) {
		if (mActionBar != null) {
			View view = mActionBar.findViewById(id);
			if (view != null) {
				int visibility;
				if (isShow)
					visibility = View.VISIBLE;
				else
					visibility = View.GONE;
				view.setVisibility(visibility);
			}
		}
	}

	public void showNaviImgBtn(boolean isShow) {
	}

	public void showImageView1(boolean isShow) {
		int visibility;
		if (isShow)
			visibility = View.VISIBLE;
		else
			visibility = View.GONE;
		mReformImage1.setVisibility(visibility);
	}

	public void showImageView2(boolean isShow) {
		int visibility;
		if (isShow)
			visibility = View.VISIBLE;
		else
			visibility = View.GONE;
		mReformImage2.setVisibility(visibility);
		// The container is toggled as well, so the image and its layout appear or vanish together.
		setImage2Visibility(isShow);
	}

	public void showNaviBtn(int id, boolean isShow) {
		if (mActionBar != null) {
			View view = mActionBar.findViewById(id);
			if (view != null) {
				int visibility;
				if (isShow)
					visibility = View.VISIBLE;
				else
					visibility = View.GONE;
				view.setVisibility(visibility);
			}
		}
	}

	public void showNaviBtn(boolean isShow) {
		if (mNaviBtn != null) {
			int visibility;
			if (isShow)
				visibility = View.VISIBLE;
			else
				visibility = View.GONE;
			mNaviBtn.setVisibility(visibility);

		}

	}

	public void showTextView1(boolean isShow) {
		mTextView1.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
