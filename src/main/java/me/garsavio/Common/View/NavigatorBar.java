/*
 * Drives a navigation bar in an activity's layout. Each call looks up the bar, its left or right
 * button, or its title by fixed id, so nothing is cached and each call acts on whatever view holds
 * that id at the time. The activity must contain these ids, since the views are used without null
 * checks. The left and right buttons must be TextViews, or subclasses such as Button, for the
 * casts to succeed.
 */
package me.garsavio.Common.View;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;

public final class NavigatorBar {
	private Activity activity;

	public NavigatorBar(Activity activity) {
		this.activity = activity;

	}

	/**
	 * Only the text is set; enabled state, visibility and background are left to the other
	 * methods.
	 */
	private void setButtonAttribute(TextView button, String text) {
		button.setText(text);
	}

	public final View getView() {
		return this.activity.findViewById(R.id.navigator_bar);
	}

	public final void hide() {
		this.activity.findViewById(R.id.navigator_bar)
				.setVisibility(View.GONE);
	}

	public final void setLeftButton(String text,
			View.OnClickListener listener) {
		View view = this.activity.findViewById(R.id.navigation_left_button);
		view.setOnClickListener(listener);
		setButtonAttribute((TextView) view, text);
	}

	public final void setLeftButtonEnabled(boolean enabled) {
		this.activity.findViewById(R.id.navigation_left_button).setEnabled(
				enabled);
	}

	/**
	 * visibility takes View constants such as VISIBLE, INVISIBLE or GONE directly.
	 */
	public final void setLeftButtonVisibility(int visibility) {
		this.activity.findViewById(R.id.navigation_left_button)
				.setVisibility(visibility);
	}

	/**
	 * This overload changes the background drawable and listener but not the text.
	 */
	public final void setRightButton(int backgroundResId,
			View.OnClickListener listener) {
		View button = this.activity
				.findViewById(R.id.navigation_right_button);
		button.setBackgroundResource(backgroundResId);
		button.setOnClickListener(listener);

	}

	/**
	 * The listener is set before the text, and the cast to TextView happens in setButtonAttribute.
	 */
	public final void setRightButton(String text,
			View.OnClickListener listener) {
		View button = this.activity
				.findViewById(R.id.navigation_right_button);
		button.setOnClickListener(listener);
		setButtonAttribute((TextView) button, text);
	}

	public final void setRightButtonBackground(int backgroundResId) {
		this.activity.findViewById(R.id.navigation_right_button)
				.setBackgroundResource(backgroundResId);
	}

	public final void setRightButtonEnabled(boolean enabled) {
		this.activity.findViewById(R.id.navigation_right_button).setEnabled(
				enabled);
	}

	public final void setRightButtonVisibility(int visibility) {
		this.activity.findViewById(R.id.navigation_right_button)
				.setVisibility(visibility);
	}

	public final void setTitle(String title) {
		((TextView) this.activity.findViewById(R.id.navigation_title))
				.setText(title);
	}

	/**
	 * Has the same effect as show() or hide(), chosen by the flag.
	 */
	public final void setVisibility(boolean isShow) {
		if (isShow) {
			this.activity.findViewById(R.id.navigator_bar).setVisibility(
					View.VISIBLE);
			return;
		}
		this.activity.findViewById(R.id.navigator_bar).setVisibility(
				View.GONE);
	}

	public final void show() {
		this.activity.findViewById(R.id.navigator_bar).setVisibility(
				View.VISIBLE);
	}
}
