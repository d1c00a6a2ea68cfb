/*
 * Dialog fragment for choosing a weight with three custom pickers: the first limited to 0–2, then
 * two limited to 0–9, the last using WeightDecimalFormatter. The starting weight string and both
 * click listeners come through the constructor. The cancel listener is attached directly, while
 * confirm goes through a WeightConfirmClickListener built around this fragment. A re-created
 * instance with no weight dismisses itself and skips view setup.
 */
package me.garsavio.Common.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Widget.NumberPicker;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class WeightPickerDialogFragment extends DialogFragment {

    View.OnClickListener mConfirmClick;

    @ViewInject(idStr = "choose_weight_confirm")
    private Button mConfirm;

    @ViewInject(idStr = "choose_weight_cancel")
    private Button mCancel;

    /**
     * Null only for an instance made with the no-argument constructor, which is the case onCreate
     * and onCreateView test for.
     */
    private String mWeight;

    private View.OnClickListener mCancelClick;

    @ViewInject(idStr = "choose_weight_num_picker_1")
    NumberPicker mNumPicker1;

    @ViewInject(idStr = "choose_weight_num_picker_2")
    NumberPicker mNumPicker2;

    @ViewInject(idStr = "choose_weight_num_picker_3")
    NumberPicker mNumPicker3;

    public WeightPickerDialogFragment(String weight,
            View.OnClickListener confirmClick, View.OnClickListener cancelClick) {
        mConfirmClick = confirmClick;
        mCancelClick = cancelClick;

        mWeight = weight;
    }

    private void initViews() {
        mNumPicker1.setRange(0, 2);
        mNumPicker2.setRange(0, 9);
        mNumPicker3.setRange(0, 9);

        mNumPicker3.setFormatter(new WeightDecimalFormatter(this));

        // Reads positions 0, 1 and 3 and skips position 2, so the string needs at least four
        // characters; for example, "12.5" starts the pickers at 1, 2 and 5.
        mNumPicker1.setCurrent(mWeight.charAt(0) - '0');
        mNumPicker2.setCurrent(mWeight.charAt(1) - '0');
        mNumPicker3.setCurrent(mWeight.charAt(3) - '0');

        mCancel.setOnClickListener(mCancelClick);

        mConfirm.setOnClickListener(new WeightConfirmClickListener(this));
    }

    public WeightPickerDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
        setCancelable(true);
        // Recreated by the system through the no-argument constructor, it has no weight and closes.
        if (mWeight == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.dialog_choose_weight_2, container);
        ViewBinder.bindView(view, this);

        // Views are left unset when there is no weight, matching the dismiss in onCreate.
        if (mWeight != null) {
            initViews();
        }
        return view;
    }

}
