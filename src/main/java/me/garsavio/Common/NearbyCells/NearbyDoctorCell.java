/*
 * Fills a nearby-doctor row from the cell_nearby_doctor layout with one search result: distance,
 * doctor name, title with department, and hospital.
 */
package me.garsavio.Common.NearbyCells;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperations.SearchNearbyDoctorOperation;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class NearbyDoctorCell extends ViewBinder<SearchNearbyDoctorOperation.NearbyDoctorDetail> {

    private static final class NearbyDoctorViewHolder {

        @ViewInject(idStr = "nearbydoc_textview_distance")
        private TextView distanceView;

        @ViewInject(idStr = "nearbydoc_textview_name")
        private TextView nameView;

        @ViewInject(idStr = "nearbydoc_textview_title")
        private TextView titleView;

        @ViewInject(idStr = "nearbydoc_textview_hospital")
        private TextView hospitalView;

        private NearbyDoctorViewHolder() {
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cell_nearby_doctor;
    }

    @Override
    public Object getViewHolder() {
        return new NearbyDoctorViewHolder();
    }

    @Override
    public void setView(Context context, Object holder, SearchNearbyDoctorOperation.NearbyDoctorDetail data) {
        NearbyDoctorViewHolder viewHolder = (NearbyDoctorViewHolder)holder;
        // The distance is divided by 1000 and shown with one decimal and the kilometre suffix, so
        // 2345 gives "2.3公里". The default locale chooses the decimal separator.
        viewHolder.distanceView.setText(String.format(Locale.getDefault(), "%.1f公里", data.getDistance() / 1000.0));
        viewHolder.nameView.setText(data.getDoctorName());
        // Title and department share one view, joined by a slash, such as "Professor/Surgery".
        viewHolder.titleView.setText(data.getDoctorTitle() + "/" + data.getDepartment());
        viewHolder.hospitalView.setText(data.getHospital());
    }
}
