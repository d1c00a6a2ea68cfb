/*
 * Shows the detail of someone else's problem, adding a favourite toggle in the action bar and,
 * until the user takes it, a satisfaction survey footer on the content list. Each content refresh
 * rebuilds the favourite icon and swaps the survey footer; the favour callback toasts the outcome
 * and refreshes the icon; a survey result on request 49 marks the daily survey taken and drops the
 * footer. The favourite state is read back from FavorProblemManager each time rather than kept
 * here.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.Survey;
import me.garsavio.Common.DataManager.SurveyManager;
import me.garsavio.Common.favor.FavorManager;
import me.garsavio.Common.favor.FavorProblemManager;
import me.garsavio.Common.Utility.DialogUtils;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_others_problem_detail")
@Deprecated
@UrlRoute(url = "garsavio://problem/others/")
public class OthersProblemDetailActivity361 extends ProblemDetailActivity361 implements FavorManager.OnFavorReturnListener
{
    /**
     * Dialog ids for favouring and unfavouring; onCreateDialog matches them as the literals 7793
     * and 7792.
     */
    private static final int FAVOR_PROBLEM = 7793;
    /**
     * Name of the dialog closed when a favour operation returns.
     */
    public static final String SUBMITING_DIALOG = "di";
    private static final int UNFAVOR_PROBLEM = 7792;
    /**
     * One listener reused for every rebuild of the favourite icon.
     */
    View.OnClickListener mFavorListener;
    /**
     * Survey footer currently on the list, or null when none is attached.
     */
    private View mSurveyView;
    protected CheckedTextView mFavorButton = null;

    /**
     * Returns a survey footer view, or null once the problem-detail survey is taken. If a daily
     * survey exists the listener gets mode 1 and that survey, otherwise mode 2 and null; the title
     * uses the daily survey's own title only when it is non-empty, else the default text.
     */
    private View getSurveyView()
    {
        boolean notTaken = false;
        boolean dailySurveyMode = false;
        boolean emptySurveyMode = false;
        Survey dailySurvey = null;
        if (SurveyManager.getInstance(this).getDailySurvey() != null)
        {
            if (!SurveyManager.getInstance(this).isProblemDetailSurveyTaken())
            {
                notTaken = true;
            }
            if (notTaken)
            {
                dailySurveyMode = true;
                dailySurvey = SurveyManager.getInstance(this).getDailySurvey();
            }
        }
        else
        {
            if (!SurveyManager.getInstance(this).isProblemDetailSurveyTaken())
            {
                notTaken = true;
            }
            if (notTaken)
            {
                emptySurveyMode = true;
            }
        }
        if (notTaken)
        {
            // Looks up the inflater by its service name and inflates with no parent, since the
            // view is later added as a list footer.
            LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
            View surveyView = inflater.inflate(R.layout.satisfaction_survey_simple_view, null);
            if ((dailySurveyMode) && (dailySurvey != null) && (!dailySurvey.isEmpty()))
            {
                TextView titleTextView = (TextView) surveyView.findViewById(R.id.title);
                titleTextView.setText(dailySurvey.getSurveyTitle());
            }
            else
            {
                TextView titleTextView = (TextView) surveyView.findViewById(R.id.title);
                titleTextView.setText(R.string.satisfaction_survey);
            }
            SurveyClickListener surveyClickListener = new SurveyClickListener(this, dailySurveyMode ? 1 : (emptySurveyMode ? 2 : 0), dailySurvey);
            surveyView.setOnClickListener(surveyClickListener);
            return surveyView;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns false here, so updateContentList takes its favourite and survey branch.
     */
    protected boolean isProblemMine()
    {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 49:
            {
                if (resultCode == RESULT_OK)
                {
                    // Only a RESULT_OK reply on request 49 records the survey; other result codes
                    // leave the footer in place.
                    SurveyManager.getInstance(this).dailySurveyTaken();
                    if (this.mSurveyView != null)
                    {
                        this.mCommonListView.getListView().removeFooterView(this.mSurveyView);
                        this.mSurveyView = null;
                    }
                }
                break;
            }
            default:
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setTitle("问题详情");
        getCYSupportActionBar().setRightNaviView(R.layout.view_knowledge_pedia_action_bar_right);
        getCYSupportActionBar().showImageNaviBtn(R.id.action_bar_imagebutton_share, false);
        this.mFavorButton = ((CheckedTextView) getCYSupportActionBar().getView().findViewById(R.id.action_bar_imagebutton_favor));
        // The favourite state appears on image view 1 instead of this button.
        this.mFavorButton.setVisibility(View.GONE);
        this.mFavorListener = new FavorClickListener(this);
        updateFavorButton(this.mFavorListener);
        getCYSupportActionBar().showImageView1(true);
    }

    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case 7792:
            {
                return DialogUtils.createProgressDialog(this, getString(R.string.delete_problem_into), null);
            }
            case 7793:
            {
                return DialogUtils.createProgressDialog(this, getString(R.string.collect_problem_info), null);
            }
        }
        // Any other id is left to the parent class.
        return super.onCreateDialog(id);
    }

    public void onOperationFavorReturn(String problemId, boolean succeed)
    {
        // The favoured state is read after the operation and picks the message: e.g. favoured and
        // succeeded gives favor_add_ok, not favoured and failed gives favor_remove_failed.
        boolean isFavored = FavorProblemManager.getInstance(getApplicationContext()).isFavored(getProblemId());
        int message;
        if (isFavored)
        {
            if (succeed)
            {
                message = R.string.favor_add_ok;
            }
            else
            {
                message = R.string.favor_add_failed;
            }
        }
        else {
            if (succeed)
            {
                message = R.string.favor_remove_ok;
            }
            else
            {
                message = R.string.favor_remove_failed;
            }
        }
        showToast(getString(message));
        updateFavorButton(this.mFavorListener);
        dismissDialog(SUBMITING_DIALOG);
    }

    /**
     * Empty override, so this class sets up no bottom panel.
     */
    protected void setBottomPanel()
    {

    }

    protected void updateContentList()
    {
        super.updateContentList();
        if (!isProblemMine())
        {
            updateFavorButton(this.mFavorListener);
            // The old footer is removed first so repeated refreshes never stack two survey
            // footers.
            if (this.mSurveyView != null)
            {
                this.mCommonListView.getListView().removeFooterView(this.mSurveyView);
                this.mSurveyView = null;
            }
            this.mSurveyView = getSurveyView();
            if (this.mSurveyView != null)
            {
                this.mCommonListView.getListView().addFooterView(this.mSurveyView);
            }
        }
    }

    protected void updateFavorButton(View.OnClickListener favorListener)
    {
        // Chooses the filled or outline favourite drawable from the stored state; the same
        // listener is attached either way.
        boolean isFavored = FavorProblemManager.getInstance(getApplicationContext()).isFavored(getProblemId());
        if (isFavored)
        {
            getCYSupportActionBar().setImageView1(R.drawable.gendor_favor_icon_favored, favorListener);
        }
        else
        {
            getCYSupportActionBar().setImageView1(R.drawable.gendor_favor_icon, favorListener);
        }
    }
}
