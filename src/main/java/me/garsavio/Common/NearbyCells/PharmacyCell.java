/*
 * Shows one pharmacy result as a two-line row in the shared cell_strings_view layout, with the
 * name as the title and the distance as the subtitle.
 */
package me.garsavio.Common.NearbyCells;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Nearby.SogouPharmacy;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class PharmacyCell extends ViewBinder<SogouPharmacy> {

    /**
     * Uses the title and subtitle views of the shared strings layout, which is why the field names
     * differ from the view ids.
     */
    private static final class PharmacyViewHolder
    {
        @ViewInject(idStr = "cell_strings_textview_title")
        public TextView nameView;

        @ViewInject(idStr = "cell_strings_textview_subtitle")
        public TextView distanceView;

        private PharmacyViewHolder() {
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cell_strings_view;
    }

    @Override
    public Object getViewHolder() {
        return new PharmacyViewHolder();
    }

    @Override
    public void setView(Context context, Object holder, SogouPharmacy data) {
        PharmacyViewHolder viewHolder = (PharmacyViewHolder)holder;
        viewHolder.nameView.setText(data.getName());
        // The distance is printed as given, with no unit conversion, one decimal and the kilometre
        // suffix, so 1.26 gives "1.3公里".
        viewHolder.distanceView.setText(String.format(Locale.getDefault(), "%.1f公里", data.getDistance()));
    }
}
