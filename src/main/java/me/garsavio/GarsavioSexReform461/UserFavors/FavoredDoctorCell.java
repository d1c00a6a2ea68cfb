/*
 * Fills one favored-doctor row. Name, hospital and specialty each get their own view, while title
 * and department share one.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.FavoredDoctor40;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public class FavoredDoctorCell extends ViewHolder<FavoredDoctor40> {
    @ViewInject(id=R.id.favoreddoctor_textview_name)
    TextView nameView;
    @ViewInject(id=R.id.favoreddoctor_textview_title)
    TextView titleView;
    @ViewInject(id=R.id.favoreddoctor_textview_hospital)
    TextView hospitalView;
    @ViewInject(id=R.id.favoreddoctor_textview_goodat)
    TextView goodAtView;

    @Override
    public int getViewLayout(FavoredDoctor40 item) {
        return R.layout.cell_favored_doctor;
    }

    @Override
    protected void setData(Context context, FavoredDoctor40 item) {
        nameView.setText(item.getDoctorName());
        // Joins title and department with a slash, so title A and department B show as "A/B". A
        // null part prints as the word null.
        titleView.setText(String.format("%s/%s", item.getDoctorTitle(), item.getDepartment()));
        hospitalView.setText(item.getHospital());
        goodAtView.setText(item.getGoodAt());
    }

}
