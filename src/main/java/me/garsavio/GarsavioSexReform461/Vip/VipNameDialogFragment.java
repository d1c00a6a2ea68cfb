/*
 * Name dialog for VipActivity. Its submit step forwards the name, after NameInputClickListener has
 * checked it, to the activity's modifyName.
 */
package me.garsavio.GarsavioSexReform461.Vip;

final class VipNameDialogFragment extends SetNameDialogFragment {
	final VipActivity activity;

	VipNameDialogFragment(VipActivity paramVipActivity) {
		this.activity = paramVipActivity;
	}

	@Override
	protected final void onSubmit(String paramString) {
		this.activity.modifyName(paramString);
	}
}
