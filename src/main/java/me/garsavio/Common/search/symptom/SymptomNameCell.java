/*
 * Binds a symptom to the shared single-text symptom list layout, writing the symptom's name
 * straight into the root view.
 */
package me.garsavio.Common.search.symptom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.G7Annotation.adapter.ViewBinder;

public final class SymptomNameCell extends ViewBinder<DbDataType.Symptom> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_symptoms_list;
    }

    @Override
    public final Object getViewHolder() {
        // Returns no holder, and setView is left empty. Binding is done in setViewForData, which
        // needs the layout root to be a TextView.
        return null;
    }

    @Override
    public final void setView(Context context, Object obj, DbDataType.Symptom symptom) {
    }

    @Override
    public final void setViewForData(Context context, View view, DbDataType.Symptom symptom) {
        ((TextView) view).setText(symptom.getName());
    }
}
