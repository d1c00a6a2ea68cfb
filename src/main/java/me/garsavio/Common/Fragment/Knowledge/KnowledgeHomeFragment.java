/*
 * Hosts four pages in a ViewPager: clinics, the body avatar, drugs and diseases. Each page is made
 * by a static FragmentPagerAdapter through the child fragment manager. Four tab views share one
 * click handler that moves the pager to the matching page. A page change listener built with this
 * fragment is attached in initView.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr="fragment_knowledge_home_40")
public class KnowledgeHomeFragment extends CYDoctorFragment {

	@ViewInject(idStr="knowledge_viewpager")
	protected ViewPager mViewPager;
	
	@ViewInject(idStr="knowledge_tab_clinics")
	protected TextView mClinicTabButton;
	
	@ViewInject(idStr="knowledge_tab_avatar")
	protected TextView mAvatarTabButton;
	
	@ViewInject(idStr="knowledge_tab_drugs")
	protected TextView mDrugsTabButton;
	
	@ViewInject(idStr="knowledge_tab_diseases")
	protected TextView mDiseasesTabButton;
	
	
	
	/**
	 * Tab ids map to page indexes: clinics 0, avatar 1, drugs 2, diseases 3. This order must match
	 * getItem, or a tab would open the wrong page.
	 */
	@ClickHandler(idStr={"knowledge_tab_clinics", "knowledge_tab_drugs", "knowledge_tab_avatar", "knowledge_tab_diseases"})
	protected void onClickClinics(View v) {
		if(v.getId() == R.id.knowledge_tab_clinics)
			mViewPager.setCurrentItem(0);
		else if(v.getId() == R.id.knowledge_tab_avatar)
			mViewPager.setCurrentItem(1);
		else if(v.getId() == R.id.knowledge_tab_drugs)
			mViewPager.setCurrentItem(2);
		else if(v.getId() == R.id.knowledge_tab_diseases)
			mViewPager.setCurrentItem(3);
	}
	
	/**
	 * Static, so it holds no reference to the outer fragment.
	 */
	private static final class KnowledgePagerAdapter extends FragmentPagerAdapter {

		public KnowledgePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			// Page indexes run 0 to 3, and getItem covers each one.
			return 4;
		}

		@Override
		public final Fragment getItem(int index) {
			// The null branch is only for an index outside 0 to 3, which getCount does not allow.
			return index == 0 ? new ClinicsListFragment() : 
				index == 1 ? new AvatarFragment() :
					index == 2 ? new DrugsListFragment() :
						index == 3 ? new DiseasesListFragment() : null;
		}
		
	}
	
	@Override
	protected void initView(View root) {
		super.initView(root);
		
		// Pages are added through this fragment's child fragment manager.
		KnowledgePagerAdapter adapter = new KnowledgePagerAdapter(getChildFragmentManager());
		
		mViewPager.setAdapter(adapter);
		// The listener is built with this fragment.
		mViewPager.setOnPageChangeListener(new KnowledgeHomePageChangeListener(this) );
	}
}
