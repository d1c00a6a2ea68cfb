/*
 * Binds a possible disease to a row with its name, its probability as a percentage and a view
 * whose layout weight follows that probability. getViewHolder returns a plain holder. setView
 * reads the possibility once, formats it as a percentage and derives the weight from it.
 */
package me.garsavio.Common.search.symptom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Knowledge.PossibleDisease;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class PossibleDiseaseCell extends ViewBinder<PossibleDisease> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_searchresult_possible_disease;
    }

    @Override
    public final Object getViewHolder() {
        return new PossibleDiseaseHolder();
    }

    @Override
    public final void setView(Context context, Object obj, PossibleDisease possibleDisease) {
        PossibleDiseaseHolder possibleDiseaseHolder = (PossibleDiseaseHolder) obj;
        possibleDiseaseHolder.mDiseaseNameView.setText(possibleDisease.getDiseaseName());
        double possibility = possibleDisease.getPossibility();
        // The possibility is a fraction, so 0.25 becomes "25.0%". The value is rounded to one
        // decimal and uses the decimal separator of the device's default locale.
        possibleDiseaseHolder.mDiseaseMsgView.setText(String.format(Locale.getDefault(), "%.1f%%", new Object[]{Double.valueOf(possibility * 100.0d)}));
        // Weight of the filler view so that the bar takes up the possibility's share of the row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) possibleDiseaseHolder.mPossibilityView.getLayoutParams();
        // The weight is (1 - p) / p, so 0.25 gives 3.0, 0.5 gives 1.0 and 1.0 gives 0. The weight
        // falls as the possibility grows.
        layoutParams.weight = (float) ((1.0d - possibility) / possibility);
        possibleDiseaseHolder.mPossibilityView.setLayoutParams(layoutParams);
    }

    public static final class PossibleDiseaseHolder {
        @ViewInject(idStr = "cell_searchresult_possible_disease_textview_message")
        public TextView mDiseaseMsgView;
        @ViewInject(idStr = "cell_searchresult_possible_disease_textview_name")
        public TextView mDiseaseNameView;
        @ViewInject(idStr = "cell_searchresult_possible_disease_view_possibility")
        public View mPossibilityView;
    }
}
