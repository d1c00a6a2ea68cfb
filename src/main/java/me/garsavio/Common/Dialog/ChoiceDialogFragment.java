package me.garsavio.Common.Dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * A titled list of rows, each an optional icon and a text. A tap reports the row's index in
 * addButton order, then closes the dialog; the cancel row only closes it.
 */
public class ChoiceDialogFragment extends CYDialogFragment {
    private String mTitle;
    private final ArrayList<String> mButtonTitles = new ArrayList<String>();
    private final ArrayList<Integer> mButtonIcons = new ArrayList<Integer>();
    private boolean mShowCancel = true;
    DialogInterface.OnClickListener mListener;

    public ChoiceDialogFragment() {
        super();
    }

    public ChoiceDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * iconRes 0 shows the text alone.
     */
    public ChoiceDialogFragment addButton(int iconRes, String title) {
        mButtonIcons.add(iconRes);
        mButtonTitles.add(title);
        return this;
    }

    public ChoiceDialogFragment setShowCancel(boolean showCancel) {
        mShowCancel = showCancel;
        return this;
    }

    public ChoiceDialogFragment setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public ArrayList<String> getButtonTitles() {
        return mButtonTitles;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choice, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.choice_dialog_title);
        if (TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(mTitle);
        }
        ViewGroup list = (ViewGroup) view.findViewById(R.id.choice_dialog_buttons);
        for (int i = 0; i < mButtonTitles.size(); i++) {
            TextView row = (TextView) inflater.inflate(R.layout.cell_choice_dialog_button, list, false);
            row.setText(mButtonTitles.get(i));
            row.setCompoundDrawablesWithIntrinsicBounds(mButtonIcons.get(i), 0, 0, 0);
            row.setOnClickListener(new ChoiceButtonClickListener(this, i));
            list.addView(row);
        }
        if (mShowCancel) {
            TextView row = (TextView) inflater.inflate(R.layout.cell_choice_dialog_button, list, false);
            row.setText(R.string.cancel);
            row.setOnClickListener(new ChoiceButtonClickListener(this, -1));
            list.addView(row);
        }
        return view;
    }
}
