/*
 * Toggles the unsubscribe section of the VIP intro fragment between shown and hidden on each
 * click.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;

final class IntroToggleClickListener implements View.OnClickListener {
	final VipIntroFragment fragment;

	IntroToggleClickListener(VipIntroFragment paramVipIntroFragment) {
		this.fragment = paramVipIntroFragment;
	}

	@Override
	public final void onClick(View paramView) {
		View localView = this.fragment.findViewById(R.id.my_vip_intro_linear_layout_unsub);
		// 8 is View.GONE and 0 is View.VISIBLE, so a gone section is shown and any other state,
		// including INVISIBLE, becomes GONE.
		if (localView.getVisibility() == 8) {
			localView.setVisibility(0);
			return;
		}
		localView.setVisibility(8);
	}
}
