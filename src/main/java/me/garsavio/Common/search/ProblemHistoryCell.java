/*
 * Binds a ProblemSummary into a row of a problem history list, using a ViewBinder that creates a
 * private ViewHolder and fills it in setView. The row shows the title, a relative creation time, a
 * status label with an optional icon, the clinic name and price info. The status label is chosen
 * first by whether the problem has been viewed, and then by its numeric status. The time is
 * formatted with the context given to the constructor, not the one passed to setView.
 */
package me.garsavio.Common.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.Common.Utility.RelativeTimeUtils;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class ProblemHistoryCell extends ViewBinder<ProblemSummary> {
  private static final class ViewHolder {
    @ViewInject(idStr = "problemhis_textview_time")
    TextView timeView;
    @ViewInject(idStr = "problemhis_textview_title")
    TextView titleView;
    @ViewInject(idStr = "problemhis_textview_state")
    TextView stateView;
    @ViewInject(idStr = "problemhis_imageview_state")
    ImageView stateIconView;
    @ViewInject(idStr = "problemhis_textview_clinic")
    TextView clinicView;
    @ViewInject(idStr = "problemhis_textview_doctor")
    TextView doctorView;
  }

  /**
   * Context kept from construction and used only to format the relative creation time.
   */
  private Context mContext = null;

  public ProblemHistoryCell(Context context) {
    this.mContext = context;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.cell_problem_history_list;
  }

  @Override
  public Object getViewHolder() {
    return new ViewHolder();
  }

  @Override
  public void setView(Context context, Object viewHolder, ProblemSummary model) {
    // The holder must be the ViewHolder built by getViewHolder; any other object makes this cast
    // throw ClassCastException.
    ViewHolder holder = (ViewHolder) viewHolder;
    // The layout's state icon has no image; only status 9 sets one, so a reused row drops it.
    holder.stateIconView.setImageDrawable(null);

    // 问题标题
    if (model.getProblemStatus() != 8) {
      holder.titleView.setText(model.getProblemTitle());
    } else {
      holder.titleView.setText("");
    }

    // 创建时间
    holder.timeView.setText(RelativeTimeUtils.getRelativeTimeRepresentation(mContext, model.getCreatedTime()));

    // 问题状态
    String infoString = "" + model.getProblemId() + " " + model.getProblemStatus();
    // An unviewed problem shows the new-reply label with the icon visible, whatever its status.
    // For example, an unviewed status 4 reads as a new reply rather than as answered. A viewed
    // problem whose status is outside 1 to 10 matches no branch, so it keeps the label text and
    // icon visibility from the row's previous use.
    if (!model.isViewed()) {
      // 新回复
      holder.stateView.setText(R.string.new_reply);
      holder.stateIconView.setVisibility(View.VISIBLE);
    } else if (model.getProblemStatus() == 4) {
      // 有回复
      holder.stateView.setText(R.string.status_answered);
      holder.stateIconView.setVisibility(View.GONE);
    } else if (model.getProblemStatus() == 3) {
      // 有评价
      holder.stateView.setText(R.string.status_assessed);
      holder.stateIconView.setVisibility(View.GONE);
    } else if (model.getProblemStatus() == 2) {
      // 已指派未查看
      holder.stateView.setText(R.string.status_assigned);
      holder.stateIconView.setVisibility(View.GONE);
    } else if (model.getProblemStatus() == 5) {
      // 待评价
      holder.stateView.setText(R.string.status_to_assess);
      holder.stateIconView.setVisibility(View.VISIBLE);
    } else if (model.getProblemStatus() == 1) {
      // 新提交未指派
      holder.stateView.setText(R.string.status_new);
      holder.stateIconView.setVisibility(View.GONE);
    } else if (model.getProblemStatus() == 6) {
      // 已指派已查看
      holder.stateView.setText(R.string.status_viewed);
      holder.stateIconView.setVisibility(View.GONE);
    } else if (model.getProblemStatus() == 7) {
      // 问题终止
      holder.stateView.setText(R.string.status_dead);
      holder.stateIconView.setVisibility(View.GONE);
    } else if (model.getProblemStatus() == 8) {
      // 空问题
      holder.stateView.setText(R.string.status_empty);
      holder.stateIconView.setVisibility(View.GONE);
    } else if (model.getProblemStatus() == 9) {
      // 排队中
      holder.stateView.setText(R.string.status_waiting);
      holder.stateIconView.setImageResource(R.drawable.status_waiting);
      holder.stateIconView.setVisibility(View.VISIBLE);
    } else if (model.getProblemStatus() == 10) {
      // 禁止查看
      holder.stateView.setText(R.string.status_forbidden);
      holder.stateIconView.setVisibility(View.GONE);
    }

    // 科室
    String clinicNameString = model.getProblemClinicName();
    // The clinic name is written when it is non-null and non-empty, and cleared otherwise.
    if (clinicNameString != null && !clinicNameString.equals("")) {
      holder.clinicView.setText(model.getProblemClinicName());
    } else {
      holder.clinicView.setText("");
    }

    // 医生
    String doctorInfoString = model.getPriceInfo();
    // The doctor view is filled from the price info, and only when that value is non-null.
    if (doctorInfoString != null) {
      holder.doctorView.setText(model.getPriceInfo());
    }
  }
}
