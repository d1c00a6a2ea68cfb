/*
 * Scrolls the clinic problems tab strip so the tab at index is visible. When the tab's left edge
 * is below 0 or its right edge passes mScreenWidth, mScrollView smooth-scrolls to the tab's window
 * x. For example, with width 720, a tab at x 650 that is 120 wide ends at 770, so the view scrolls
 * to 650.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.widget.TextView;

final class ClinicProblemsScrollTask implements Runnable {
    final ClinicProblemsActivityReform461 activity;
    final int index;

	ClinicProblemsScrollTask(ClinicProblemsActivityReform461 activity, int index) {
        this.activity = activity;
        this.index = index;
	}

	@Override
    public final void run() {
        int[] locationOnScreenXY = new int[] { 0, 0 };
        int[] locationInWindowXY = new int[] { 0, 0 };
        ((TextView) activity.mScrollCellViewList.get(index)).getLocationOnScreen(locationOnScreenXY);
        ((TextView) activity.mScrollCellViewList.get(index)).getLocationInWindow(locationInWindowXY);
        if (locationOnScreenXY[0] < 0 || locationOnScreenXY[0] + ((TextView) activity.mScrollCellViewList.get(index)).getWidth() >
                activity.mScreenWidth) {
            activity.mScrollView.smoothScrollTo(locationInWindowXY[0], 0);
        }
	}
}
