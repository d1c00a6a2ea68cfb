/*
 * Shows one NewsListFragment page per news tab in a ViewPager, with a matching row of equal-width
 * tab labels above it. onCreate must run before initView: it loads the tab list from
 * DailyDataManager and sizes the label array that initView fills. Swipes reach onPageSelected,
 * which shows the current label larger and disabled. The action bar's navigation button opens the
 * health plan list.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.NewsTab;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

@LayoutId(idStr = "fragment_news_tab")
public class NewsTabFragment extends CYDoctorFragment implements ViewPager.OnPageChangeListener {
	protected ArrayList<NewsTab> mNewsTabs;
	@ViewInject(idStr = "news_viewpager")
	protected ViewPager mViewPager;
	/**
	 * One label per tab, in the same index order as mNewsTabs and the pager pages.
	 */
	private TextView[] mTabButtons = null;
	/**
	 * One shared listener serves every label; each label's tag holds its tab index.
	 */
	private View.OnClickListener mOnNewsTabClickListener = new TabClickListener(this);

	protected void gotoHealthPlans() {
		ActivityRouter.open(this.getActivity(),
				"garsavio://mediacenter/healthprogram_list/");
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		NewsTabPagerAdapter adapter = new NewsTabPagerAdapter(getChildFragmentManager());
		adapter.setTabs(mNewsTabs);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);

		LinearLayout tabsLayout = (LinearLayout) view.findViewById(R.id.newstabs_layout_tabs);
		for (int i = 0; i < mNewsTabs.size(); i++) {
			// Inflated without a parent, so the layout params are set here; a weight of 1 gives
			// every label an equal share of the row.
			TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.view_news_tab_head, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1.0F;
			tv.setText(this.mNewsTabs.get(i).getName());
			tv.setLayoutParams(layoutParams);
			tabsLayout.addView(tv);
			mTabButtons[i] = tv;
			tv.setTag(i);
			tv.setOnClickListener(this.mOnNewsTabClickListener);
		}
		// The pager opens on page 0 without a selection callback, so the first label is marked by
		// hand.
		onPageSelected(0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getGarsavioActionBar().setTitle(R.string.newstab_title);
		getGarsavioActionBar().showNaviBtn(true);
		getGarsavioActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, this.getString(R.string.newstab_plans_button),
				new HealthPlansClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mNewsTabs = DailyDataManager.getInstance().getNewsTabList();
		this.mTabButtons = new TextView[this.mNewsTabs.size()];
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The selected label is disabled, so tapping the tab already shown does nothing; with no
		// tabs the loop does nothing.
		for (int i = 0; i < this.mTabButtons.length; i++) {
			if (position == i) {
				mTabButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimensionPixelSize(R.dimen.text_larger));
				mTabButtons[i].setEnabled(false);
			} else {
				mTabButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimensionPixelSize(R.dimen.text_normal));
				mTabButtons[i].setEnabled(true);
			}
		}
	}

	/**
	 * FragmentPagerAdapter asks getItem only when no fragment exists yet for a position, so each
	 * news list is created once per position.
	 */
	private static final class NewsTabPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<NewsTab> tabs;

		public NewsTabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		public final void setTabs(ArrayList<NewsTab> tabs) {
			this.tabs = tabs;
		}

		@Override
		public final int getCount() {
			return this.tabs.size();
		}

		@Override
		public final Fragment getItem(int position) {
			// A new NewsListFragment receives its tab's news type under "d0", the key
			// NewsListFragment binds mNewsType from.
			String type = this.tabs.get(position).getNewsType();
			boolean hyhNews = type.equals("HYH");
			NewsListFragment as = new NewsListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("d0", this.tabs.get(position).getNewsType());
			as.setArguments(bundle);
			return as;
		}
	}
}
