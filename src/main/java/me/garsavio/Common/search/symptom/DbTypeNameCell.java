/*
 * Binds a disease entry to the same single-text layout used by the drug and symptom cells, showing
 * the disease's name.
 */
package me.garsavio.Common.search.symptom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.G7Annotation.adapter.ViewBinder;

public final class DbTypeNameCell extends ViewBinder<DbDataType.Disease> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_symptoms_list;
    }

    @Override
    public final Object getViewHolder() {
        // With no holder, setView has nothing to fill and stays empty. All binding happens in
        // setViewForData.
        return null;
    }

    @Override
    public final void setView(Context context, Object obj, DbDataType.Disease disease) {
    }

    // The cell layout is a single TextView, bound directly without a holder.
    @Override
    public final void setViewForData(Context context, View view, DbDataType.Disease disease) {
        ((TextView) view).setText(disease.getName());
    }
}
