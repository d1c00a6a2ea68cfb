/*
 * Hosts one RemoteDataListFragment whose class arrives through the intent extra bound to
 * mFragmentClazz. When the base activity reaches onContinueCreate, the fragment is built by
 * reflection, given the activity's intent extras as its arguments, and added to the container
 * under the activity's class name as tag. The tag lookup keeps a recreated activity from adding a
 * second copy of the fragment.
 */
package me.garsavio.Common.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;

/**
 * <B>专门负责载入Fragment的容器Activity</B>
 */
@LayoutId(idStr="activity_fragment_wraper")
public class FragmentWraperActivity extends CYDoctorNetworkActivity40 {
	
	/**
	 * 对应目标Fragment的类
	 */
	@ExtraBinding(key="hp13") 
	private Class<? extends RemoteDataListFragment<?>> mFragmentClazz; 
	

	/**
	 * 目标fragment的对象
	 */
	private RemoteDataListFragment<?>  mFragment; 
	 
	protected RemoteDataListFragment<?> createFragment(Class<? extends RemoteDataListFragment<?>> clazz)
	{
		
		// A missing class extra fails at once with an error instead of returning null.
		if(clazz == null)
		{
			throw new IllegalAccessError("fragment class must be assigned from intent arg");
		}
		try {
			// newInstance needs a public no-argument constructor; both checked reflection
			// exceptions are printed and rethrown as InstantiationError, so callers see an
			// unchecked error.
			mFragment = clazz.newInstance();
			mFragment.setArguments(getIntent().getExtras());
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new InstantiationError(e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new InstantiationError(e.getMessage());
		}
		return mFragment;
	}

	/**
	 * Returns null until createFragment has run in this instance; if the manager already held a
	 * fragment under the tag, createFragment is skipped and this stays null.
	 */
	protected RemoteDataListFragment<?> getFragment()
	{
		return mFragment;
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		FragmentManager fragmentManager = getSupportFragmentManager();
		final String tag = getClass().getName();
		// The tag is the runtime class name, so each subclass gets its own tag; a fragment
		// restored under that tag is kept and no new one is created.
		if( fragmentManager.findFragmentByTag(tag) == null )
		{						
			RemoteDataListFragment<?> fragment = createFragment(mFragmentClazz);
			FragmentTransaction ft = fragmentManager.beginTransaction( );
		    ft.add(R.id.refreshablelist_layout_fragment_container, fragment, tag );
		    ft.commit( );
		}		
	};
	

}
