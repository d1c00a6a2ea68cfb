/*
 * Shows a clinic's problems as swipeable pages under a horizontal strip of tabs: a "newest" tab,
 * then one tab per keyword tag of the clinic that mClinicId selects. The tab views in
 * mScrollCellViewList and the adapter's pages share their indexes, and each side has one entry
 * more than there are keywords. onPageSelected highlights the matching tab and posts a task that
 * scrolls the strip.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Fragments.AskDocHomeTabFragment;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.Data.TagKeywords;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(id=R.layout.activity_gendor_clinic_problems_reform461)
public class ClinicProblemsActivityReform461 extends CYSupportActivity
	implements ViewPager.OnPageChangeListener
{
	public ClinicProblemsActivityReform461()
	{
		this.mScrollCellViewList = new ArrayList<TextView>();
        // Used only until onContinueCreate reads the real screen width.
        this.mScreenWidth = 320;
	}

	@ExtraBinding(key="f2")
	protected String mClinicId = "1";

	@ExtraBinding(key="f3")
	protected String mClinicName = "男科";

	@ViewInject(id=R.id.gendor_clinic_problems_content_container_vp)
	ViewPager mPagerContentView;

	@ViewInject(id=R.id.gendor_clinic_problems_scroll_view_sv)
	HorizontalScrollView mScrollView;

	@ViewInject(id=R.id.gendor_clinic_problems_scroll_container_ll)
	private LinearLayout mScrollContainerView;

	@ExtraBinding(key="z7")
	protected String mKeywords = "";
	private List<TagKeywords> mKeywordList;
	ArrayList<TextView> mScrollCellViewList;
	int mScreenWidth;



	@Override
	protected void onContinueCreate(Bundle savedInstanceState)
	{
		super.onContinueCreate(savedInstanceState);
		List<ClinicInfo> clinicList = DailyDataManager.getInstance().getClinicList();
		setTitle(mClinicName);
		ClinicInfo clinicInfo = null;
		for (int i = 0; i < clinicList.size(); ++i){
			// The clinic id extra is a string compared as an integer, so a non-numeric value makes
			// parseInt throw.
			if (((ClinicInfo)clinicList.get(i)).getClinicId() == Integer.parseInt(mClinicId))
			{
				clinicInfo = clinicList.get(i);
				break;
			}
		}
        mKeywordList = clinicInfo.getTagKeywordsList();
		LayoutInflater layoutInflater = getLayoutInflater();
		// The first tab shows the newest problems, the others one keyword tag each.
		TextView fistCellView = (TextView)layoutInflater.inflate(R.layout.cell_gendor_clinic_problems_tag, null);
		fistCellView.setText(R.string.newest);
		mScrollContainerView.addView(fistCellView);
		this.mScrollCellViewList.add(fistCellView);
		for (TagKeywords tagKeywords:this.mKeywordList) {
		    TextView textView = (TextView)layoutInflater.inflate(R.layout.cell_gendor_clinic_problems_tag, null);
		    textView.setText(tagKeywords.getTag());
		    mScrollContainerView.addView(textView);
		    this.mScrollCellViewList.add(textView);
		}
        KeywordPagerAdapter adapter = new KeywordPagerAdapter(getSupportFragmentManager());
		mPagerContentView.setAdapter(adapter);
		mPagerContentView.setOnPageChangeListener(this);
		for (int i = 0; i < this.mScrollCellViewList.size(); ++i){
			// Each tab is tagged with its own index, which is also the index of its page.
			this.mScrollCellViewList.get(i).setTag(i);
			this.mScrollCellViewList.get(i).setOnClickListener(new ClinicProblemsTabClickListener(this));
		}
		mScreenWidth = DeviceInfo.getInstance(this).getScreenWidth();
		// Highlights the first tab at start.
		onPageSelected(0);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int index) {
		// The bound equals the tab count: the keywords plus the "newest" tab.
		for (int i = 0; i < this.mKeywordList.size() + 1; ++i) {
            if (i == index) {
                // The selected tab is disabled and coloured; every other tab is enabled and black.
                this.mScrollCellViewList.get(i).setEnabled(false);
                this.mScrollCellViewList.get(i).setTextColor(getResources().getColor(R.color.gendor_action_bar_color));
            } else {
                this.mScrollCellViewList.get(i).setEnabled(true);
                this.mScrollCellViewList.get(i).setTextColor(getResources().getColor(R.color.text_black));
            }
        }
		// Posted to the scroll view, so the scroll runs later on its message queue instead of
		// inside this call.
		mScrollView.post(new ClinicProblemsScrollTask(this, index));
	}

	private final class KeywordPagerAdapter extends FragmentPagerAdapter
	{
		public KeywordPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}
	
		@Override
		public final int getCount(){
			// Must match the number of tabs built in onContinueCreate.
			return ClinicProblemsActivityReform461.this.mKeywordList.size() + 1;
		}
	
		@Override
		public final Fragment getItem(int position){
            AskDocHomeTabFragment fragment = new AskDocHomeTabFragment();
            fragment.setClinicId(ClinicProblemsActivityReform461.this.mClinicId);
            // Example: with keywords A and B there are three pages; page 0 gets an empty keyword
            // and page 2 gets B.
            if(position > 0){
                fragment.setKewwords(ClinicProblemsActivityReform461.this.mKeywordList.get(position - 1).getTag());
            }else{
                fragment.setKewwords("");
            }
            fragment.setHasHeader(false);
            return fragment;
		}
	}
}
