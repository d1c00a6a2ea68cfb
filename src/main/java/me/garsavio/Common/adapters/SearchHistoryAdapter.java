/*
 * Shows each stored search keyword as a TextView cell capped at four lines, reusing a recycled
 * cell when its id matches and falling back to a blank layout for empty entries.
 */
package me.garsavio.Common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;

public final class SearchHistoryAdapter extends GenericListAdapter<String> {
    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(String item, View convertView, ViewGroup parent) {
        String keyword = item;

        View cellView;
        // Null or empty keywords get a newly inflated empty_view each time, without checking
        // convertView.
        if (TextUtils.isEmpty(keyword)) {
            cellView = this.getInflater().inflate(R.layout.empty_view, parent, false);
        } else {
            if (convertView != null && convertView.getId() == R.id.search_history_textview_cell) {
                cellView = convertView;
            } else {
                cellView = this.getInflater().inflate(R.layout.cell_search_history, parent, false);
            }
            ((TextView) cellView).setMaxLines(4);
            ((TextView) cellView).setText(keyword);
        }
        return cellView;
    }
}
