/*
 * Makes the tapped price option the selected one. Every view under the fragment root is enabled,
 * then the tapped view is disabled so it takes no further taps while selected. Its price
 * CheckedTextView is then marked checked within the root through CheckedItemHelper.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.view.View;
import android.widget.CheckedTextView;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Utility.CheckedItemHelper;
import me.garsavio.Common.Utility.ViewEnabler;

final class PriceOptionClickListener implements View.OnClickListener {
	final VipPayFragment fragment;

	PriceOptionClickListener(VipPayFragment paramVipPayFragment) {
		this.fragment = paramVipPayFragment;
	}

	@Override
	public final void onClick(View paramView) {
		ViewEnabler.enableAll(this.fragment.mRoot);
		ViewEnabler.disableAll(paramView);
		CheckedTextView localCheckedTextView = (CheckedTextView) paramView.findViewById(R.id.vip_pay_checked_text_view_price);
		CheckedItemHelper.check(this.fragment.mRoot, localCheckedTextView);
	}
}
