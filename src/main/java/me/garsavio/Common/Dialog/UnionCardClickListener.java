/*
 * Handles a tap on a union card row. It closes the fragment and passes the row's tagged
 * UnionCardInfo to the fragment's callback.
 */
package me.garsavio.Common.Dialog;

import android.view.View;

import me.garsavio.Common.Data40.Payment.UserUnionCardInfo;

final class UnionCardClickListener implements View.OnClickListener {
    final SelectUnionCardDialogFragment fragment;

    UnionCardClickListener(SelectUnionCardDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is dismissed before the callback runs; the tag read below comes from the
        // view, not the fragment.
        fragment.dismiss();
        UserUnionCardInfo.UnionCardInfo cardInfo = (UserUnionCardInfo.UnionCardInfo) view.getTag();
        fragment.mCallback.unionCardSelected(cardInfo);
    }
}
