/*
 * Forwards each click to the owning SymptomsFragment's loadSymptoms, passing the clicked view's
 * tag cast to Integer.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

final class SymptomsTagClickListener implements View.OnClickListener {

	final SymptomsFragment symptomsFragment;

	SymptomsTagClickListener(SymptomsFragment fragment) {
		super();
		symptomsFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		symptomsFragment.loadSymptoms((Integer) view.getTag());
	}
}
