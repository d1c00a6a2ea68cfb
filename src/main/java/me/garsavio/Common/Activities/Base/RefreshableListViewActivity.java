package me.garsavio.Common.Activities.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Annotations.LayoutId;

/**
 * Hosts the list fragment given by getFragment() in refreshablelist_layout_fragment_container.
 * Subclasses with their own layout keep that container id.
 */
@LayoutId(idStr = "activity_refreshable_list")
public abstract class RefreshableListViewActivity<T> extends CYSupportActivity {

    protected abstract Fragment getFragment();

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // After recreation the manager has already restored the tagged fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String tag = getClass().getName();
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.refreshablelist_layout_fragment_container, getFragment(), tag)
                    .commit();
        }
    }
}
