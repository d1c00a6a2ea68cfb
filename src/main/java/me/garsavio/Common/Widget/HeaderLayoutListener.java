/*
 * After a layout pass, measures the list view's header content with unspecified size, stores its
 * height in mHeaderViewHeight, then unregisters itself so it runs once.
 */
package me.garsavio.Common.Widget;

final class HeaderLayoutListener
implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
	final RefreshableListView listView;

	HeaderLayoutListener(RefreshableListView refreshablelistview)
	{
		listView = refreshablelistview;
	}

	public final void onGlobalLayout()
	{
		listView.mHeaderViewContent.measure(0, 0);
		listView.mHeaderViewHeight = listView.mHeaderViewContent.getMeasuredHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
