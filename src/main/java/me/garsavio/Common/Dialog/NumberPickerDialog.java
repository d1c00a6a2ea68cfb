/*
 * Dialog for picking a decimal number digit by digit, with one picker per digit of the max string.
 * The max, min and initial strings are read position by position: each digit's range comes from
 * min and max at that index, and its start value comes from the padded initial string. On OK the
 * digits are joined back into a number and passed to onOk.
 */
package me.garsavio.Common.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Widget.NumberPicker;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class NumberPickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener {

    @ViewInject(idStr = "container")
    private LinearLayout mPickerContainerLayout;

    /**
     * Kept as strings because views are built per character. Min and the padded initial value are
     * indexed with the max's positions, so they need at least its length, with points in the same
     * places.
     */
    private String mMaxNum;
    private String mMinNum;
    private String mInitNum;

    public NumberPickerDialog(Context context, String maxNum, String minNum,
            String initNum) {
        super(context);
        // both bounds must parse as numbers
        Float.valueOf(maxNum);
        Float.valueOf(minNum);
        // The parsed values are discarded; a non-numeric bound has already thrown
        // NumberFormatException by this point.
        mMaxNum = maxNum;
        mMinNum = minNum;
        mInitNum = initNum;

        if (TextUtils.isEmpty(mInitNum)) {
            mInitNum = "50.0";
        }

        // Left-pads with zeros so each character lines up with the max: max "299.9" and initial
        // "50.0" give "050.0". An initial string that is already as long or longer is left as it
        // is.
        while (!TextUtils.isEmpty(mInitNum)
                && mInitNum.length() < mMaxNum.length()) {
            mInitNum = "0" + mInitNum;
        }

        initView(context);
    }

    /**
     * Walks the container's children in order and appends one character per child: a point for
     * each point TextView, otherwise the picker's digit. The old-widget path has no point views,
     * so pos tracks the max string and inserts a point where the max has one. The result goes
     * through double, so "050.0" comes back as "50.0".
     */
    private String getNumber() {
        String number = "";
        int pos = 0;
        for (int i = 0; i < mPickerContainerLayout.getChildCount(); i++) {
            if (mMaxNum.charAt(0) != '.') {
                if (mPickerContainerLayout.getChildAt(i) instanceof TextView) {
                    number += ".";
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        if (mMaxNum.charAt(pos) == '.') {
                            number += ".";
                            pos++;
                        }
                        number += ((NumberPicker) mPickerContainerLayout
                                .getChildAt(i)).getCurrent();
                        pos++;
                    } else {
                        number += ((android.widget.NumberPicker) mPickerContainerLayout
                                .getChildAt(i)).getValue();
                    }
                }
            }
        }
        return String.valueOf(Double.parseDouble(number));
    }

    /**
     * Used below Honeycomb. A point in the max adds no view; instead the index steps past it, and
     * the picker for the following digit gets PickerDecimalFormatter.
     */
    private void init3PartPickers() {
        for (int i = 0; i < mMaxNum.length(); i++) {
            NumberPicker picker = new NumberPicker(getContext());
            if (mMaxNum.charAt(i) == '.') {
                i++;
                picker.setFormatter(new PickerDecimalFormatter(this));
            }
            picker.setFocusable(false);
            picker.setFocusableInTouchMode(false);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setRange(mMinNum.charAt(i) - '0', mMaxNum.charAt(i) - '0');
            if (!TextUtils.isEmpty(mInitNum)) {
                picker.setCurrent(mInitNum.charAt(i) - '0');
            } else {
                picker.setCurrent(0);
            }
            mPickerContainerLayout.addView(picker);
        }
    }

    private void initButtons() {
        setTitle(R.string.loseweight_record_dialog_title);
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.cancel),
                this);
    }

    /**
     * Builds one platform NumberPicker per digit and a white point TextView per point. With max
     * "299.9", min "000.0" and initial "050.0", the pickers span 0–2, 0–9, 0–9 and then 0–9,
     * starting at 0, 5, 0 and 0.
     */
    private void initSysPickers() {
        for (int i = 0; i < mMaxNum.length(); i++) {
            if (mMaxNum.charAt(i) == '.') {
                TextView point = new TextView(getContext());
                point.setText(".");
                point.setTextColor(0xFFFFFFFF);
                mPickerContainerLayout.addView(point);
            } else {
                android.widget.NumberPicker picker = new android.widget.NumberPicker(
                        getContext());
                picker.setFocusable(false);
                picker.setFocusableInTouchMode(false);
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                picker.setMinValue(mMinNum.charAt(i) - '0');
                picker.setMaxValue(mMaxNum.charAt(i) - '0');
                if (!TextUtils.isEmpty(mInitNum)) {
                    picker.setValue(mInitNum.charAt(i) - '0');
                } else {
                    picker.setValue(0);
                }
                mPickerContainerLayout.addView(picker);
            }
        }
    }

    public void initView(Context context) {
        mPickerContainerLayout = new LinearLayout(context);
        mPickerContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewBinder.bindView(mPickerContainerLayout, this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            init3PartPickers();
        } else {
            initSysPickers();
        }

        initButtons();
        mPickerContainerLayout.setGravity(Gravity.CENTER);
        setView(mPickerContainerLayout);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button produces a value; cancel just lets the dialog close.
        switch (which) {
        case BUTTON_POSITIVE:
            onOk(getNumber());
            break;
        case BUTTON_NEGATIVE:
            break;
        default:
            break;
        }
    }

    /**
     * Does nothing here; override it to receive the picked value as the string built by getNumber.
     */
    public void onOk(String string) {
        return;
    }
}
