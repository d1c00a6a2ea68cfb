/*
 * Shows one clinic doctor's details, opened by its URL route with the doctor id in extra "f4". On
 * creation it hides the body and several sections, sets the title and, if an id is present, sends
 * a GetClinicDoctorHomeOperation with a DoctorHomeCallback built around this activity.
 * setDoctorInfo fills the name, title, hospital, introduction, speciality, address and portrait,
 * then reveals the body. It also turns the raw clinic-time text into sorted, labelled lines
 * through parseClinicalTime.
 */
package me.garsavio.Common.Activities.Clinic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.GetClinicDoctorHomeOperation;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_doctor_detail")
@UrlRoute(url = "garsavio://clinic/doctor/detail/")
public class ClinicDoctorDetailActivity
		extends CYDoctorNetworkActivity40 {

	/**
	 * One parsed clinic slot: weekDay is 1-based into WeekDay, period is 1 to 3 into Time, and
	 * hours is shown as given.
	 */
	static final class ClinicHourSlot {
		public int weekDay;
		public int period;
		public String hours;
	}

	@ViewInject(idStr = "doctordetail_layout_body")
	protected View mBodyView = null;
	@ViewInject(idStr = "cell_doctorproblem_layout_replies")
	private LinearLayout mCommentModuleView;

	@ExtraBinding(key = "f4")
	protected String mDoctorId = null;

	/**
	 * Indexed by weekDay - 1, so only weekday values 1 to 7 can be shown; anything else throws
	 * inside parseClinicalTime.
	 */
	private static String[] WeekDay = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	/**
	 * Indexed by period - 1, matching the 1, 2, 3 codes assigned while parsing.
	 */
	private static String[] Time = { "上午", "下午", "晚上" };

	private void loadDoctorDetail() {
		// With a null or empty id no request is sent, so the body stays invisible.
		if (!TextUtils.isEmpty(this.mDoctorId)) {
			getScheduler().sendOperation(
					new GetClinicDoctorHomeOperation(mDoctorId, new DoctorHomeCallback(this)));
		}
	}

	// Entries are separated by '^', each one is "period\tweekday\thours"; returns null if the text can't be parsed
	private String parseClinicalTime(String time) {
		// Any failure yields null for the whole text rather than partial output: fewer than three
		// tab fields, a non-numeric weekday, a weekday outside 1 to 7, or null input.
		try {
			String[] values = time.split("\\^");
			List<ClinicHourSlot> dates = new LinkedList<ClinicHourSlot>();
			for (String value : values) {
				// Empty pieces from leading, trailing or doubled '^' separators are skipped.
				if (value.length() == 0) {
					continue;
				}

				String[] items = value.split("\t");
				ClinicHourSlot hourSlot = new ClinicHourSlot();
				hourSlot.weekDay = Integer.parseInt(items[1]);

				// Only "morning" and "afternoon" (any case) get periods 1 and 2; every other word
				// falls to 3. Example: "Morning\t3\t8:00-12:00" gives weekDay 3 and period 1,
				// printed as WeekDay[2], Time[0] and the hours, joined by tabs.
				if (items[0].equalsIgnoreCase("morning")) {
					hourSlot.period = 1;
				} else if (items[0].equalsIgnoreCase("afternoon")) {
					hourSlot.period = 2;
				} else {
					hourSlot.period = 3;
				}

				hourSlot.hours = items[2];
				dates.add(hourSlot);
			}

			// Slots are ordered by DoctorSlotComparator before formatting, whatever order the text
			// listed them in.
			Collections.sort(dates, new DoctorSlotComparator(this));

			StringBuilder output = new StringBuilder();
			for (int i = 0; i < dates.size(); i++) {
				ClinicHourSlot hourSlot = dates.get(i);
				output.append(WeekDay[hourSlot.weekDay - 1]).append("\t").append(Time[hourSlot.period - 1]).append("\t")
						.append(hourSlot.hours);

				// Newlines go only between entries, so the result has no trailing newline.
				if (i < dates.size() - 1) {
					output.append("\n");
				}
			}
			return output.toString();
		} catch (Exception e) {
			// ignore any exceptions
		}

		// Reached only when parsing threw.
		return null;
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		// The body stays hidden until setDoctorInfo makes the same layout id visible after data
		// arrives.
		this.mBodyView.setVisibility(View.INVISIBLE);
		findViewById(R.id.clinicdoctor_layout_icons).setVisibility(View.GONE);
		findViewById(R.id.clinicdoctor_layout_replies).setVisibility(View.GONE);
		((TextView) findViewById(R.id.clinicdoctor_textview_goodat)).setVisibility(View.GONE);

		setTitle(R.string.doctordetail_title);
		loadDoctorDetail();

		mCommentModuleView.setVisibility(View.GONE);
	}

	/**
	 * The title view ends up showing "title/department", because the second setText replaces the
	 * first.
	 */
	protected void setDoctorInfo(GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail doctor) {
		((TextView) findViewById(R.id.clinicdoctor_textview_name)).setText(doctor.getDoctorName());
		((TextView) findViewById(R.id.clinicdoctor_textview_title)).setText(doctor.getDoctorTitle());
		((TextView) findViewById(R.id.clinicdoctor_textview_title)).setText(doctor.getDoctorTitle() + "/"
				+ doctor.getDepartment());
		((TextView) findViewById(R.id.clinicdoctor_textview_hospital)).setText(doctor.getHospital().getHospitalName());

		((TextView) findViewById(R.id.doctordetail_textview_personal_info)).setText(doctor.getIntroduction());
		((TextView) findViewById(R.id.doctordetail_textview_speciality)).setText(doctor.getSpeciality());

		((TextView) findViewById(R.id.doctordetail_textview_working_address)).setText(doctor.getHospital()
				.getHospitalAddr());

		WebImageView portraitView = (WebImageView) findViewById(R.id.clinicdoctor_webimageview_portrait);
		portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
		portraitView.setNeedEncrypt(false);
		portraitView.setImageURL(doctor.getImageUrl(), getApplicationContext());

		// The body appears once the doctor fields are filled, before the hours section is decided.
		findViewById(R.id.doctordetail_layout_body).setVisibility(View.VISIBLE);

		String time = doctor.getClinicalTime().trim();

		// Blank hours hide the section entirely; otherwise the parsed text is shown, which is null
		// if parsing failed.
		if (!TextUtils.isEmpty(time)) {
			findViewById(R.id.doctordetail_layout_hours).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.doctordetail_textview_working_hours)).setText(parseClinicalTime(time));
		} else {
			findViewById(R.id.doctordetail_layout_hours).setVisibility(View.GONE);
		}

	}
}
