/*
 * Renders one ClinicDoctor as a row of a clinic's doctor list. getViewLayout names the row layout,
 * and setData copies the doctor's name, title, hospital, specialty, badges, reply count, rating
 * and portrait into the annotated views. Each call writes to every one of those views, so a row
 * that is reused for another doctor shows only the new doctor's values.
 */
package me.garsavio.Common.clinic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ClinicDoctor;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public class ClinicDoctorCell extends ViewHolder<ClinicDoctor> {
  @ViewInject(idStr="clinicdoctor_webimageview_portrait")
  WebImageView portraitView;
  @ViewInject(idStr="clinicdoctor_textview_name")
  TextView doctorNameView;
  @ViewInject(idStr="clinicdoctor_textview_title")
  TextView doctorTitleView;
  @ViewInject(idStr="clinicdoctor_textview_hospital")
  TextView doctorHospitalView;
  @ViewInject(idStr="clinicdoctor_textview_goodat")
  TextView goodAtView;
  @ViewInject(idStr="clinicdoctor_imageview_good")
  View goodIconView;
  @ViewInject(idStr="clinicdoctor_imageview_quick")
  View quickIconView;
  @ViewInject(idStr="clinicdoctor_textview_replies")
  TextView repliesView;
  @ViewInject(idStr="clinicdoctor_textview_assessment")
  TextView assessView;

  @Override
  public int getViewLayout(ClinicDoctor data) {
    return R.layout.cell_clinic_doctors_list;
  }

  @Override
  protected void setData(Context context, ClinicDoctor data) {
    this.doctorNameView.setText(data.getDoctorName());
    this.doctorTitleView.setText(data.getDoctorTitle());
    this.doctorHospitalView.setText(data.getHospital());
    // The specialty is limited to one line with a trailing ellipsis, so a long specialty text
    // shows as its start followed by an ellipsis.
    this.goodAtView.setMaxLines(1);
    this.goodAtView.setEllipsize(TextUtils.TruncateAt.END);
    this.goodAtView.setText(data.getGoodAt());
    // When its flag is false, each badge is set to GONE rather than INVISIBLE, so it takes up no
    // space in the row.
    this.goodIconView.setVisibility(data.isGood() ? View.VISIBLE : View.GONE);
    this.quickIconView.setVisibility(data.isQuick() ? View.VISIBLE : View.GONE);
    // The reply count is formatted as a decimal in the default locale, followed by a space and a
    // fixed suffix. For example, a count of 12 gives "12 " and then the suffix.
    this.repliesView.setText(String.format(Locale.getDefault(), "%d \u89e3\u7b54", data.getReplyNum()));
    // Concatenating with an empty string turns the star value into its text form.
    this.assessView.setText(data.getStar() + "");
    // The default portrait resource is set before the image load for the doctor's URL starts, and
    // that load is given the application context.
    portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
    this.portraitView.setImageURL(data.getImageUrl(), context.getApplicationContext());
  }
}
