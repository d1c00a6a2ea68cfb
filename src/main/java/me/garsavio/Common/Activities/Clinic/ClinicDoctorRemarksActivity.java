/*
 * Shows a doctor's average rating, a per-star percentage breakdown and user remarks, all taken
 * from intent extras with no network request. parseExtras decodes three JSON-array string extras
 * into the remark, star-rating and phone-hour lists. initializeView reads those lists, so they
 * must be filled first. It fills the header and adds one percentage fragment per star rating. It
 * then lists every remark in a single group.
 */
package me.garsavio.Common.Activities.Clinic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.Common.Data.ClinicDoctorDetail;
import me.garsavio.Common.Data.PhoneSchedule;
import me.garsavio.Common.Data.UserRemark;
import me.garsavio.Common.Fragment.Clinic.DoctorRemarkPercentageFragment;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.Common.search.problem.UserRemarkCell;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LayoutId(idStr = "activity_clinic_doctor_remarks")
@UrlRoute(url = "garsavio://clinic/doctor/assessment/")
public class ClinicDoctorRemarksActivity
		extends CYSupportActivity {

	@ExtraBinding(key = "f4")
	protected String mDoctorId;
	
	@ExtraBinding(key = "f5")
	protected String mDoctorName;

	@ExtraBinding(key = "j1")
	protected String mDepartment;

	@ExtraBinding(key = "g0")
	private String mDoctorTitle;
	/**
	 * Average score, shown both in the rating bar (as a float) and as plain text.
	 */
	@ExtraBinding(key = "g1")
	private double mStars;
	@ExtraBinding(key = "g5")
	private int mPhoneAskPrice;
	@ExtraBinding(key = "g6")
	private int mTextAskPrice;
	@ExtraBinding(key = "g7")
	private String mCostText;
	@ExtraBinding(key = "f9")
	private int mAssessNum;
	@ExtraBinding(key = "g8")
	private String mPortraitUrl;
	@ExtraBinding(key = "f2")
	private int mClinicId;

	private ArrayList<UserRemark> mRemarksList = new ArrayList<UserRemark>();
	private ArrayList<ClinicDoctorDetail.StarRating> mStarsList = new ArrayList<ClinicDoctorDetail.StarRating>();
	private ArrayList<PhoneSchedule> mPhoneHours = new ArrayList<PhoneSchedule>();

	/**
	 * The share is a fraction of the total count: 3 of 12 ratings gives 0.25. A zero sum yields
	 * NaN, or infinity for a non-zero count, since the division is done in double.
	 */
	protected Fragment getPercentageFragment(ClinicDoctorDetail.StarRating rating, int sum) {
		DoctorRemarkPercentageFragment fragment = new DoctorRemarkPercentageFragment();
		fragment.setRating(rating.getStar());
		fragment.setPercentage((double) rating.getNumber() / sum);
		return fragment;
	}

	protected void initializeView() {
		((TextView) findViewById(R.id.doctorremarks_textview_name)).setText(mDoctorName);
		((TextView) findViewById(R.id.doctorremarks_textview_title)).setText(mDoctorTitle);
		((RatingBar) findViewById(R.id.doctorremarks_ratingbar_rating)).setRating((float) mStars);
		((TextView) findViewById(R.id.doctorremarks_textview_ratings)).setText("" + mStars);
		((TextView) findViewById(R.id.doctorremarks_textview_allratings)).setText(String.format(Locale.getDefault(),
				getString(R.string.doctorproblem_ratings), mAssessNum));

		WebImageView portraitView = (WebImageView) findViewById(R.id.doctorremarks_webimageview_portrait);
		portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
		portraitView.setImageURL(mPortraitUrl, getApplicationContext());

		// The total is summed first so each fragment can be given its share of it.
		int sum = 0;
		for (int i = mStarsList.size() - 1; i >= 0; --i) {
			sum += mStarsList.get(i).getNumber();
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Fragments are added in reverse list order, so the last star rating is added first to the
		// container.
		for (int i = mStarsList.size() - 1; i >= 0; --i) {
			transaction.add(R.id.doctorremarks_layout_percentages, getPercentageFragment(mStarsList.get(i), sum));
		}
		transaction.commit();

		ListView remarksListView = (ListView) findViewById(R.id.doctorremarks_listview);
		GroupedListAdapter<UserRemark> adapter =
				new GroupedListAdapter<UserRemark>(this, new UserRemarkCell());
		// All remarks go into one group with an empty header.
		adapter.addGroup("", mRemarksList);
		remarksListView.setAdapter(adapter);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		initializeView();
		setTitle(R.string.doctorremarks_title);
	}

	@Override
	protected void parseExtras() {
		super.parseExtras();

		Bundle args = getIntent().getExtras();

		String evalsString = args.getString("g2");
		// Each of the three lists is parsed on its own: a malformed string stops only that list,
		// and items added before the failure stay.
		try {
			JSONArray evals = new JSONArray(evalsString);
			for (int i = 0; i < evals.length(); ++i) {
				JSONObject eval = evals.getJSONObject(i);
				mRemarksList.add(new UserRemark().fromJSONObject(eval));
			}
		} catch (JSONException e) {
		}

		String ratingsString = args.getString("g3");
		try {
			JSONArray ratings = new JSONArray(ratingsString);
			for (int i = 0; i < ratings.length(); ++i) {
				JSONObject rating = ratings.getJSONObject(i);
				mStarsList.add(new ClinicDoctorDetail.StarRating().fromJSONObject(rating));
			}
		} catch (JSONException e) {
		}

		String hoursString = args.getString("g4");
		try {
			JSONArray hours = new JSONArray(hoursString);
			for (int i = 0; i < hours.length(); ++i) {
				JSONObject hour = hours.getJSONObject(i);
				mPhoneHours.add(new PhoneSchedule().fromJSONObject(hour));
			}
		} catch (JSONException e) {
		}
	}

}
