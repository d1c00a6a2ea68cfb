/*
 * An action bar helper built from a fragment's activity and view. When the right-side view is
 * swapped, the base class rebinds itself and the activity. This class then also rebinds the
 * fragment's annotated fields and events against the fragment's view.
 */
package me.garsavio.Common.View;

import android.support.v4.app.Fragment;

import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;

public final class FragmentActionBarHelper extends ActionBarHelper {
    private Fragment mFragment;

    public FragmentActionBarHelper(Fragment paramFragment) {
        super(paramFragment.getActivity(), paramFragment.getView());
        this.mFragment = paramFragment;
    }

    @Override
    public final void setRightNaviView(int paramInt) {
        super.setRightNaviView(paramInt);
        ViewBinder.bindView(this.mFragment.getView(), this.mFragment);
        ViewEventBinder.bindEvents(this.mFragment.getView(), this.mFragment);
    }
}
