/*
 * Shows a column of body-part tabs and the symptom list for the selected part, both read through
 * SymptomDbHelper. reloadSymptoms rebuilds the tabs from the configured body-part ids and then
 * loads the selected part. It runs in onActivityCreated and again whenever a caller invokes it
 * after changing the parts or the gender. Loading disables the selected tab, fetches that part's
 * symptoms for the current gender, sorts them by pinyin initial and shows them as a single group.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.Common.Db.SymptomDbHelper;
import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.search.symptom.SymptomNameCell;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr = "fragment_symptoms_list")
public class SymptomsFragment extends CYDoctorFragment {

    /**
     * Callback for the fold control; foldTextMode calls it only when one has been set.
     */
    static public interface OnFoldTextModeListener {
        public void onFoldTextMode();
    }

    // Widgets
    @ViewInject(idStr = "symptoms_layout_bodyparts")
    protected LinearLayout mPartsView;

    @ViewInject(idStr = "symptoms_listview_symptoms")
    protected ListView mSymptomsListView;

    private OnFoldTextModeListener mListener;
    /**
     * Comma-separated body-part ids handed to getBodyParts; read only when the tabs are rebuilt.
     */
    private String mBodyParts;
    /**
     * Id of the body part whose symptoms are shown; addBodyParts resets it to the first tab's id.
     */
    private int mSelectedPart;
    /**
     * Package-private so that SymptomItemClickListener can pass it along; changing it alone does
     * not refresh the list.
     */
    int mGender;

    public SymptomsFragment() {
        super();
        mBodyParts = "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,22";
        mSelectedPart = 0;
        mGender = 1;
    }

    /**
     * Rebuilds the tab column. Every existing child is removed, then one centred tab is inflated
     * for each body part, tagged with its body id and given its own click listener.
     */
    protected void addBodyParts() {
        ArrayList<DbDataType.BodyPart> pBodyParts = SymptomDbHelper.getInstance(this.getAppContext())
                .getBodyParts(mBodyParts);
        int childCount = mPartsView.getChildCount();
        // Removing index 0 childCount times empties the container, because each removal shifts the
        // remaining children down.
        for(int i=0; i<childCount; i++)
            mPartsView.removeViewAt(0);
        for(int i=0; i<pBodyParts.size(); i++) {
            DbDataType.BodyPart part = pBodyParts.get(i);
            TextView tabView = (TextView)this.getActivity().getLayoutInflater().inflate(R.layout.view_symptoms_bodyparts_tab_head, null);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float density = DeviceInfo.getInstance(this.getAppContext()).getScreenDensity();
            // A 15 dp top and bottom margin converted to pixels; at density 2.0 this is 30 px.
            ll.topMargin = (int)(15.0 * density);
            ll.bottomMargin = ll.topMargin;
            tabView.setGravity(Gravity.CENTER);
            tabView.setLayoutParams(ll);
            tabView.setText(part.bodyName);
            // loadSymptoms compares this body id tag against the selection to find the selected
            // tab.
            tabView.setTag(part.bodyId);
            mPartsView.addView(tabView);
            tabView.setOnClickListener(new SymptomsTagClickListener(this));
            // The first tab becomes the selection on every rebuild, so a reload returns to the
            // first part whenever any parts exist; with none, the previous selection stays.
            if(i == 0)
                mSelectedPart = part.bodyId;
        }
    }

    @ClickHandler(idStr = "symptoms_textview_fold")
    protected void foldTextMode(View v) {
        if (mListener != null) {
            mListener.onFoldTextMode();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSymptomsListView.setOnItemClickListener(new SymptomItemClickListener(this));
    }

    /**
     * Records the part and disables its tab, so it reads as selected and cannot be tapped again.
     * All other tabs are enabled, then the symptoms for that part and the current gender are
     * queried and shown.
     */
    protected void loadSymptoms(int bodyId) {
        mSelectedPart = bodyId;
        int childCount = mPartsView.getChildCount();
        for(int i=0; i<childCount; i++) {
            View child = mPartsView.getChildAt(i);
            // Tags are unboxed from Integer before the comparison, and children without a tag are
            // simply enabled.
            if(child.getTag() != null && (Integer)child.getTag() == mSelectedPart) {
                child.setEnabled(false);
            }
            else
                child.setEnabled(true);
        }

        List<DbDataType.Symptom> pSymptoms = SymptomDbHelper.getInstance(getAppContext()).getSymptoms(bodyId, mGender);
        showSymptoms(pSymptoms);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, because addBodyParts inflates the tabs through
        // getActivity.
        reloadSymptoms();
    }

    public void reloadSymptoms() {
        // Order matters: addBodyParts sets mSelectedPart and creates the tabs that loadSymptoms
        // then enables or disables.
        addBodyParts();
        loadSymptoms(mSelectedPart);
    }

    public void setBodyParts(String bodyIds) {
        // Takes effect only on the next reloadSymptoms.
        mBodyParts = bodyIds;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public void setOnFoldTextModeListener(OnFoldTextModeListener listener) {
        mListener = listener;
    }

    /**
     * Reuses the list's existing adapter when there is one and clears it first, so repeated loads
     * replace the rows rather than adding to them.
     */
    protected void showSymptoms(List<DbDataType.Symptom> symptoms) {
        GroupedListAdapter<DbDataType.Symptom> adapter = (GroupedListAdapter<DbDataType.Symptom>)
                mSymptomsListView.getAdapter();
        if (adapter == null) {
            adapter = new GroupedListAdapter<DbDataType.Symptom>(this.getActivity(), new SymptomNameCell());
        } else {
            adapter.clear();
        }
        // Sorting reorders the list that was passed in and caches the capitals on its symptoms.
        Collections.sort(symptoms, new SymptomComparator(this));
        // All symptoms go into one group rather than being split by letter.
        adapter.addGroup("", symptoms);
        mSymptomsListView.setAdapter(adapter);
    }
}
