/*
 * Lets a user pick a phone consultation slot from a doctor's schedule, one day at a time.
 * parseExtras reads the schedule JSON from the extras into mPhoneHours, fills the doctor header
 * and draws day 0; the previous and next buttons move mCurrentDay and redraw. Each slot button
 * carries its TimeSlot as its tag, and PhoneTimeClickListener hands it to gotoPutPhoneOrder, which
 * opens payment with the current day's date.
 */
package me.garsavio.Common.Activities.Clinic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.Common.Activities.Payment.DoctorPhoneAskPayActivity361;
import me.garsavio.Common.Data.PhoneSchedule;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.SpannableUtils;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LayoutId(idStr = "activity_doctor_phone_time")
@UrlRoute(url = "garsavio://clinic/doctor/phone_time/")
public class DoctorPhoneTimeActivity extends CYSupportActivity {

	@ViewInject(idStr = "cell_doctorproblem_layout_replies")
	protected LinearLayout mCommentModule;

	@ViewInject(idStr = "phone_time_button_prevday")
	protected View mPrevDayButton;

	@ViewInject(idStr = "phone_time_button_nextday")
	protected View mNextDayButton;

	@ViewInject(idStr = "phone_time_textview_curday")
	protected TextView mDateView;

	@ViewInject(idStr = "phone_time_textview_price")
	protected TextView mPriceView;

	@ViewInject(idStr = "phone_time_layout_times")
	protected ViewGroup mTimesLayout;

	@ExtraBinding(key = "g5")
	protected int mPhonePrice;

	@ExtraBinding(key = "f4")
	protected String mDoctorId;

	@ExtraBinding(key = "f5")
	protected String mDoctorName;

	@ExtraBinding(key = "j3")
	protected String mHospitalName;

	@ExtraBinding(key = "g0")
	protected String mDoctorTitle;

	@ExtraBinding(key = "j1")
	protected String mDepartment;

	@ExtraBinding(key = "g14")
	protected String mDoctorGoodAt;

	@ExtraBinding(key = "f2")
	protected int mClinicId;

	@ExtraBinding(key = "g8")
	protected String mDoctorImage;

	@ExtraBinding(key = "g7")
	protected String mCostText;

	@ExtraBinding(key = "h15")
	protected String mDuration;

	/**
	 * Index into mPhoneHours of the day on screen; the day buttons are disabled at both ends,
	 * which keeps it in range.
	 */
	protected int mCurrentDay = 0;

