/*
 * Bottom-anchored dialog where the user sets an age, a gender and chosen symptoms before
 * submitting a query. Callers configure it through chained setters before it is shown.
 * onCreateView then sizes the window, fills an age gallery and adds one tappable tag view per
 * symptom, coloured by whether it is chosen. Symptom taps go to SelfCheckTagClickListener and age
 * selections go to AgeGallerySelectedListener, both built around this dialog. OK submits only when
 * at least one symptom is chosen; it then reports age, gender and symptoms to the listener and
 * dismisses.
 */
package me.garsavio.Common.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.Common.Db.DbDataType.Symptom;
import me.garsavio.Common.Widget.LineWrapLayout;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;

public class SelfCheckConditionDialog extends DialogFragment {

    @ViewInject(idStr = "dialog_selfcheck_gallary_age")
    private Gallery mAgeGallery;

    @ViewInject(idStr = "dialog_selfcheck_radio_button_female")
    private RadioButton mFemaleButton;

    @ViewInject(idStr = "dialog_selfcheck_radio_button_male")
    private RadioButton mMaleButton;

    @ViewInject(idStr = "dialog_selfcheck_layout_symptoms")
    private LineWrapLayout mSymptomsLayout;

    private OnClickListener mOnSymptomClickListener = new SelfCheckTagClickListener(
            this);
    private SubmitQueryListener mSubmitQueryListener = null;

