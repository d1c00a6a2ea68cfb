/*
 * Lists arbitrary objects as text cells showing each object's toString(), reusing a recycled view
 * only when its id marks it as a string cell.
 */
package me.garsavio.Common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.adapter.ListAdapter;

public final class StringListAdapter extends ListAdapter {

    public StringListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // A single view type lets the list offer any recycled row here; the id check below filters
        // them.
        return 1;
    }

    @Override
    public View viewForObject(Object object, View convertView, ViewGroup parent) {
        View cellView = null;
        if (convertView != null && convertView.getId() == R.id.stringlist_textview_content) {
            cellView = (TextView) convertView;
        } else {
            // The inflater is looked up from the Context on every miss rather than kept in a
            // field.
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = (TextView) inflater.inflate(R.layout.cell_string_list, parent, false);
        }
        ((TextView) cellView).setText(object.toString());
        return cellView;
    }
}
