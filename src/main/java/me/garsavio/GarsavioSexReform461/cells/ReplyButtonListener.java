/*
 * Opens BBSStartPostActivity to answer a reply. It passes the text to quote under hx3 and the
 * topic and comment ids under hx1 and hx2. Under d5 it passes "回复：" followed by the nickname.
 */
package me.garsavio.GarsavioSexReform461.cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.BBSStartPostActivity;
import me.garsavio.GarsavioSexReform461.Data.CircleReplyItem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ReplyButtonListener implements View.OnClickListener {
	final CircleReplyCell cell;
	final CircleReplyItem.CircleReplyItemResult result;
	final Context context;

	ReplyButtonListener(CircleReplyCell cell, CircleReplyItem.CircleReplyItemResult result, Context context) {
		this.cell = cell;
		this.result = result;
		this.context = context;
	}

    public final void onClick(View view) {
    	String str = this.result.replyContent;
    	// A null or empty reply text quotes the gendor_image_hint string instead.
    	boolean bool = TextUtils.isEmpty(this.result.replyContent);
    	if (bool) {
    		str = this.context.getString(R.string.gendor_image_hint);
    	}
    	// String concatenation turns a null nickname into the text "回复：null".
    	ActivityLauncher.open(this.context, BBSStartPostActivity.class, new Object[] { "hx3", str, "hx1", Integer.valueOf(this.result.topicId), "hx2", Integer.valueOf(this.result.commentId), "d5", "回复："+this.result.nickname });
	}
}
