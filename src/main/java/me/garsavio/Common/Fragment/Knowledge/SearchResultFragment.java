/*
 * Builds a vertical page of search result cards inside an injected LinearLayout from a list of
 * typed result items. setSearchResult walks that list in order, records the first item's type for
 * click logging, and passes each item to the builder method that matches its type string. Each
 * builder inflates or assembles one card and appends it through addCell, so cards appear in list
 * order with a top margin on every card after the first. Rows inside cards carry their data object
 * as a view tag and share one click listener per result kind, created once with this fragment
 * passed in. Every builder inflates views and reads resources through getActivity(), so results
 * can only be set while the fragment is attached.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.G7Annotation.Fragment.G7Fragment;

/**
 * The fragment's root view comes from the layout named here, and mContainer from the id in the
 * ViewInject annotation below. No code in this class assigns mContainer itself, so every builder
 * depends on that injection having run first.
 */
@me.garsavio.G7Annotation.Annotations.LayoutId(idStr = "view_search_result_container")
public class SearchResultFragment extends G7Fragment {
    /**
     * Upper bound on problem rows drawn by setProblemResult; items past it are dropped without
     * notice. setTermsResult uses its own literal cap of 5 rather than reading this constant.
     */
    private static final int MAX_PROBLEMS = 5;

