/*
 * Shows the problem list of one clinic with a row of tag tabs that filter it. Creation looks up
 * mClinicId in the daily clinic list to fill a missing name and build the tabs, and the list
 * itself lives in a fragment built lazily. TagClickListener reads mTagViews and writes mKeywords
 * to switch filters.
 */
package me.garsavio.Common.Activities.Clinic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.StartAskActivity;
import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Data.TagKeywords;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Fragment.Clinic.ClinicProblemsFragment;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_clinic_problems")
@UrlRoute(url = "garsavio://clinic/problems/")
public class ClinicProblemsActivity extends RefreshableListViewActivity<ClinicProblem> {

	@ExtraBinding(key = "f2")
	protected int mClinicId;

	@ExtraBinding(key = "f3")
	protected String mClinicName;

	@ExtraBinding(key = "z7")
	protected String mKeywords;

	@ViewInject(idStr = "clinic_problems_layout_tabs")
	protected LinearLayout mTabLayout;

	/**
	 * Created once by getFragment and reused, so the tag listener and the base class work on the
	 * same instance.
	 */
	protected ClinicProblemsFragment mFragment = null;

	/**
	 * One entry per tab, with index 0 the newest tab; it stays null when the clinic id is not
	 * found in the daily list.
	 */
	TextView[] mTagViews = null;

	@Override
	protected RemoteDataListFragment<ClinicProblem> getFragment() {
		if (this.mFragment == null) {
			this.mFragment = new ClinicProblemsFragment();
			Bundle args = new Bundle();
			// The arguments copy the extras only at first creation; later keyword changes reach
			// the fragment through setKeywords instead.
			args.putInt("f2", this.mClinicId);
			args.putString("f3", this.mClinicName);
			args.putString("z7", this.mKeywords);
			this.mFragment.setArguments(args);
		}
		return this.mFragment;
	}

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		// If no clinic matches mClinicId, no tabs are built and the title uses whatever name came
		// in the extras.
		for (ClinicInfo clinicInfo : DailyDataManager.getInstance()
				.getClinicList()) {
			if (clinicInfo.getClinicId() == this.mClinicId) {
				if (TextUtils.isEmpty(this.mClinicName))
					this.mClinicName = clinicInfo.getClinicName();
				createTabLayout(clinicInfo.getTagKeywordsList());
				break;
			}
		}
		setTitle(mClinicName);
		getCYSupportActionBar().setNaviBtn(getString(R.string.clinicproblem_experts), new ClinicDoctorsClickListener(this));

		if (!TextUtils.isEmpty(this.mClinicName))
			((TextView) findViewById(R.id.clinic_problems_textview_ask))
					.setText(String.format("咨询%s专家", new Object[] { this.mClinicName }));
		else
			((TextView) findViewById(R.id.clinic_problems_textview_ask)).setText("咨询专家");
	}

	@SuppressWarnings("deprecation")
	private void createTabLayout(List<TagKeywords> tagKeywordsList) {
		float density = DeviceInfo.getInstance(getApplicationContext())
				.getScreenDensity();

		// Only the first tab whose tag equals mKeywords is marked, so duplicate tags never give
		// two selected tabs; with no match the newest tab is marked after the loop.
		boolean notSelected = true;
		// n tags give n + 1 tabs; for example 3 tags give 4 tabs and 3 dividers, since a divider
		// follows every tab but the last.
		this.mTagViews = new TextView[tagKeywordsList.size() + 1];
		TextView selectedItem = null;
		// The first tab shows the newest problems, the others one tag each
		for (int i = 0; i <= tagKeywordsList.size(); i++) {
			TextView item = (TextView) getLayoutInflater().inflate(
					R.layout.view_clinic_problems_tab_head, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,
					-2);

			// Ten density-independent pixels on each side, so at density 2.0 the margins are 20
			// px.
			params.setMargins((int) (10.0F * density), 0,
					(int) (10.0F * density), 0);
			item.setLayoutParams(params);

			if (i == 0) {
				item.setText(R.string.newest);
				// An empty tag selects the unfiltered list when clicked; TagClickListener still
				// passes it on because it is not null.
				item.setTag("");
				selectedItem = item;
			} else {
				item.setText(tagKeywordsList.get(i - 1).getTag());
				((TextView) item).setTag(tagKeywordsList.get(i - 1).getTag());
				if ((notSelected) && (tagKeywordsList.get(i - 1).getTag().equals(this.mKeywords))) {
					item.setEnabled(false);
					notSelected = false;
				}
			}
			this.mTabLayout.addView(item);
			this.mTagViews[i] = item;
			item.setOnClickListener(onTagClickListener);

			if (i < tagKeywordsList.size()) {
				View divider = new View(this);
				LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
						1, -1);
				divParams.setMargins(0, (int) (8.0F * density), 0,
						(int) (8.0F * density));
				divider.setLayoutParams(divParams);
				divider.setBackgroundColor(getResources().getColor(
						R.color.grouped_list_border));
				this.mTabLayout.addView(divider);
			}
		}
		if (notSelected)
			selectedItem.setEnabled(false);
	}

	/**
	 * Initialized with the instance, before onContinueCreate runs, so createTabLayout never
	 * attaches a null listener.
	 */
	private View.OnClickListener onTagClickListener = new TagClickListener(
			this);

	@ClickHandler(idStr = "clinic_problems_button_ask")
	public void gotoAskProblems(View view) {
		ActivityLauncher.open(
				this, StartAskActivity.class, "f2", this.mClinicId, "f3", this.mClinicName);
	}

	final void gotoCinicDoctors() {
		ActivityLauncher.open(
				this, ClinicDoctorsListActivity.class, "f2", this.mClinicId, "f3", this.mClinicName);
	}
}
