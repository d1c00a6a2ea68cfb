/*
 * Binds a drug entry to a row whose layout root is used directly as a TextView showing the drug's
 * name.
 */
package me.garsavio.Common.search.symptom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.G7Annotation.adapter.ViewBinder;

public final class DbTypeEntryCell extends ViewBinder<DbDataType.Drug> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_symptoms_list;
    }

    @Override
    public final Object getViewHolder() {
        // No holder is made and setView does nothing. The text is set in setViewForData, which
        // casts the root view, so that layout's root must be a TextView.
        return null;
    }

    @Override
    public final void setView(Context context, Object obj, DbDataType.Drug drug) {
    }

    @Override
    public final void setViewForData(Context context, View view, DbDataType.Drug drug) {
        ((TextView) view).setText(drug.name);
    }
}
