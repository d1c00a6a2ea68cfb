/*
 * Opens a choice dialog when a post in the problem list is long-pressed. The buttons depend on the
 * post: text posts can be copied, and removable posts can be resent or deleted. The chosen button
 * is handled by PostOptionClickListener, which receives this listener, the post and the dialog.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class PostLongClickListener implements AdapterView.OnItemLongClickListener {
    final MineProblemDetailActivity361 activity;

    PostLongClickListener(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is reduced by the list's header count before the item lookup; with one
        // header, position 3 asks for item 2.
        Object item = adapterView.getItemAtPosition(position - this.activity.mCommonListView.getListView().getHeaderViewsCount());
        // Items that are not posts get no dialog, but the press is still reported as consumed.
        if (item instanceof ProblemPost) {
            ChoiceDialogFragment dlgFragment = new ChoiceDialogFragment();
            ProblemPost post = (ProblemPost) item;
            if (post.getContentType() == ProblemPost.CONTENT_TYPE_TEXT) {
                dlgFragment.addButton(R.drawable.myproblem_dialog_icon_copy, this.activity.getString(R.string.myproblem_copy));
            }
            if (post.removable()) {
                dlgFragment.addButton(R.drawable.myproblem_dialog_icon_resend, this.activity.getString(R.string.myproblem_resend));
                dlgFragment.addButton(R.drawable.myproblem_dialog_icon_delete, this.activity.getString(R.string.myproblem_delete));
            }
            // A post that is neither text nor removable gets no buttons, so no dialog is shown.
            if (dlgFragment.getButtonTitles().size() != 0) {
                dlgFragment.setOnButtonClickListener(new PostOptionClickListener(this, post, dlgFragment));
                dlgFragment.setTitle(this.activity.getString(R.string.myproblem_msg_operation));
                this.activity.showDialog(dlgFragment, "");
            }
        }
        // Returning true reports the long press as consumed.
        return true;
    }
}
