package me.garsavio.Common.View;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * Every call looks its views up in the activity again, so the activity's content must already
 * include navigator_bar and its buttons.
 */
public final class NavigatorBar {
	private Activity activity;

	public NavigatorBar(Activity paramActivity) {
		this.activity = paramActivity;

	}

	/**
	 * The button only has to be a TextView; a Button qualifies.
	 */
	private void setButtonAttribute(TextView paramButton, String paramString) {
		paramButton.setText(paramString);
	}

	public final View getView() {
		return this.activity.findViewById(R.id.navigator_bar);
	}

	public final void hide() {
		this.activity.findViewById(R.id.navigator_bar)
				.setVisibility(View.GONE);
	}

	public final void setLeftButton(String string,
			View.OnClickListener listener) {
		View view = this.activity.findViewById(R.id.navigation_left_button);
		view.setOnClickListener(listener);
		setButtonAttribute((TextView) view, string);
	}

	/**
	 * The flag sets the enabled state, not highlighting.
	 */
	public final void setLeftButtonEnabled(boolean isHighlighted) {
		this.activity.findViewById(R.id.navigation_left_button).setEnabled(
				isHighlighted);
	}

	public final void setLeftButtonVisibility(int visibility) {
		this.activity.findViewById(R.id.navigation_left_button)
				.setVisibility(visibility);
	}

	/**
	 * This overload sets only the background drawable; the text is left unchanged.
	 */
	public final void setRightButton(int paramInt,
			View.OnClickListener paramOnClickListener) {
		View localButton = this.activity
				.findViewById(R.id.navigation_right_button);
		localButton.setBackgroundResource(paramInt);
		localButton.setOnClickListener(paramOnClickListener);

	}

	public final void setRightButton(String paramString,
			View.OnClickListener paramOnClickListener) {
		View localButton = this.activity
				.findViewById(R.id.navigation_right_button);
		localButton.setOnClickListener(paramOnClickListener);
		setButtonAttribute((TextView) localButton, paramString);
	}

	public final void setRightButtonBackground(int paramInt) {
		this.activity.findViewById(R.id.navigation_right_button)
				.setBackgroundResource(paramInt);
	}

	public final void setRightButtonEnabled(boolean paramBoolean) {
		this.activity.findViewById(R.id.navigation_right_button).setEnabled(
				paramBoolean);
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
	 * Same effect as calling show() or hide().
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
