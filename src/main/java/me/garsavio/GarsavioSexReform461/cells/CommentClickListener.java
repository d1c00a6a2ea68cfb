/*
 * Opens BBSDetailActivity for a reply's topic and comment, with topicId under key hx1 and
 * commentId under hx2; CircleReplyCell attaches it to a reply row's quoted area.
 */
package me.garsavio.GarsavioSexReform461.cells;

import android.content.Context;
import android.view.View;

import me.garsavio.GarsavioSexReform461.Activities.BBSDetailActivity;
import me.garsavio.GarsavioSexReform461.Data.CircleReplyItem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class CommentClickListener implements View.OnClickListener {
	final CircleReplyCell cell;
	final Context context;
	final CircleReplyItem.CircleReplyItemResult result;

    CommentClickListener(CircleReplyCell cell, Context context, CircleReplyItem.CircleReplyItemResult result) {
		this.cell = cell;
		this.context = context;
		this.result = result;
	}

    public final void onClick(View view) {
    	// The ids are read at click time from the item captured when the row was bound.
    	ActivityLauncher.open(this.context, BBSDetailActivity.class, new Object[] { "hx1", Integer.valueOf(this.result.topicId), "hx2", Integer.valueOf(this.result.commentId) });
	}
}