    /**
     * setSymptoms replaces the contents of this list rather than the list itself, and chosen state
     * is read from these Symptom objects on submit.
     */
    private ArrayList<Symptom> mSymptomsList = new ArrayList<DbDataType.Symptom>();
    /**
     * Package-visible, unlike mGender. It places the gallery when the view is built and is the age
     * reported on submit.
     */
    int mAge;
    private int mGender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A DialogFragment already has its dialog when onCreateView runs, so the window can be
        // sized here; the height comes from a dimension resource.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) getActivity().getResources().getDimensionPixelSize(
                R.dimen.margin440);
        window.setAttributes(lp);

        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);

        View view = inflater.inflate(R.layout.dialog_self_check_conditions,
                container);
        ViewBinder.bindView(view, this);
        ViewEventBinder.bindEvents(view, this);

        AgeGalleryAdapter ageAdapter = new AgeGalleryAdapter(getActivity());
        mAgeGallery.setOnItemSelectedListener(new AgeGallerySelectedListener(this, ageAdapter));
        mAgeGallery.setAdapter(ageAdapter);
        // Gallery position 0 is the no-limit entry, so age n sits at position n + 1; for example,
        // age 30 selects position 31.
        mAgeGallery.setSelection(mAge + 1);

        // gender: 1 is male, 2 is female
        mMaleButton.setChecked(mGender == 1);
        // Any other gender value leaves both buttons unchecked.
        mFemaleButton.setChecked(mGender == 2);

        int paddingHor = (int) getResources().getDimensionPixelSize(
                R.dimen.margin10);
        int paddingVer = (int) getResources().getDimensionPixelSize(
                R.dimen.margin5);
        // Tag views are built in code, one per symptom, and each stores its Symptom under tag_1
        // for the shared click listener.
        for (Symptom symptom : mSymptomsList) {
            TextView textView = new TextView(getActivity());
            textView.setText(symptom.getName());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TruncateAt.END);
            // The background reflects the chosen state at build time: green when chosen, gray
            // otherwise.
            if (symptom.isChosen()) {
                textView.setBackgroundResource(R.drawable.button_bkg_green_40);
            } else {
                textView.setBackgroundResource(R.drawable.button_bkg_gray_40);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) getResources().getDimensionPixelSize(
                            R.dimen.text_small));
            textView.setTextColor(getResources().getColor(R.color.text_white));
            textView.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
            textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            textView.setTag(R.id.tag_1, symptom);
            textView.setOnClickListener(mOnSymptomClickListener);
            mSymptomsLayout.addView(textView);
        }
        return view;
    }

    @ClickHandler(idStr = "dialog_selfcheck_button_ok")
    protected void onSubmitCondition(View v) {
        // Submission needs at least one chosen symptom; otherwise a toast is shown and the dialog
        // stays open.
        boolean checked = false;
        for (Symptom symptom : mSymptomsList) {
            if (symptom.isChosen()) {
                checked = true;
                break;
            }
        }
        if (!checked) {
            Toast.makeText(getActivity(), R.string.symptoms_choose_at_least_one,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (null != mSubmitQueryListener) {
            // Gender is reported as 1 when male is checked and as 2 in every other case, including
            // when neither button is checked.
            mSubmitQueryListener.onSubmitQuery(
                    mAge,
                    mMaleButton.isChecked() ? 1 : 2, mSymptomsList);
        }
        // Dismisses after submitting whether or not a listener is set.
        dismiss();
    }

    /**
     * Setters return this for chaining. They only take effect on views built after the call,
     * because values are read in onCreateView.
     */
    public SelfCheckConditionDialog setAge(int age) {
        mAge = age;
        return this;
    }

    public SelfCheckConditionDialog setGender(int gender) {
        mGender = gender;
        return this;
    }

    public SelfCheckConditionDialog setOnSubmitQueryListener(
            SubmitQueryListener listener) {
        mSubmitQueryListener = listener;
        return this;
    }

    public SelfCheckConditionDialog setSymptoms(List<Symptom> symptoms) {
        mSymptomsList.clear();
        mSymptomsList.addAll(symptoms);
        return this;
    }

    public SelfCheckConditionDialog setUnchosenSymptoms(
            List<Symptom> unchosenSymptoms) {
        return this;
    }

    /**
     * Gallery adapter with 102 entries. Position 0 is a no-limit entry and position p shows age p
     * - 1, so the ages run from 0 to 100.
     */
    final static class AgeGalleryAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * The position drawn with the selected layout; setSelectedPosition redraws every cell
         * through notifyDataSetChanged.
         */
        private int mSelectedPosition = 0;
        private LayoutInflater mInflater = null;

        private LayoutInflater getInflater() {
            if (mInflater == null) {
                mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            return mInflater;
        }

        public AgeGalleryAdapter(Context context) {
            mContext = context;
        }

        public final void setSelectedPosition(int position) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return 100 + 2;
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView,
                ViewGroup parent) {
            View view = convertView;
            // Two cell layouts are used, and a recycled view is reused only if its id matches the
            // layout needed; otherwise a new cell is inflated. The unselected cell is itself the
            // TextView, while the selected cell wraps one.
            if (position != mSelectedPosition) {
                if (view == null
                        || view.getId() != R.id.cell_age_gallery_unselected) {
                    view = getInflater().inflate(
                            R.layout.cell_age_gallery_unselected, parent,
                            false);
                }
                // Position 0 shows a string resource instead of a number, with a different string
                // for the selected and unselected cells.
                if (position == 0) {
                    ((TextView) view).setText(R.string.unlimited);
                } else {
                    ((TextView) view).setText(position - 1 + "");
                }
            } else {
                if (view == null
                        || view.getId() != R.id.cell_age_gallery_selected) {
                    view = getInflater().inflate(
                            R.layout.cell_age_gallery_selected, parent, false);
                }
                if (position == 0) {
                    ((TextView) view
                            .findViewById(R.id.agegallery_textview_selected))
                            .setText(R.string.all);
                } else {
                    ((TextView) view
                            .findViewById(R.id.agegallery_textview_selected))
                            .setText(position - 1 + "");
                }
            }
            return view;
        }
    }

    /**
     * Gender arrives as 1 or 2, and symptoms arrive as this dialog's own list with their chosen
     * flags.
     */
    public interface SubmitQueryListener {
        public void onSubmitQuery(int age, int gender, List<Symptom> symptoms);
    }
}
