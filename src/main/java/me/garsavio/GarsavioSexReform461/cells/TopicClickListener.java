/*
 * Opens BBSDetailActivity for the topic of a like notification, passing only topicId under key hx1
 * and no comment id; CircleReplyCell attaches it to the like text.
 */
package me.garsavio.GarsavioSexReform461.cells;

import android.content.Context;
import android.view.View;

import me.garsavio.GarsavioSexReform461.Activities.BBSDetailActivity;
import me.garsavio.GarsavioSexReform461.Data.CircleReplyItem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class TopicClickListener implements View.OnClickListener {
	final CircleReplyCell cell;
	final Context context;
	final CircleReplyItem.CircleReplyItemResult result;

	TopicClickListener(CircleReplyCell cell, Context context, CircleReplyItem.CircleReplyItemResult result) {
		this.cell = cell;
		this.context = context;
		this.result = result;
	}

    public final void onClick(View view) {
		ActivityLauncher.open(this.context, BBSDetailActivity.class, new Object[] { "hx1", Integer.valueOf(this.result.topicId) });
	}
}
