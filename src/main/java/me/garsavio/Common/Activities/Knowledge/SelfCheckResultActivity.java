/*
 * Shows symptom self-check results: the diseases the server returns as possible, drawn as chained
 * arc charts, and up to five similar problems, under a one-line summary of the query. parseExtras
 * marks the launch symptom as chosen and adds it to mSymptoms. A search runs at start, on retry
 * and after the condition dialog submits. Each search rebuilds the summary and sends only the
 * chosen symptoms, with age and gender, through SelfCheckOperation. showSearchResult fills both
 * result areas. It then trims mSymptoms to the chosen entries and appends server-suggested
 * symptoms as unchosen; the next condition dialog receives that list. Age is kept between visits
 * in the k2 preference.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.Knowledge.PossibleDisease;
import me.garsavio.Common.Data40.Knowledge.SymptomCheckResult;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Db.DbDataType.Symptom;
import me.garsavio.Common.Db.SymptomDbHelper;
import me.garsavio.Common.Dialog.SelfCheckConditionDialog;
import me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.Common.Network.WebOperations40.SelfCheckOperation;
import me.garsavio.Common.Widget.ArcView;
import me.garsavio.Common.search.SearchProblemCell;
import me.garsavio.Common.search.symptom.PossibleDiseaseCell;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 搜索结果
 * 
 */
