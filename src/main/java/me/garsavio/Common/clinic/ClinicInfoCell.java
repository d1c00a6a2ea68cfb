/*
 * Binds a ClinicInfo to a one-line row that shows the clinic name with a start-side icon chosen by
 * clinic id.
 */
package me.garsavio.Common.clinic;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public class ClinicInfoCell extends ViewHolder<ClinicInfo> {

  @Override
  public int getViewLayout(ClinicInfo data) {
    return R.layout.cell_clinics_list;
  }

  @ViewInject(idStr = "cell_clinics_list")
  private TextView clinicName;

  @Override
  protected void setData(Context context, ClinicInfo clinicInfo) {
    clinicName.setText(clinicInfo.getClinicName());
    // Only ids 1 and 8 have icons of their own; any other id, for example 3, falls through to the
    // id-17 icon. The drawable is placed on the left, with no top, right or bottom drawable.
    if (clinicInfo.getClinicId() == 1) {
      clinicName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gendor_clinic_icon_id1, 0, 0, 0);
    } else if (clinicInfo.getClinicId() == 8) {
      clinicName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gendor_clinic_icon_id8, 0, 0, 0);
    }else {
      clinicName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gendor_clinic_icon_id17, 0, 0, 0);
    }
  }
}