    /**
     * Parent of every card. addCell only appends to it and never removes anything, so a second
     * setSearchResult call adds its cards below the first set.
     */
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "searchresult_layout_container")
    private LinearLayout mContainer;
    /**
     * One shared listener per row kind, all built with this fragment. Each row is given its data
     * object as a tag before it gets one of these listeners, so rows of the same kind differ only
     * by that tag.
     */
    private android.view.View.OnClickListener mOnClickDiseaseListener = new SearchResultDiseaseClickListener(this);
    private android.view.View.OnClickListener mOnClickDoctorListener = new SearchResultDoctorClickListener(this);
    private android.view.View.OnClickListener mOnClickPediaListener = new SearchResultPediaClickListener(this);
    private android.view.View.OnClickListener mOnClickProblemListener = new SearchResultSimilarProblemClickListener(this);
    private android.view.View.OnClickListener mOnClickTermListener = new SearchResultTermClickListener(this);
    private android.view.View.OnClickListener mOnClickToolListener = new SearchResultPediaToolClickListener(this);
    private android.view.View.OnClickListener mOnClickTreatListener = new SearchResultTreatClickListener(this);
    /**
     * Written only through setMoreDiseaseKey and read back through its getter; none of the
     * builders here read it.
     */
    private String mMoreDiseaseKey;
    /**
     * Unlike the other fields, mMoreDiseaseName, mMoreDiseaseType and mSearchKey are
     * package-visible, so classes in the same package can read or change them without the
     * accessors.
     */
    String mMoreDiseaseName;
    String mMoreDiseaseType;
    /**
     * Set by setSearchKey, and also overwritten by setSearchResult with the title of a
     * SIMILAR_PROBLEM_QUERY item, so whichever of the two runs later wins.
     */
    String mSearchKey;
    /**
     * Result type string of the first item in the list last passed to setSearchResult. It stays
     * null until a non-empty list arrives, and logClick sends it as top_section_type.
     */
    private String mTopSectionType;

    /**
     * Kept public and argument-free because Android re-creates fragments through a no-argument
     * constructor. All setup happens through the setters and setSearchResult instead.
     */
    public SearchResultFragment() {
    }

    /**
     * Full width with wrap-content height is the default card shape. Builders that need a fixed
     * height, such as the nearby-doctor and pharmacy buttons, call the two-argument form instead.
     */
    protected void addCell(android.view.View view) {
        addCell(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Appends view as the last child of mContainer. When the container already has a child, the
     * card gets a top margin of margin10 pixels, so only the first card sits flush. A child hidden
     * with GONE still counts toward that check. The params object is changed in place, so one
     * instance should not be shared between cards.
     */
    protected void addCell(android.view.View view, android.widget.LinearLayout.LayoutParams params) {
        if (this.mContainer.getChildCount() > 0) {
            params.topMargin = this.getActivity().getResources().getDimensionPixelSize(R.dimen.margin10);
            view.setLayoutParams(params);
        }
        this.mContainer.addView(view, params);
    }

    public String getMoreDiseaseKey() {
        return this.mMoreDiseaseKey;
    }

    public String getMoreDiseaseName() {
        return this.mMoreDiseaseName;
    }

    public String getMoreDiseaseType() {
        return this.mMoreDiseaseType;
    }

    /**
     * Sends a click event carrying the clicked result's type and mTopSectionType. The event name,
     * and whether an extra position/result pair is included, depend only on whether the host
     * activity's simple class name contains Level2. Renaming that activity class therefore changes
     * which event gets logged.
     */
    protected void logClick(String fromType) {
        if (this.getActivity().getClass().getSimpleName().contains("Level2")) {
            Logger.logFlurry("SearchProbableClick", "clicked_result_type", fromType, "top_section_type", this.mTopSectionType);
        } else {
            Logger.logFlurry("SearchResultClick", "position", "result", "clicked_result_type", fromType, "top_section_type", this.mTopSectionType);
        }
    }

    /**
     * Adds a description card for a checkup item and does nothing on null. Its section title and
     * more-link text are fixed strings with the treats icon; only the body text comes from the
     * item.
     */
    public void setCheckupDescResult(me.garsavio.Common.Data40.Search.SmartSearchResultDescItem descItem) {
        if (descItem != null) {
            // Inflating with a null parent drops the layout_ attributes of the XML root, which is
            // why addCell supplies full-width, wrap-content params when the card is added.
            android.view.View descView = this.getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
            android.widget.TextView descTextView = (android.widget.TextView) descView.findViewById(R.id.searchresult_textview_desc_content);
            descTextView.setText(descItem.getItemDesc());
            // The item is kept as the body view's tag, while the more-link listener receives it
            // directly through its constructor.
            descTextView.setTag(descItem);
            ((android.widget.TextView)descView.findViewById(R.id.cell_strings_textview_title)).setText(R.string.searchresult_view_more_checkup_info);
            android.widget.TextView textViewDescTitle = (android.widget.TextView) descView.findViewById(R.id.searchresult_textview_desc_title);
            textViewDescTitle.setText(R.string.searchresult_checkup_desc_section_title);
            textViewDescTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_treats_icon, 0, 0, 0);
            descView.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new SearchResultCheckupClickListener(this, descItem));
            this.addCell(descView);
        }
    }

    /**
     * Same card layout as the checkup and drug descriptions, except that the section title is the
     * item's own title, no icon is set, and the more-link opens the disease listener.
     */
    public void setDiseaseDescResult(me.garsavio.Common.Data40.Search.SmartSearchResultDescItem descItem) {
        if (descItem != null) {
            android.view.View descView = this.getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
            android.widget.TextView descTextView = (android.widget.TextView) descView.findViewById(R.id.searchresult_textview_desc_content);
            descTextView.setText(descItem.getItemDesc());
            descTextView.setTag(descItem);
            ((android.widget.TextView)descView.findViewById(R.id.cell_strings_textview_title)).setText(R.string.searchresult_view_more_diseases);
            android.widget.TextView textViewDescTitle = (android.widget.TextView) descView.findViewById(R.id.searchresult_textview_desc_title);
            textViewDescTitle.setText(descItem.getTitle());
            descView.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new SearchResultDescDiseaseClickListener(this, descItem));
            this.addCell(descView);
        }
    }

    /**
     * Draws the predicted-disease card, and does nothing for null or an empty list. The first
     * disease always fills the large arc. What follows depends on list size: one disease hides
     * both secondary areas, two fill the fixed small slot, and three or more hide that slot and
     * inflate one small arc per remaining disease. The arcs are laid end to end around the circle
     * from 270 degrees, each spanning 360 times that disease's rate.
     */
    public void setDiseaseResult(me.garsavio.Common.Data40.Search.SmartSearchResultListItem<me.garsavio.Common.Data40.Search.SmartSearchDisease> ddxItem) {
        if (ddxItem != null && ddxItem.getSubResultList().size() != 0) {
            android.view.View layoutContainer;
            android.widget.LinearLayout layout = new android.widget.LinearLayout(this.getActivity());
            // Orientation 1 is LinearLayout.VERTICAL.
            layout.setOrientation(1);
            layout.setBackgroundResource(R.drawable.white_background);
            int padding = this.getActivity().getResources().getDimensionPixelSize(R.dimen.width_dp05);
            layout.setPadding(padding, padding, padding, padding);
            java.util.List<me.garsavio.Common.Data40.Search.SmartSearchDisease> ddxList = ddxItem.getSubResultList();
            android.view.View ddxView = this.getActivity().getLayoutInflater().inflate(R.layout.cell_search_possible_diseases, null);
            layout.addView(ddxView);
            // The wrapper is attached to the page before its content is filled in; the views below
            // are still updated in place after that.
            this.addCell(layout);
            android.widget.TextView textViewSummary = (android.widget.TextView) ddxView.findViewById(R.id.cell_search_possible_disease_textview_summary);
            textViewSummary.setText(ddxItem.getTitle());
            android.widget.TextView textViewDiseaseName1st = (android.widget.TextView) ddxView.findViewById(R.id.cell_search_possible_disease_textview_1st);
            textViewDiseaseName1st.setText(((me.garsavio.Common.Data40.Search.SmartSearchDisease)ddxList.get(0)).getDiseaseName());
            android.widget.TextView textViewSamplesLarge = (android.widget.TextView) ddxView.findViewById(R.id.cell_search_possible_disease_textview_samples_large);
            // Appending an empty string turns the numeric count into its decimal text.
            textViewSamplesLarge.setText(new StringBuilder().append(((me.garsavio.Common.Data40.Search.SmartSearchDisease)ddxList.get(0)).getCount()).append("").toString());
            me.garsavio.Common.Widget.ArcView arcViewLarge = (me.garsavio.Common.Widget.ArcView) ddxView.findViewById(R.id.cell_search_possible_diseases_arc_large);
            arcViewLarge.setDegreeTo(270);
            // The large arc ends at 270 and starts 360 times the top rate earlier, truncated to an
            // int. With a rate of 0.25 it starts at (int)(270 - 90) = 180, so it covers a quarter
            // circle.
            int largeFromDegree = (int)(270.0 - 360.0 * ((me.garsavio.Common.Data40.Search.SmartSearchDisease)ddxList.get(0)).getRate());
            arcViewLarge.setDegreeFrom(largeFromDegree);
            android.view.View largeContainer = ddxView.findViewById(R.id.cell_search_possible_disease_layout_large);
            largeContainer.setTag(ddxList.get(0));
            largeContainer.setOnClickListener(this.mOnClickDiseaseListener);
            // A single disease hides both secondary areas and sets a fixed subtitle text that
            // differs from the one used when there are several diseases.
            if (ddxList.size() == 1) {
                android.view.View smallContainer = ddxView.findViewById(R.id.cell_search_possible_disease_layout_small);
                // View.GONE also gives up the space the view would take.
                smallContainer.setVisibility(android.view.View.GONE);
                layoutContainer = ddxView.findViewById(R.id.cell_search_possible_disease_layout_lowersmall);
                layoutContainer.setVisibility(android.view.View.GONE);
                android.widget.TextView titleTextView = (android.widget.TextView) ddxView.findViewById(R.id.cell_search_possible_disease_textview_subtitle);
                titleTextView.setText("最多");
            } else {
                android.widget.TextView titleTextView = (android.widget.TextView) ddxView.findViewById(R.id.cell_search_possible_disease_textview_subtitle);
                titleTextView.setText("其中");
                // Exactly two diseases reuse the fixed small slot from the layout rather than
                // inflating new rows, and only the lower container is hidden.
                if (ddxList.size() == 2) {
                    android.view.View smallContainer = ddxView.findViewById(R.id.cell_search_possible_disease_layout_small);
                    smallContainer.setTag(ddxList.get(1));
                    smallContainer.setOnClickListener(this.mOnClickDiseaseListener);
                    layoutContainer = ddxView.findViewById(R.id.cell_search_possible_disease_layout_lowersmall);
                    layoutContainer.setVisibility(android.view.View.GONE);
                    android.widget.TextView textViewDiseaseName2nd = (android.widget.TextView) ddxView.findViewById(R.id.cell_search_possible_disease_textview_2nd);
                    textViewDiseaseName2nd.setText(((me.garsavio.Common.Data40.Search.SmartSearchDisease)ddxList.get(1)).getDiseaseName());
                    android.widget.TextView textViewSamplesSmall = (android.widget.TextView) ddxView.findViewById(R.id.cell_search_possible_disease_textview_samples_small);
                    textViewSamplesSmall.setText(new StringBuilder().append(((me.garsavio.Common.Data40.Search.SmartSearchDisease)ddxList.get(1)).getCount()).append("").toString());
                    me.garsavio.Common.Widget.ArcView arcViewSmall = (me.garsavio.Common.Widget.ArcView) ddxView.findViewById(R.id.cell_search_possible_diseases_arc_small);
                    // The second arc begins where the large one started. Following the example
                    // above with a second rate of 0.1, it runs from (int)(180 - 36) = 144 to 180.
                    arcViewSmall.setDegreeTo(largeFromDegree);
                    int fromDegree = (int)(largeFromDegree - 360.0 * ((me.garsavio.Common.Data40.Search.SmartSearchDisease)ddxList.get(1)).getRate());
                    arcViewSmall.setDegreeFrom(fromDegree);
                } else {
                    android.widget.LinearLayout container = (android.widget.LinearLayout) ddxView.findViewById(R.id.cell_search_possible_disease_layout_lowersmallcontainer);
                    android.view.View smallContainer = ddxView.findViewById(R.id.cell_search_possible_disease_layout_small);
                    smallContainer.setVisibility(android.view.View.GONE);
                    // Three or more diseases get one inflated small-arc row each, starting from
                    // index 1 because index 0 already holds the large arc. The loop has no cap, so
                    // every disease in the list is drawn.
                    for (int i = 1; i < ddxList.size(); i = i + 1) {
                        me.garsavio.Common.Data40.Search.SmartSearchDisease disease = ddxList.get(i);
                        layoutContainer = this.getActivity().getLayoutInflater().inflate(R.layout.cell_search_possible_diseases_small_arc, null);
                        layoutContainer.setTag(disease);
                        layoutContainer.setOnClickListener(this.mOnClickDiseaseListener);
                        android.widget.TextView textViewDiseaseName = (android.widget.TextView) layoutContainer.findViewById(R.id.cell_search_possible_disease_textview_name);
                        textViewDiseaseName.setText(disease.getDiseaseName());
                        android.widget.TextView textViewSamples = (android.widget.TextView) layoutContainer.findViewById(R.id.cell_search_possible_disease_textview_samples);
                        textViewSamples.setText(new StringBuilder().append(disease.getCount()).append("").toString());
                        me.garsavio.Common.Widget.ArcView arcViewSmall = (me.garsavio.Common.Widget.ArcView) layoutContainer.findViewById(R.id.cell_search_possible_diseases_arc_small);
                        // largeFromDegree is reused as a running cursor here, so it no longer
                        // holds the large arc's start after the first pass.
                        arcViewSmall.setDegreeTo(largeFromDegree);
                        // each following arc continues where the previous one ended
                        largeFromDegree = (int)(largeFromDegree - 360.0 * disease.getRate());
                        arcViewSmall.setDegreeFrom(largeFromDegree);
                        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Weight 1 on each row lets the rows share the container's free space
                        // equally.
                        params.weight = 1.0f;
                        params.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.margin20);
                        params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.margin20);
                        layoutContainer.setLayoutParams(params);
                        container.addView(layoutContainer);
                        android.view.View divider = new android.view.View(this.getActivity());
                        // The divider is 1 pixel wide and, with -1 meaning MATCH_PARENT, as tall
                        // as the container, giving a vertical line after each row.
                        divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(1, -1));
                        divider.setBackgroundColor(this.getResources().getColor(R.color.gray_divider));
                        container.addView(divider);
                    }
                }
            }
        }
    }

    /**
     * Adds a doctor card to the page before filling it, then adds one tagged, clickable row per
     * doctor. One SearchDoctorCell instance binds data into every row view.
     */
    public void setDoctorListResult(me.garsavio.Common.Data40.Search.SmartSearchResultListItem<me.garsavio.Common.Data40.Search.SmartSearchDoctor> result) {
        int i = 0;
        android.widget.LinearLayout cellContainer = (android.widget.LinearLayout) this.getActivity().getLayoutInflater().inflate(R.layout.view_search_result_treats, null);
        this.addCell(cellContainer);
        android.widget.TextView textViewTitle = (android.widget.TextView) cellContainer.findViewById(R.id.searchresult_treat_textview_title);
        textViewTitle.setText(result.getTitle());
        textViewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_doctors_icon, 0, 0, 0);
        java.util.List<me.garsavio.Common.Data40.Search.SmartSearchDoctor> doctorList = result.getSubResultList();
        me.garsavio.Common.search.SearchDoctorCell searchDoctorCell = new me.garsavio.Common.search.SearchDoctorCell();
        while (i < doctorList.size()) {
            me.garsavio.Common.Data40.Search.SmartSearchDoctor doctor = doctorList.get(i);
            android.view.View doctorView = this.getActivity().getLayoutInflater().inflate(R.layout.view_search_doctor, null);
            doctorView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            searchDoctorCell.setViewForData(this.getActivity(), doctorView, doctor);
            doctorView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            // Inserting at childCount - 1 keeps the layout's last child at the bottom while new
            // rows pile up above it. With three doctors the result is: doctor, divider, doctor,
            // divider, doctor, then that original last child.
            cellContainer.addView(doctorView, cellContainer.getChildCount() - 1);
            doctorView.setTag(doctor);
            doctorView.setOnClickListener(this.mOnClickDoctorListener);
            // Dividers go only between doctors, never after the last one.
            if (i < doctorList.size() - 1) {
                android.view.View divider = new android.view.View(this.getActivity());
                divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundResource(R.color.grouped_list_divider);
                cellContainer.addView(divider, cellContainer.getChildCount() - 1);
            }
            i = i + 1;
        }
    }

    /**
     * Drug descriptions use the item's own title with the drugs icon, and their more-link carries
     * the item into the drug listener.
     */
    public void setDrugDescResult(me.garsavio.Common.Data40.Search.SmartSearchResultDescItem descItem) {
        if (descItem != null) {
            android.view.View descView = this.getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
            android.widget.TextView descTextView = (android.widget.TextView) descView.findViewById(R.id.searchresult_textview_desc_content);
            descTextView.setText(descItem.getItemDesc());
            descTextView.setTag(descItem);
            ((android.widget.TextView)descView.findViewById(R.id.cell_strings_textview_title)).setText(R.string.searchresult_view_more_drugs_info);
            android.widget.TextView textViewDescTitle = (android.widget.TextView) descView.findViewById(R.id.searchresult_textview_desc_title);
            textViewDescTitle.setText(descItem.getTitle());
            textViewDescTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_drugs_icon, 0, 0, 0);
            descView.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new SearchResultDrugClickListener(this, descItem));
            this.addCell(descView);
        }
    }

    public void setMoreDiseaseKey(String key) {
        this.mMoreDiseaseKey = key;
    }

    public void setMoreDiseaseName(String name) {
        this.mMoreDiseaseName = name;
    }

    public void setMoreDiseaseType(String type) {
        this.mMoreDiseaseType = type;
    }

    /**
     * Adds a full-width nearby-doctors button of margin48 pixels height and does nothing on null.
     * The item itself goes to the button's listener.
     */
    public void setNearbyDocResult(me.garsavio.Common.Data40.Search.SmartSearchResultNearbyDocItem docItem) {
        me.garsavio.G7Annotation.Widget.View.IconTextView cellView;
        android.widget.LinearLayout.LayoutParams params;
        if (docItem != null) {
            cellView = new me.garsavio.G7Annotation.Widget.View.IconTextView(this.getActivity());
            cellView.setBackgroundResource(R.drawable.button_bkg_lightgreen_40);
            cellView.setTextAppearance(this.getActivity(), R.style.TextAppearance_Larger_White);
            cellView.setTextColor(this.getActivity().getResources().getColor(R.color.button_text_white));
            // Gravity 17 is Gravity.CENTER, meaning centered both horizontally and vertically.
            cellView.setGravity(17);
            cellView.setIconResId(R.drawable.nearby_icon_location);
            cellView.setText(R.string.searchresult_nearby_doctors);
            cellView.setOnClickListener(new SearchResultNearbyDoctorsClickListener(this, docItem));
            params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getActivity().getResources().getDimensionPixelSize(R.dimen.margin48));
            // The button is added with GONE visibility, so it takes no space. Because addCell
            // still counts it as a child, the card after it still gets a top margin.
            cellView.setVisibility(android.view.View.GONE);
            this.addCell(cellView, params);
        }
    }

    /**
     * Builds the same style of button as setNearbyDocResult but leaves it visible. Its listener
     * receives only the fragment, not the pharmacy item.
     */
    public void setNearbyPharmacyResult(me.garsavio.Common.Data40.Search.SmartSearchResultPharmacyItem pharmacyItem) {
        me.garsavio.G7Annotation.Widget.View.IconTextView cellView;
        android.widget.LinearLayout.LayoutParams params;
        if (pharmacyItem != null) {
            cellView = new me.garsavio.G7Annotation.Widget.View.IconTextView(this.getActivity());
            cellView.setBackgroundResource(R.drawable.button_bkg_lightgreen_40);
            cellView.setTextAppearance(this.getActivity(), R.style.TextAppearance_Larger_White);
            cellView.setTextColor(this.getActivity().getResources().getColor(R.color.button_text_white));
            cellView.setGravity(17);
            cellView.setIconResId(R.drawable.nearby_icon_location);
            cellView.setText(R.string.searchresult_nearby_pharmacy);
            cellView.setOnClickListener(new SearchResultPharmacyClickListener(this));
            params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getActivity().getResources().getDimensionPixelSize(R.dimen.margin48));
            this.addCell(cellView, params);
        }
    }

    /**
     * Draws encyclopedia results, and does nothing for null or an empty list. Two or more entries
     * become a grouped list of one-line title rows; exactly one entry becomes a larger
     * SearchPediaCell view.
     */
    public void setPediaResult(me.garsavio.Common.Data40.Search.SmartSearchResultListItem<me.garsavio.Common.Data40.Search.SmartSearchPedia> pediaInfo) {
        if (pediaInfo != null && pediaInfo.getSubResultList().size() != 0) {
            java.util.List<me.garsavio.Common.Data40.Search.SmartSearchPedia> pediaList = pediaInfo.getSubResultList();
            // Inside this branch the list always holds at least two entries, so the first row
            // takes the upper background, the last takes the lower one, and any others take the
            // middle one.
            if (pediaList.size() > 1) {
                android.widget.LinearLayout cellContainer = (android.widget.LinearLayout) this.getActivity().getLayoutInflater().inflate(R.layout.view_search_result_pedias, null);
                this.addCell(cellContainer);
                me.garsavio.Common.search.StringsCell stringsCell = new me.garsavio.Common.search.StringsCell();
                int i = 0;
                while (i < pediaList.size()) {
                    me.garsavio.Common.Data40.Search.SmartSearchPedia pedia = pediaList.get(i);
                    android.view.View view = this.getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);
                    view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.grouped_list_cell_height)));
                    if (pediaList.size() == 1) {
                        view.setBackgroundResource(R.drawable.grouped_list_single_cell_bkg_40);
                    } else if (i == 0) {
                        view.setBackgroundResource(R.drawable.grouped_list_upper_cell_bkg_40);
                    } else if (i == pediaList.size() - 1) {
                        view.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
                    } else {
                        view.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                    }
                    // Rows show only the title; the second text is passed as empty.
                    stringsCell.setViewForData(this.getActivity(), view, pedia.getTitle(), "");
                    cellContainer.addView(view);
                    view.setTag(pedia);
                    view.setOnClickListener(this.mOnClickPediaListener);
                    // Dividers separate rows and are not added after the last one.
                    if (i < pediaList.size() - 1) {
                        android.view.View divider = new android.view.View(this.getActivity());
                        divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        divider.setBackgroundResource(R.color.grouped_list_divider);
                        cellContainer.addView(divider);
                    }
                    i = i + 1;
                }
            } else {
                // In the single-entry view, only the content text view is tagged and clickable,
                // not the whole cell.
                me.garsavio.Common.search.SearchPediaCell searchPediaCell = new me.garsavio.Common.search.SearchPediaCell();
                me.garsavio.Common.Data40.Search.SmartSearchPedia smartSearchPedia = pediaList.get(0);
                android.view.View view = this.getActivity().getLayoutInflater().inflate(R.layout.cell_searchresult_pedia, null);
                searchPediaCell.setViewForData(this.getActivity(), view, smartSearchPedia);
                view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                android.view.View view2 = view.findViewById(R.id.cell_searchresult_pedia_textview_content);
                view2.setTag(smartSearchPedia);
                view2.setOnClickListener(this.mOnClickPediaListener);
                this.addCell(view);
            }
        }
    }

    /**
     * Draws up to MAX_PROBLEMS similar-problem rows, and does nothing for null or an empty list.
     * The card's fixed more-row opens SearchResultMoreDiseaseClickListener, which gets only the
     * fragment.
     */
    public void setProblemResult(me.garsavio.Common.Data40.Search.SmartSearchResultListItem<me.garsavio.Common.Data40.Search.SmartSearchProblem> result) {
        if (result != null && result.getSubResultList().size() != 0) {
            android.widget.LinearLayout cellContainer = (android.widget.LinearLayout) this.getActivity().getLayoutInflater().inflate(R.layout.view_search_result_problems, null);
            this.addCell(cellContainer);
            android.widget.TextView textViewTitle = (android.widget.TextView) cellContainer.findViewById(R.id.searchresult_problems_textview_title);
            textViewTitle.setText(result.getTitle());
            android.view.View moreView = cellContainer.findViewById(R.id.searchresult_layout_more_problem);
            android.widget.TextView moretext = (android.widget.TextView) moreView.findViewById(R.id.cell_strings_textview_title);
            moretext.setText(R.string.searchresult_view_more_problems);
            moreView.setOnClickListener(new SearchResultMoreDiseaseClickListener(this));
            java.util.List<me.garsavio.Common.Data40.Search.SmartSearchProblem> problemList = result.getSubResultList();
            new me.garsavio.Common.search.SearchProblemCell();
            int i = 0;
            // With 8 problems only indexes 0 to 4 are drawn, and the remaining three are reachable
            // only through the more-row.
            while (i < problemList.size() && i < MAX_PROBLEMS) {
                me.garsavio.Common.Data40.Search.SmartSearchProblem problem = problemList.get(i);
                android.view.View problemView = this.getActivity().getLayoutInflater().inflate(R.layout.cell_gendor_searchresult_problem, null);
                android.widget.TextView problemTitle = (android.widget.TextView) problemView.findViewById(R.id.gendor_searchresult_problem_title);
                // Question and answer are both HTML rendered through SpannableUtils with the
                // larger text size. The question is drawn in gray and the answer in black.
                problemTitle.setText(me.garsavio.Common.Utility.SpannableUtils.fromHtmlWithLocalCSS(this.getActivity(), problem.getQuestion(), this.getActivity().getResources().getDimensionPixelSize(R.dimen.text_larger), this.getActivity().getResources().getColor(R.color.text_gray_3)));
                android.widget.TextView problemContent = (android.widget.TextView) problemView.findViewById(R.id.gendor_searchresult_problem_content);
                problemContent.setText(me.garsavio.Common.Utility.SpannableUtils.fromHtmlWithLocalCSS(this.getActivity(), problem.getAnswer(), this.getActivity().getResources().getDimensionPixelSize(R.dimen.text_larger), this.getActivity().getResources().getColor(R.color.text_black)));
                // Like the doctor rows, each problem and its line are inserted before the layout's
                // last child, which keeps that child at the bottom of the card.
                cellContainer.addView(problemView, cellContainer.getChildCount() - 1);
                problemView.setTag(problem);
                problemView.setOnClickListener(this.mOnClickProblemListener);
                // Unlike the other lists, a line follows every problem, including the last one
                // drawn.
                android.view.View viewBottomLine = new android.view.View(this.getActivity());
                viewBottomLine.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                viewBottomLine.setBackgroundResource(R.color.grouped_list_divider);
                cellContainer.addView(viewBottomLine, cellContainer.getChildCount() - 1);
                i = i + 1;
            }
        }
    }

    public void setSearchKey(String key) {
        this.mSearchKey = key;
    }

    /**
     * Dispatches each item on its exact result type string and casts it to the type that builder
     * expects; an item whose runtime type does not match its string would fail that cast. Unknown
     * type strings are skipped. Because every builder appends, the cards follow list order.
     */
    public void setSearchResult(me.garsavio.Common.Data40.Search.SmartSearchConstants result) {
        java.util.LinkedList<me.garsavio.Common.Data40.Search.SmartSearchResultItem> list = result.getResultList();
        // Only the first item sets the top section type; an empty list leaves the previous value
        // in place.
        if (list.size() > 0) {
            this.mTopSectionType = ((me.garsavio.Common.Data40.Search.SmartSearchResultItem)list.get(0)).getResultType();
        }
        for (me.garsavio.Common.Data40.Search.SmartSearchResultItem item : list) {
            if (item.getResultType().equals("DISEASE_PREDICT")) {
                this.setDiseaseResult((me.garsavio.Common.Data40.Search.SmartSearchResultListItem) item);
            } else if (item.getResultType().equals("DISEASE_DESC")) {
                this.setDiseaseDescResult((me.garsavio.Common.Data40.Search.SmartSearchResultDescItem) item);
            } else if (item.getResultType().equals("NEARBY_DOC")) {
                this.setNearbyDocResult((me.garsavio.Common.Data40.Search.SmartSearchResultNearbyDocItem) item);
            } else if (item.getResultType().equals("NEARBY_DRUG_STORE")) {
                this.setNearbyPharmacyResult((me.garsavio.Common.Data40.Search.SmartSearchResultPharmacyItem) item);
            } else if (item.getResultType().equals("PEDIA_INFO")) {
                this.setPediaResult((me.garsavio.Common.Data40.Search.SmartSearchResultListItem) item);
            } else if (item.getResultType().equals("SIMILAR_PRO")) {
                this.setProblemResult((me.garsavio.Common.Data40.Search.SmartSearchResultListItem) item);
            } else if (item.getResultType().equals("PEDIA_TOOL")) {
                this.setToolsResult((me.garsavio.Common.Data40.Search.SmartSearchResultToolsItem) item);
            } else if (item.getResultType().equals("TREAT_INFO")) {
                this.setTreatResult((me.garsavio.Common.Data40.Search.SmartSearchResultListItem) item);
            } else if (item.getResultType().equals("DRUG_DESC")) {
                this.setDrugDescResult((me.garsavio.Common.Data40.Search.SmartSearchResultDescItem) item);
            } else if (item.getResultType().equals("CHECKUP_DESC")) {
                this.setCheckupDescResult((me.garsavio.Common.Data40.Search.SmartSearchResultDescItem) item);
            } else if (item.getResultType().equals("TERM_LINK")) {
                this.setTermsResult((me.garsavio.Common.Data40.Search.SmartSearchResultListItem) item);
            } else if (item.getResultType().equals("DOCTOR_LIST")) {
                this.setDoctorListResult((me.garsavio.Common.Data40.Search.SmartSearchResultListItem) item);
            } else if (item.getResultType().equals("SIMILAR_PROBLEM_QUERY")) {
                // This type draws no card; it only replaces the search key with the item's title.
                this.mSearchKey = item.getTitle();
            }
        }
    }

    /**
     * Draws up to five term links in the treat-card layout, and does nothing for null or an empty
     * list. The first term's type alone picks the title icon: drug or disease each get their own
     * icon, and any other type leaves the title without one.
     */
    public void setTermsResult(me.garsavio.Common.Data40.Search.SmartSearchResultListItem<me.garsavio.Common.Data40.Search.SmartSearchTerm> result) {
        if (result != null && result.getSubResultList().size() != 0) {
            android.widget.LinearLayout cellContainer = (android.widget.LinearLayout) this.getActivity().getLayoutInflater().inflate(R.layout.view_search_result_treats, null);
            this.addCell(cellContainer);
            android.widget.TextView termTextView = (android.widget.TextView) cellContainer.findViewById(R.id.searchresult_treat_textview_title);
            termTextView.setText(result.getTitle());
            java.util.List<me.garsavio.Common.Data40.Search.SmartSearchTerm> termList = result.getSubResultList();
            if (termList.get(0).getTermType().equals("drug")) {
                termTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_drugs_icon, 0, 0, 0);
            } else if (termList.get(0).getTermType().equals("disease")) {
                termTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_disease_desc_icon, 0, 0, 0);
            }
            me.garsavio.Common.search.StringsCell stringsCell = new me.garsavio.Common.search.StringsCell();
            int i = 0;
            // Five is hard-coded here rather than using MAX_PROBLEMS.
            while (i < termList.size() && i < 5) {
                me.garsavio.Common.Data40.Search.SmartSearchTerm smartSearchTerm = termList.get(i);
                android.view.View termview = this.getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.grouped_list_cell_height));
                termview.setLayoutParams(params);
                // The lower background goes on the last row actually drawn. With 7 terms, rows 0
                // to 4 are drawn, row 4 gets the lower background, and dividers follow rows 0 to
                // 3.
                if (i == Math.min(termList.size(), 5) - 1) {
                    termview.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
                } else {
                    termview.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                }
                stringsCell.setViewForData(this.getActivity(), termview, smartSearchTerm.getTermName());
                cellContainer.addView(termview);
                termview.setTag(smartSearchTerm);
                termview.setOnClickListener(this.mOnClickTermListener);
                if (i < Math.min(termList.size(), 5) - 1) {
                    android.view.View divider = new android.view.View(this.getActivity());
                    divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    divider.setBackgroundResource(R.color.grouped_list_divider);
                    cellContainer.addView(divider);
                }
                i = i + 1;
            }
        }
    }

    /**
     * Wraps a single tool row, showing only the tool's title, in a padded vertical container with
     * the dialog background color. Does nothing on null.
     */
    public void setToolsResult(me.garsavio.Common.Data40.Search.SmartSearchResultToolsItem toolsitem) {
        if (toolsitem != null) {
            android.widget.LinearLayout optionContainer = new android.widget.LinearLayout(this.getActivity());
            optionContainer.setOrientation(1);
            int padding = this.getActivity().getResources().getDimensionPixelSize(R.dimen.width_dp05);
            optionContainer.setBackgroundColor(this.getResources().getColor(R.color.gendor_default_dialog_background));
            optionContainer.setPadding(padding, padding, padding, padding);
            android.view.View cellView = this.getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);
            me.garsavio.Common.search.StringsCell stringsCell = new me.garsavio.Common.search.StringsCell();
            stringsCell.setViewForData(this.getActivity(), cellView, toolsitem.getTitle(), "");
            cellView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            cellView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.grouped_list_cell_height)));
            optionContainer.addView(cellView);
            cellView.setTag(toolsitem);
            cellView.setOnClickListener(this.mOnClickToolListener);
            this.addCell(optionContainer);
        }
    }

    /**
     * Draws every treatment as a row showing its name and information, with no cap on the count.
     * It does nothing for null or an empty list. Rows sit in the treat-card layout below its
     * title.
     */
    public void setTreatResult(me.garsavio.Common.Data40.Search.SmartSearchResultListItem<me.garsavio.Common.Data40.Search.SmartSearchTreat> treatInfo) {
        if (treatInfo != null && treatInfo.getSubResultList().size() != 0) {
            android.widget.LinearLayout cellContainer = (android.widget.LinearLayout) this.getActivity().getLayoutInflater().inflate(R.layout.view_search_result_treats, null);
            this.addCell(cellContainer);
            android.widget.TextView textViewTitle = (android.widget.TextView) cellContainer.findViewById(R.id.searchresult_treat_textview_title);
            textViewTitle.setText(treatInfo.getTitle());
            me.garsavio.Common.search.StringsCell stringsCell = new me.garsavio.Common.search.StringsCell();
            int i = 0;
            while (i < treatInfo.getSubResultList().size()) {
                me.garsavio.Common.Data40.Search.SmartSearchTreat smartSearchTreat = (me.garsavio.Common.Data40.Search.SmartSearchTreat)treatInfo.getSubResultList().get(i);
                android.view.View view = this.getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.grouped_list_cell_height));
                view.setLayoutParams(params);
                // The last row gets the lower background and every earlier one the middle
                // background; there is no separate upper style, so with one treatment that row
                // uses the lower background.
                if (i == treatInfo.getSubResultList().size() - 1) {
                    view.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
                } else {
                    view.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                }
                stringsCell.setViewForData(this.getActivity(), view, smartSearchTreat.getTreatName(), smartSearchTreat.getInfomation());
                cellContainer.addView(view);
                view.setTag(smartSearchTreat);
                view.setOnClickListener(this.mOnClickTreatListener);
                // Dividers separate rows only, so a single treatment gets none.
                if (i < treatInfo.getSubResultList().size() - 1) {
                    android.view.View divider = new android.view.View(this.getActivity());
                    divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    divider.setBackgroundResource(R.color.grouped_list_divider);
                    cellContainer.addView(divider);
                }
                i = i + 1;
            }
        }
    }
}