@UrlRoute(url = "garsavio://knowledge/selfcheck/")
@LayoutId(idStr = "activity_selfcheck_result")
public class SelfCheckResultActivity extends CYDoctorNetworkActivity40 implements
        SelfCheckConditionDialog.SubmitQueryListener,
        GarsavioLoadingFragment.RetryCallback {

    /**
     * Filled from extra z3. setQueryText shows 2 as 女 and any other value as 男. onSubmitQuery can
     * overwrite it.
     */
    @ExtraBinding(key = "z3")
    private int mGender;
    @ViewInject(idStr = "selfcheckresult_textview_question")
    private TextView mQuestionView;
    @ViewInject(idStr = "selfcheckresult_layout_diseases")
    private LinearLayout mDiseasesLayout;
    @ViewInject(idStr = "selfcheckresult_layout_problems")
    private LinearLayout mProblemsLayout;
    /**
     * Hidden by startSearch while a request is running.
     */
    @ViewInject(idStr = "selfcheckresult_layout_search_result")
    View mResultLayout;
    /**
     * Filled from extra z13. It must be present, because parseExtras, onSubmitProblem and
     * onViewMoreProblems dereference it without a null check.
     */
    @ExtraBinding(key = "z13")
    private Symptom mSymptom;
    /**
     * -1 means no known age, and setQueryText then leaves age out. onContinueCreate loads it from
     * k2 and onDestroy saves it back.
     */
    private int mAge = -1;
    /**
     * Upper bound on the problem rows that setProblemResult adds, whatever the result size.
     */
    private static final int MAX_PROBLEMS = 5;

    /**
     * Every symptom handed to the condition dialog. Only entries with isChosen set are sent to the
     * server and shown in the summary.
     */
    private ArrayList<Symptom> mSymptoms = new ArrayList<Symptom>();
    /**
     * Shared by all disease rows and arc sections. Each of those views gets its PossibleDisease as
     * its tag before this listener is attached.
     */
    private View.OnClickListener mOnClickDiseaseListener = new PossibleDiseaseClickListener(this);
    /**
     * Shared by all problem rows. Each row is tagged with its SmartSearchProblem before this
     * listener is attached.
     */
    private View.OnClickListener mOnClickProblemListener = new SmartSearchProblemClickListener(this);

    protected void addCell(View view) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width cell with wrapped
        // height.
        addCell(view, new LinearLayout.LayoutParams(-1, -2));
    }

    protected void addCell(View view, LinearLayout.LayoutParams lp) {
        // Every cell gets a margin10 gap above it. The caller's params object is changed in place.
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.margin10);
        view.setLayoutParams(lp);
        mDiseasesLayout.addView(view,lp);
    }
    /**
     * 产生疾病搜索结果的view。
     * 
     * @param disease 对应疾病
     * @param position 结果在所有结果中的位置，用于确定背景可能度颜色
     * @param cell 搜索结果view的适配器
     * @return 搜索结果的View
     */
    protected View getDiseaseResultView(PossibleDisease disease, int position,
            PossibleDiseaseCell cell) {
        View view = getLayoutInflater().inflate(R.layout.cell_searchresult_possible_disease, null);
        cell.setViewForData(this, view, disease);

        View poss = view.findViewById(R.id.cell_searchresult_possible_disease_view_possibility);
        // Positions 0 to 3 use the backgrounds possibility_bar_bkg_1 to _4, looked up by name; for
        // example, position 2 uses possibility_bar_bkg_3. Any later position reuses
        // possibility_bar_bkg_4.
        if (position < 4) {
            int id = getResources().getIdentifier("possibility_bar_bkg_" + (position + 1),
                    "drawable", getPackageName());
            poss.setBackgroundResource(id);
        } else {
            poss.setBackgroundResource(R.drawable.possibility_bar_bkg_4);
        }

        view.setTag(disease);
        view.setOnClickListener(mOnClickDiseaseListener);

        return view;
    }

    @ClickHandler(idStr = "selfcheckresult_button_question_add")
    protected void onChangeSearchCondition(View view) {
        // The dialog starts from the current age, gender and full symptom list, and reports its
        // choices back through onSubmitQuery.
        showDialog(
                new SelfCheckConditionDialog().setAge(mAge)
                        .setGender(mGender)
                        .setSymptoms(mSymptoms)
                        .setOnSubmitQueryListener(this),
                "");
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.knowledge_tab_symptoms);
        // Last saved age, or -1 when nothing has been stored under k2.
        mAge = PreferenceUtil.get(this, "k2", -1).intValue();
        // The loading fragment's retry button reaches onRetryClicked, which repeats the search
        // with the current conditions.
        getLoadingFragment().setCallback(this);
        startSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores the age, which the dialog may have changed, for the next time this screen opens.
        PreferenceUtil.set(this, "k2", mAge);
    }

    @Override
    public void onRetryClicked() {
        startSearch();
    }

    @ClickHandler(idStr = "selfcheckresult_button_submit_problem")
    protected void onSubmitProblem(View view) {
        // Passes h0 as 0 and the launch symptom's name as z7. The other chosen symptoms are not
        // included.
        ActivityLauncher.open(this, MineProblemDetailActivity.class,
                "h0", 0,
                "z7", mSymptom.getName());
    }

    @Override
    public void onSubmitQuery(int age, int gender, List<Symptom> symptoms) {
        // Replaces all conditions with the dialog's choices. The given symptoms are copied into
        // mSymptoms rather than kept as a reference, and then a new search starts.
        mAge = age;
        mGender = gender;
        mSymptoms.clear();
        mSymptoms.addAll(symptoms);
        startSearch();
    }

    @ClickHandler(idStr = "selfcheckresult_layout_more_problem")
    protected void onViewMoreProblems(View view) {
        // Similar problems are looked up only by the launch symptom's name under z7.
        // SimilarProblemsActivity passes that extra on to its fragment.
        ActivityLauncher.open(this, SimilarProblemsActivity.class, 
                "z7", mSymptom.getName());
    }

    // 解析extras
    @Override
    protected void parseExtras() {
        super.parseExtras();
        // The launch symptom is always part of the search: it is marked chosen and added to
        // mSymptoms.
        mSymptom.setChosen(true);
        mSymptoms.add(mSymptom);
    }

    /**
     * 设置疾病的搜索结果
     * 
     * @param diseases
     */
    public void setDiseaseResult(final ArrayList<PossibleDisease> diseases) {
        // For a null or empty list, the disease area is hidden and its old children are left as
        // they are.
        if (diseases == null || diseases.size() == 0) {
            mDiseasesLayout.setVisibility(View.GONE);
            return;
        }

        mDiseasesLayout.setVisibility(View.VISIBLE);
        mDiseasesLayout.removeAllViews();
        // Builds a bordered vertical container, padded by width_dp05 on every side, around the
        // summary cell. It is added through addCell, so it gets the top margin.
        LinearLayout parentLayout = new LinearLayout(this);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundResource(R.drawable.grouped_list_bkg_40_2);
        int width = getResources().getDimensionPixelSize(R.dimen.width_dp05);
        parentLayout.setPadding(width, width, width, width);
        View view = getLayoutInflater().inflate(R.layout.cell_search_possible_diseases, null);
        parentLayout.addView(view);
        addCell(parentLayout);

        ((TextView) view.findViewById(R.id.cell_search_possible_disease_textview_summary))
                .setText("提到的可能性");
        ((TextView) view.findViewById(R.id.cell_search_possible_disease_textview_1st)).setText(
                diseases.get(0).getDiseaseName());
        ((TextView) view.findViewById(R.id.cell_search_possible_disease_textview_samples_large))
                .setText(String.format("%d%%", (int) (100 * diseases.get(0).getPossibility())));
        // Looked up from the activity root, not from the inflated cell. This works because addCell
        // has already attached the cell.
        View presentView = findViewById(R.id.cell_search_possible_disease_textview_samples_large_title);
        presentView.setVisibility(View.GONE);

        ArcView largeArc = (ArcView) view.findViewById(R.id.cell_search_possible_diseases_arc_large);
        largeArc.setDegreeTo(270);
        // The large arc always ends at 270 degrees. With possibility 0.4 it spans 126 to 270 (270
        // - 144), and the label reads (int)(100 * 0.4) = 40%. The cast truncates, so 0.567 shows
        // as 56%.
        int fromDegree = (int) (270 - 360 * diseases.get(0).getPossibility());
        largeArc.setDegreeFrom(fromDegree);

        View layoutLarge = view.findViewById(R.id.cell_search_possible_disease_layout_large);
        layoutLarge.setTag(diseases.get(0));
        layoutLarge.setOnClickListener(mOnClickDiseaseListener);

        // Running start angle, so each small arc begins where the previous one ended.
        int startDegree = fromDegree;

        // With one disease, both small sections are hidden and the subtitle becomes 最多.
        if (diseases.size() == 1) {
            view.findViewById(R.id.cell_search_possible_disease_layout_small).setVisibility(
                    View.GONE);
            view.findViewById(R.id.cell_search_possible_disease_layout_lowersmall).setVisibility(
                    View.GONE);
            ((TextView) view.findViewById(R.id.cell_search_possible_disease_textview_subtitle))
                    .setText("最多");
        } else {
            ((TextView) view.findViewById(R.id.cell_search_possible_disease_textview_subtitle))
                    .setText("其中");
            // With exactly two diseases, the second uses the single small section. For example, a
            // possibility of 0.25 after the 0.4 above spans 36 to 126.
            if (diseases.size() == 2) {
                View layoutSmall = view
                        .findViewById(R.id.cell_search_possible_disease_layout_small);
                layoutSmall.setTag(diseases.get(1));
                layoutSmall.setOnClickListener(mOnClickDiseaseListener);

                view.findViewById(R.id.cell_search_possible_disease_layout_lowersmall)
                        .setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.cell_search_possible_disease_textview_2nd))
                        .setText(diseases.get(1).getDiseaseName());
                ((TextView) view
                        .findViewById(R.id.cell_search_possible_disease_textview_samples_small))
                        .setText(String.format("%d%%", (int) (100 * diseases.get(1)
                                .getPossibility())));

                ArcView smallArc = (ArcView) view
                        .findViewById(R.id.cell_search_possible_diseases_arc_small);
                smallArc.setDegreeTo(startDegree);
                smallArc.setDegreeFrom((int) (startDegree - 360 * diseases.get(1).getPossibility()));
            } else {
                // With three or more diseases, every disease from index 1 on, including the
                // second, gets its own small-arc cell in the lower container. The single small
                // section is hidden.
                LinearLayout layoutLowerSmallContainer = (LinearLayout) view
                        .findViewById(R.id.cell_search_possible_disease_layout_lowersmallcontainer);

                view.findViewById(R.id.cell_search_possible_disease_layout_small).setVisibility(
                        View.GONE);

                for (int index = 1; index < diseases.size(); index++) {
                    PossibleDisease disease = diseases.get(index);

                    View diseaseView = getLayoutInflater().inflate(
                            R.layout.cell_search_possible_diseases_small_arc, null);
                    diseaseView.setTag(disease);
                    diseaseView.setOnClickListener(mOnClickDiseaseListener);

                    ((TextView) diseaseView
                            .findViewById(R.id.cell_search_possible_disease_textview_name))
                            .setText(disease.getDiseaseName());
                    ((TextView) diseaseView
                            .findViewById(R.id.cell_search_possible_disease_textview_samples))
                            .setText(String.format("%d%%",
                                    (int) (100 * diseases.get(index).getPossibility())));

                    ArcView arcView = (ArcView) diseaseView
                            .findViewById(R.id.cell_search_possible_diseases_arc_small);
                    arcView.setDegreeTo(startDegree);
                    // startDegree moves down by each disease's share, so the arcs stack without
                    // overlapping: 0.4, 0.25 and 0.1 give 126–270, 36–126 and 0–36.
                    startDegree = (int) (startDegree - 360 * disease.getPossibility());
                    arcView.setDegreeFrom(startDegree);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            -1, -2);
                    // Each cell gets weight 1, with margin20 above and below.
                    lp.weight = 1;
                    lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin20);
                    lp.topMargin = getResources().getDimensionPixelSize(R.dimen.margin20);
                    diseaseView.setLayoutParams(lp);

                    layoutLowerSmallContainer.addView(diseaseView);

                    // A 1-pixel-wide, full-height gray divider follows every cell, including the
                    // last one.
                    View divider = new View(this);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(1, -1));
                    divider.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                    layoutLowerSmallContainer.addView(divider);
                }
            }
        }
    }

    /**
     * 设置疾病的搜索结果
     * 
     * @param diseases
     */
    protected void setDiseaseResult1(ArrayList<PossibleDisease> diseases) {
        // Clears the layout by removing index 0 once for each original child.
        int nOldCount = mDiseasesLayout.getChildCount();
        for (int i = 0; i < nOldCount; i++) {
            mDiseasesLayout.removeViewAt(0);
        }

        // The list must not be null here. An empty list hides the layout.
        if (diseases.size() == 0) {
            mDiseasesLayout.setVisibility(View.GONE);
            return;
        }

        mDiseasesLayout.setVisibility(View.VISIBLE);

        PossibleDiseaseCell cell = new PossibleDiseaseCell();
        for (int i = 0; i < diseases.size(); i++) {
            PossibleDisease bean = diseases.get(i);

            // 填充数据
            View view = this.getDiseaseResultView(bean, i, cell);

            // The background depends on the row's position, so the rows form one grouped block: a
            // single cell, or an upper, middle and lower cell.
            if (diseases.size() == 1) {
                // 只有一个数据
                view.setBackgroundResource(R.drawable.grouped_list_single_cell_bkg);
            } else {
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.grouped_list_upper_cell_bkg_40);
                } else if (i == diseases.size() - 1) {
                    view.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
                } else {
                    view.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                }
            }

            mDiseasesLayout.addView(view);
            view.setTag(diseases.get(i));

            // 画分割线
            if (i < (diseases.size() - 1)) {
                View bar2 = new View(this);
                bar2.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                bar2.setBackgroundResource(R.color.grouped_list_divider);
                mDiseasesLayout.addView(bar2);
            }
        }
    }

    // 显示问题的搜索结果
    protected void setProblemResult(ArrayList<SmartSearchProblem> problems) {
        // The layout keeps three fixed children: the first two and the last. Old result rows and
        // dividers sit between them from index 2 on, so removing index 2 count times clears them.
        // For example, after two earlier results there are 7 children, and 4 removals leave 3.
        int count = mProblemsLayout.getChildCount() - 3;
        for (int i = 0; i < count; i++) {
            mProblemsLayout.removeViewAt(2);
        }

        // For a null or empty list, the section is hidden after the old rows have already been
        // removed.
        if (problems == null || problems.size() == 0) {
            mProblemsLayout.setVisibility(View.GONE);
            return;
        } else {
            mProblemsLayout.setVisibility(View.VISIBLE);
            View morelayout = mProblemsLayout.findViewById(R.id.selfcheckresult_layout_more_problem);
            ((TextView) morelayout.findViewById(R.id.cell_strings_textview_title))
                    .setText(R.string.searchresult_view_more_problems);

            SearchProblemCell parceler = new SearchProblemCell();
            // Stops at MAX_PROBLEMS, so 8 results still produce 5 rows.
            for (int i = 0; i < problems.size() && i < MAX_PROBLEMS; i++) {
                SmartSearchProblem problem = problems.get(i);

                // 填充数据
                View view = this.getLayoutInflater().inflate(R.layout.cell_searchresult_problem,
                        null);
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                parceler.setViewForData(this, view, problem);
                view.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                // Each row and its divider is inserted before the last child, so that fixed row
                // stays at the bottom and results keep their order.
                mProblemsLayout.addView(view, mProblemsLayout.getChildCount() - 1);

                view.setTag(problem);
                view.setOnClickListener(mOnClickProblemListener);

                // 画分割线
                View bar2 = new View(this);
                bar2.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                bar2.setBackgroundResource(R.color.grouped_list_divider);
                mProblemsLayout.addView(bar2, mProblemsLayout.getChildCount() - 1);
                
            }
        }
    }

    /**
     * 显示搜索条件
     */
    protected void setQueryText() {
        StringBuilder builder = new StringBuilder();
        // Example: gender 2, age 30 and chosen symptoms A and B give "女,30岁,A,B". With no known
        // age, it is "女,A,B".
        String gender = (mGender == 2) ? "女" : "男";
        builder.append(gender).append(",");

        if (mAge >= 0) {
            builder.append(mAge).append("岁,");
        }

        int numchosen = 0;
        // Only the first three entries of mSymptoms are checked. A chosen symptom further down is
        // left out of the summary but is still sent by startSearch.
        for (int i = 0; i < mSymptoms.size() && i < 3; ++i) {
            if (mSymptoms.get(i).isChosen()) {
                if (numchosen > 0) {
                    builder.append(",");
                }
                builder.append(mSymptoms.get(i).getName());
                numchosen += 1;
            }
        }

        mQuestionView.setText(builder);
    }

    /**
     * 显示结果
     * 
     * @param result 搜索结果
     */
    protected void showSearchResult(SymptomCheckResult result) {
        setDiseaseResult(result.getDiseases());
        setProblemResult(result.getProblemsList());

        // 只保留选中的条件
        int i = 0;
        // Trims mSymptoms to its chosen entries in place. i moves forward only past kept entries,
        // and checked counts the original size, so each entry is visited once. For example, with
        // [A chosen, B not, C chosen], B is removed at i = 1, then C moves to index 1 and is kept.
        int count = mSymptoms.size();
        for (int checked = 0; checked < count; checked++) {
            if (mSymptoms.get(i).isChosen()) {
                i++;
            } else {
                mSymptoms.remove(i);
            }
        }

        // 将其他症状加入
        if (result.getOtherSymptoms() != null) {
            // Each symptom id suggested by the server is named from the local symptom database and
            // appended as unchosen. Ids with no stored name are skipped.
            for (Integer symptomId : result.getOtherSymptoms()) {
                for (Symptom symptom : mSymptoms) {
                    if (symptomId != symptom.getId()) {
                    }
                }

                SymptomDbHelper symptomDbHelper = SymptomDbHelper
                        .getInstance(getApplicationContext());
                String symptomName = symptomDbHelper.getSymptomName(symptomId);
                if (symptomName != null) {
                    Symptom symptom = new Symptom();
                    symptom.setId(symptomId);
                    symptom.setName(symptomName);
                    symptom.setChosen(false);
                    mSymptoms.add(symptom);
                }
            }
        }
    }

    /**
     * 开始搜索症状
     */
    protected void startSearch() {
        // The summary is rebuilt before the request, so it always matches the conditions being
        // sent.
        setQueryText();

        // Unchosen symptoms stay in mSymptoms so the dialog can still show them, but they are not
        // sent.
        ArrayList<Symptom> chosen = new ArrayList<Symptom>();
        for (Symptom s : mSymptoms) {
            if (s.isChosen()) {
                chosen.add(s);
            }
        }

        getLoadingFragment().showLoading();
        mResultLayout.setVisibility(View.GONE);
        getScheduler().sendOperation(new SelfCheckOperation(chosen, mAge, mGender,
                new SelfCheckResultCallback(this)));
    }
}
