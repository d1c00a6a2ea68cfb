/*
 * Shows a doctor's home page: a refreshable list of the doctor's classic problems, a bottom bar
 * offering paid text or phone consultation, and a favourite toggle in the action bar. The list
 * fragment receives the intent extras and reports the loaded detail back through
 * onGetDoctorDetail. That callback stores mDoctorDetail and decides which ask options appear. The
 * ask handlers read mDoctorDetail, so they depend on that callback having run. The favourite icon
 * always reflects FavorDoctorManager's current state, and onOperationFavorReturn refreshes it
 * after each add or remove.
 */
package me.garsavio.Common.Activities.Clinic;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Activities.Payment.DoctorTextAskPayActivity;
import me.garsavio.Common.Data.ClinicDoctorDetail;
import me.garsavio.Common.Data.DoctorClassicProblem;
import me.garsavio.Common.Data.PhoneSchedule;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Fragment.Clinic.ClinicDoctorHomeFragment;
import me.garsavio.Common.favor.FavorDoctorManager;
import me.garsavio.Common.favor.FavorManager;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

import org.json.JSONArray;

@LayoutId(idStr = "activity_clinic_doctor_home")
public class ClinicDoctorHomeActivity40 extends RefreshableListViewActivity<DoctorClassicProblem>
		implements ClinicDoctorHomeFragment.DoctorDetailListener, FavorManager.OnFavorReturnListener {
	/**
	 * Tag of the progress dialog that is dismissed when a favourite operation returns.
	 */
	private final static String SUBMITING_DIALOG = "s";

	@ExtraBinding(key = "f4")
	protected String mDoctorId;
	@ExtraBinding(key = "f5")
	protected String mDoctorName;

	@ViewInject(idStr = "doctorhome_layout_bottombar")
	protected View mBottomBar;
	@ViewInject(idStr = "doctorhome_textview_phoneask")
	protected TextView mPhoneAskView;
	@ViewInject(idStr = "doctorhome_textview_textask")
	protected TextView mTextAskView;

	@ViewInject(idStr = "doc_ask_phone_module")
	protected RelativeLayout mPhoneModule;
	@ViewInject(idStr = "doc_ask_text_module")
	protected RelativeLayout mTextModule;

	/**
	 * Null until onGetDoctorDetail runs; the bottom bar that leads to the ask handlers stays
	 * hidden until then.
	 */
	protected ClinicDoctorDetail mDoctorDetail;

	protected View.OnClickListener mFavorClickListener;

	protected CheckedTextView mFavorButton = null;

	@Override
	protected RemoteDataListFragment<DoctorClassicProblem> getFragment() {
		// The fragment gets all intent extras, including the doctor id under "f4", and reports the
		// loaded detail to this activity.
		ClinicDoctorHomeFragment fragment = new ClinicDoctorHomeFragment();
		fragment.setArguments(getIntent().getExtras());//传doctor id
		fragment.setOnGetDoctorDetailListener(this);

		// -1 is MATCH_PARENT, so the empty view fills both width and height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		View emptyView = getLayoutInflater().inflate(R.layout.view_doctor_content_empty, null);
		((TextView) emptyView.findViewById(R.id.doctor_content_empty_textview_hint))
				.setText(R.string.doctorhome_empty_hint);
		emptyView.setLayoutParams(params);
		fragment.setEmptyView(emptyView);
		return fragment;
	}

	@ClickHandler(idStr = "cell_clinic_doctors_list")
	protected void gotoDoctorDetail(View v) {
		// Passes the id under "f4", the key ClinicDoctorDetailActivity binds its doctor id from.
		ActivityRouter.open(this, "garsavio://clinic/doctor/detail/", "f4", mDoctorId);
	}

	@ClickHandler(idStr = "doctorhome_textview_phoneask")
	protected void gotoPhoneAsk(View v) {
		// The clinic hours travel as a single string extra "g4", made by serialising each schedule
		// into one JSON array.
		ArrayList<PhoneSchedule> schedules = mDoctorDetail.getClinicHours();
		JSONArray dateArray = new JSONArray();
		for (PhoneSchedule schedule : schedules) {
			dateArray.put(schedule.toJSONObject());
		}

		ActivityRouter.open(this, "garsavio://clinic/doctor/phone_time/",
				"f4", mDoctorId,
				"f5", mDoctorDetail.getDoctorName(),
				"j3", mDoctorDetail.getHospital(),
				"j1", mDoctorDetail.getDepartment(),
				"g14", mDoctorDetail.getGoodAt(),
				"g5", mDoctorDetail.getTelPrice(),
				"g0", mDoctorDetail.getTitle(),
				"g7", mDoctorDetail.getCostText(),
				"f2", mDoctorDetail.getClinicId(),
				"g8", mDoctorDetail.getPortraitImageUrl(),
				"h15", mDoctorDetail.getDuration(),
				"g4", dateArray.toString());
	}

	@ClickHandler(idStr = "doctorhome_textview_textask")
	protected void gotoTextAsk(View v) {
		// mDoctorName here is the name loaded by onGetDoctorDetail, which replaces the "f5" extra.
		ActivityLauncher.open(this, DoctorTextAskPayActivity.class,
				"f4", mDoctorId,
				"f5", mDoctorName,
				"g8", mDoctorDetail.getPortraitImageUrl(),
				"g9", mDoctorDetail.getProPrice());
	}

	protected boolean isFavored() {
		// Read from the manager on each call, so it reflects the latest add or remove.
		return FavorDoctorManager.getInstance(getApplicationContext()).isFavored(mDoctorId);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		// Hidden until onGetDoctorDetail shows or keeps hiding it based on the prices.
		mBottomBar.setVisibility(View.GONE);
		setTitle(R.string.doctorhome_title);

		// Created once and reattached on every icon update.
		mFavorClickListener = new FavorClickListener(this);
		getCYSupportActionBar().showImageView1(true);
		updateFavorButton(mFavorClickListener);

	}

	@Override
	public void onGetDoctorDetail(ClinicDoctorDetail doctorDetail) {
		mDoctorDetail = doctorDetail;
		mDoctorName = mDoctorDetail.getDoctorName();
		mBottomBar.setVisibility(View.VISIBLE);

		// A negative price means the option is not offered, so its module is hidden and the view
		// disabled. A price of 20 appends "(20元)" to the label.
		if (mDoctorDetail.getProPrice() >= 0) {
			mTextAskView.setText(getString(R.string.doctorhome_text_ask)
					+ String.format(Locale.getDefault(), "(%d元)", mDoctorDetail.getProPrice()));
			mTextAskView.setEnabled(true);
		}
		else {
			mTextModule.setVisibility(View.GONE);
			mTextAskView.setEnabled(false);
		}

		if (mDoctorDetail.getTelPrice() >= 0) {
			mPhoneAskView.setText(getString(R.string.doctorhome_phone_ask)
					+ String.format(Locale.getDefault(), "(%d元)", mDoctorDetail.getTelPrice()));
			mPhoneAskView.setEnabled(true);
		}
		else {
			mPhoneModule.setVisibility(View.GONE);
			mPhoneAskView.setEnabled(false);
		}

		// With both options gone the whole bar is hidden.
		if (mTextModule.getVisibility() == View.GONE && mPhoneModule.getVisibility() == View.GONE) {
			mBottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onOperationFavorReturn(String mode, boolean addORremove) {
		// The message depends on the state after the operation and on addORremove: favoured with
		// true gives add ok; favoured with false gives add failed; not favoured with true gives
		// remove ok; not favoured with false gives remove failed.
		boolean isFavored = isFavored();
		showToast(getString(isFavored ? (addORremove ? R.string.favor_add_ok : R.string.favor_add_failed)
				: (addORremove ? R.string.favor_remove_ok : R.string.favor_remove_failed)));
		updateFavorButton(mFavorClickListener);
		dismissDialog(SUBMITING_DIALOG);
	}

	/**
	 * The icon is picked from the current favourite state each time, and the same listener is
	 * reattached.
	 */
	protected void updateFavorButton(View.OnClickListener favorListener) {
		getCYSupportActionBar().setImageView1(
				isFavored() ? R.drawable.gendor_favor_icon_favored : R.drawable.gendor_favor_icon,
				favorListener);
		getCYSupportActionBar().showImageView1(true);
	}
}
