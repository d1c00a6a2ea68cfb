/*
 * Checks the name typed in SetNameDialogFragment before submitting it. Empty input, any character
 * that is not Chinese, an English letter or a digit, or a weighted length above 12 shows a toast
 * and keeps the dialog open. Otherwise the dialog is dismissed and onSubmit receives the text.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Utility.StringUtils;

final class NameInputClickListener implements View.OnClickListener {
	final SetNameDialogFragment fragment;

	NameInputClickListener(SetNameDialogFragment paramSetNameDialogFragment) {
		this.fragment = paramSetNameDialogFragment;
	}

	@Override
	public final void onClick(View paramView) {
		String str = this.fragment.editText.getText().toString();
		if (!TextUtils.isEmpty(str)) {
			char[] arrayOfChar = str.toCharArray();
			int i = 0;
			for (char c : arrayOfChar) {
				if (!StringUtils.isCNChar(c) && !StringUtils.isENChar(c) && !StringUtils.isNumChar(c)) {
					Toast.makeText(this.fragment.getActivity(), R.string.dialog_set_name_char_type_error, 0).show();
					return;
				}
				// Chinese characters count twice toward the length limit
				if (StringUtils.isCNChar(c)) {
					i += 2;
				} else {
					i++;
				}
			}
			// Example: "ab12" weighs 4 and passes, while seven Chinese characters weigh 14 and are
			// rejected, so at most six fit.
			if (i > 12) {
				Toast.makeText(this.fragment.getActivity(), R.string.dialog_set_name_too_long, 0).show();
				return;
			}
			this.fragment.dismiss();
			this.fragment.onSubmit(this.fragment.editText.getText().toString());
			return;
		}
		Toast.makeText(this.fragment.getActivity(), R.string.dialog_set_name_empty, 0).show();
	}
}
