/*
 * Click handler for the guide's next button. The view's Integer tag is the current page index: on
 * any page but the last it moves the page and dot forward, and on the last page it closes the
 * guide and opens the main route.
 */
package me.garsavio.Common.Activities.Guide;

import android.content.Intent;
import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class GuideNextClickListener implements View.OnClickListener {
	final StartGuideActivity activity;

	GuideNextClickListener(StartGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int tmpTag = ((Integer) view.getTag()).intValue();
		if (tmpTag < StartGuideActivity.pics.length - 1) {
			activity.setCurView(tmpTag + 1);
			activity.setCurDot(tmpTag + 1);
		} else {
			activity.finish();
			ActivityRouter.openWithFlags(activity, "garsavio://main/", Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}
}
