/*
 * Fills one list row from a clinic question record and wires the row's two tappable areas. setData
 * copies the doctor's portrait, name and title, the question, the answer and its time into the
 * views. It then reduces the record's clinic name to one of three labels, each with a matching
 * icon. The clinic area opens the clinic's problem list with the clinic id and that label, and the
 * problem area opens the question's detail with the question and clinic ids.
 */
package me.garsavio.GarsavioSexReform461.cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.ClinicProblemsActivityReform461;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class ClinicProblemCell extends ViewHolder<ClinicProblem> {
    @ViewInject(id = R.id.gendor_ask_doc_home_portrait_wiv)
    private WebImageView mDocPortraitView;
    @ViewInject(id = R.id.gendor_ask_doc_home_doc_name_tv)
    private TextView mDocNameView;
    @ViewInject(id = R.id.gendor_ask_doc_home_doc_title_tv)
    private TextView mDocTitleView;
    @ViewInject(id = R.id.gendor_ask_doc_home_problem_content_tv)
    private TextView mProblemContentView;
    @ViewInject(id = R.id.gendor_ask_doc_home_problem_time_tv)
    private TextView mProblemTimeView;
    @ViewInject(id = R.id.gendor_ask_doc_home_problem_title_tv)
    private TextView mProblemTitleView;
    @ViewInject(id = R.id.gendor_ask_doc_home_clinic_module_ll)
    private LinearLayout mClinicModuleView;
    @ViewInject(id = R.id.gendor_ask_doc_home_problem_module_ll)
    private LinearLayout mProblemModuleView;
    @ViewInject(id = R.id.gendor_ask_doc_home_clinic_name_tv)
    private TextView mClinicNameView;

    @Override
    protected void setData(final Context context, final ClinicProblem item) {
        mProblemTitleView.setText(item.getProblem());
        // The default portrait is set before any URL, and a URL is loaded only when the record
        // carries a non-empty one.
        mDocPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
        if (!TextUtils.isEmpty(item.getDoctorImage()))
            mDocPortraitView.setImageURL(item.getDoctorImage(), context);
        mDocNameView.setText(item.getDoctorName());
        mDocTitleView.setText(item.getLevelTitle());
        mProblemTimeView.setText(item.getTime());
        mProblemContentView.setText(item.getAnswer());
        
        // obstetrics is shown under gynecology; every other clinic falls back to psychology
        final String clinicName;
        // clinicName must be non-null, since equals is called on it. Example: "产科" yields the
        // label "妇科" with the female icon, and any unmatched name, including an empty one, yields
        // "心理科".
        if (item.clinicName.equals("男科")) {
            clinicName = "男科";
            mClinicNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gendor_ask_doc_home_icon_small_male, 0, 0, 0);
        } else if (item.clinicName.equals("妇科") || 
                item.clinicName.equals("产科")) {
            clinicName = "妇科";
            mClinicNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gendor_ask_doc_home_icon_small_female, 0, 0, 0);
        } else {
            clinicName = "心理科";
            mClinicNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gendor_ask_doc_home_icon_small_psychology, 0, 0, 0);
        }
        // The same final label is shown here and captured by the clinic click below, so the list
        // screen receives exactly what the row displays.
        mClinicNameView.setText(clinicName);
        
        mClinicModuleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // The clinic id goes out as a string under "f2" and the derived label, not the raw
                // clinic name, under "f3". The detail launch below passes the same id unconverted.
                ActivityLauncher.open(context, ClinicProblemsActivityReform461.class, 
                        "f2", "" + item.clinicId, "f3", clinicName);
            }
        });
        
        mProblemModuleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                ActivityLauncher.open(context, 
                        OthersProblemDetailActivity361.class, 
                        "f1", item.getProblemId(), 
                        "f2", item.clinicId);
            }
        });
    }

    @Override
    public int getViewLayout(ClinicProblem item) {
        return R.layout.cell_gendor_ask_doc_content;
    }

}