	/**
	 * One PhoneSchedule per day, in the order of the JSON array.
	 */
	protected ArrayList<PhoneSchedule> mPhoneHours = new ArrayList();

	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.doctorphone_activity_title);
		// The reply section of the layout is not used on this screen.
		this.mCommentModule.setVisibility(View.GONE);
	}

	protected void parseExtras() {
		super.parseExtras();

		Bundle extras = getIntent().getExtras();
		// The schedule arrives as a JSON array string under key g4; a missing or empty value
		// leaves mPhoneHours empty.
		String hoursJson = extras.getString("g4");
		if (!TextUtils.isEmpty(hoursJson)) {
			// On malformed JSON the days parsed before the error are kept and the rest are
			// dropped.
			try {
				JSONArray array = new JSONArray(hoursJson);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					this.mPhoneHours.add(new PhoneSchedule()
							.fromJSONObject(jobj));
				}
			} catch (JSONException e) {
			}
		}

		(findViewById(R.id.clinicdoctor_layout_icons))
				.setVisibility(View.GONE);

		(findViewById(R.id.clinicdoctor_layout_replies))
				.setVisibility(View.GONE);

		((TextView) findViewById(R.id.clinicdoctor_textview_goodat))
				.setMaxLines(1);
		((TextView) findViewById(R.id.clinicdoctor_textview_name))
				.setText(this.mDoctorName);
		((TextView) findViewById(R.id.clinicdoctor_textview_hospital))
				.setText(this.mHospitalName);
		((TextView) findViewById(R.id.clinicdoctor_textview_title))
				.setText(this.mDoctorTitle + "/" + this.mDepartment);
		((TextView) findViewById(R.id.clinicdoctor_textview_goodat))
				.setText(this.mDoctorGoodAt);
		WebImageView portraitView = (WebImageView) findViewById(R.id.clinicdoctor_webimageview_portrait);
		portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
		portraitView.setImageURL(this.mDoctorImage, getApplicationContext());

		this.mPriceView.setText(SpannableUtils.fromHtmlWithLocalCSS(this,
				this.mCostText));

		// Always starts on the first day; mCurrentDay keeps its initial 0 to match.
		setupPhoneTable(0);
	}

	@ClickHandler(idStr = "phone_time_button_nextday")
	protected void onChooseNextDay(View view) {
		this.mCurrentDay += 1;
		setupPhoneTable(this.mCurrentDay);
	}

	@ClickHandler(idStr = "phone_time_button_prevday")
	protected void onChoosePrevDay(View view) {
		this.mCurrentDay -= 1;
		setupPhoneTable(this.mCurrentDay);
	}

	@SuppressWarnings("deprecation")
	protected void setupPhoneTable(int day) {
		this.mDateView.setText("");

		// Removing index 0 once per child empties the container; the count is read before the
		// first removal.
		for (int i = this.mTimesLayout.getChildCount(); i > 0; i--)
			this.mTimesLayout.removeViewAt(0);

		if (day > 0)
			this.mPrevDayButton.setEnabled(true);
		else {
			this.mPrevDayButton.setEnabled(false);
		}
		// With 3 days, day 2 enables only previous; with an empty schedule size - 1 is -1, so both
		// buttons are disabled.
		if (day < this.mPhoneHours.size() - 1)
			this.mNextDayButton.setEnabled(true);
		else {
			this.mNextDayButton.setEnabled(false);
		}

		// Skips drawing when day is past the last entry, which for an empty schedule leaves a
		// blank date and no slots.
		if (day <= this.mPhoneHours.size() - 1) {
			PhoneSchedule pt = (PhoneSchedule) this.mPhoneHours.get(day);

			this.mDateView.setText(pt.getDateStr() + pt.getWeekday());

			ArrayList times = pt.getPhoneTime();

			// The three button ids inside one row inflated from cell_phone_time.
			int[] buttonId = { R.id.cell_phone_time_button_1,
					R.id.cell_phone_time_button_2, R.id.cell_phone_time_button_3 };
			LinearLayout lineLayout = null;

			// Time slots are laid out three per row, each row followed by a divider
			for (int i = 0; i < times.size(); i++) {
				// A row is inflated whenever none is open, 45 dp high, and a one-pixel divider is
				// added right after it.
				if (lineLayout == null) {
					lineLayout = (LinearLayout) getLayoutInflater().inflate(
							R.layout.cell_phone_time, null);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							-1, (int) (45.0F * DeviceInfo.getInstance(
									getApplicationContext())
									.getScreenDensity()));

					lineLayout.setLayoutParams(params);
					this.mTimesLayout.addView(lineLayout);
					View splitView = new View(this);
					splitView.setLayoutParams(new LinearLayout.LayoutParams(-1,
							1));
					splitView.setBackgroundColor(getResources().getColor(
							R.color.grouped_list_divider));
					this.mTimesLayout.addView(splitView);
				}
				// Slot i goes to button i % 3 of the current row; slot 4, for example, is the
				// second button of the second row.
				TextView button = (TextView) lineLayout.findViewById(buttonId[i
						% 3]);
				button.setText(((PhoneSchedule.TimeSlot) times.get(i))
						.getTime());
				button.setEnabled(((PhoneSchedule.TimeSlot) times.get(i))
						.isAvailable());
				button.setTag((PhoneSchedule.TimeSlot) times.get(i));
				// Closing the row after its third slot makes the next iteration start a new one; a
				// last row with fewer slots keeps its extra buttons as inflated.
				if (i % 3 == 2)
					lineLayout = null;
				button.setOnClickListener(new PhoneTimeClickListener(this));
			}
		}
	}

	protected void gotoPutPhoneOrder(PhoneSchedule.TimeSlot timeSlot) {
		// The date comes from the day currently shown, so this must run while mCurrentDay still
		// matches the clicked slot.
		ActivityLauncher.open(
				this, DoctorPhoneAskPayActivity361.class,
				"g9", this.mPhonePrice,
				"h12", ((PhoneSchedule) this.mPhoneHours.get(this.mCurrentDay))
				.getDate(), "h13", timeSlot.getTime(), "f4",
						this.mDoctorId, "f5", this.mDoctorName, "g8",
						this.mDoctorImage, "g9", this.mPhonePrice, "h15",
						this.mDuration);
	}
}
