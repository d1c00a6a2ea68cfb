/*
 * Lets the user rate a doctor's answer to a problem and submit a review. A tap on submit runs
 * onAssessProblem, which turns the rating bar into a whole star count, checks the text against
 * star-dependent rules, then shows a loading dialog and sends an assess operation with a callback.
 * The problem id comes from the "f1" extra.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.Common.Network.WebOperations.AssessProblemOperation;
import me.garsavio.Common.Utility.DialogUtils;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@Deprecated
@UrlRoute(url = "garsavio://problem/assess/")
public class ClinicRemarkActivity extends CYDoctorNetworkActivity
{
    /**
     * Id of the loading dialog; showDialog and onCreateDialog use the same value as a literal, so
     * all three must match.
     */
    private static final int LOADING_DIALOG = 35122;
    private String content;
    private EditText contentEditText;
    private RatingBar mRatingBar;
    private String problemId;
    private int star;
    TextView suggTextView;

    final void onAssessProblem()
    {
        // Zero stars means the user has not rated yet, so a hint is shown and nothing is sent.
        if (mRatingBar.getRating() == 0.0F)
        {
            Toast.makeText(this, R.string.ask_doc_remark_ratingbar_sugg, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Exact comparisons map 1 to 4 to their own count; any other non-zero rating, such as
            // 5, falls through to 5.
            if (mRatingBar.getRating() == 1.0D)
            {
                this.star = 1;
            }
            else if (mRatingBar.getRating() == 2.0D)
            {
                this.star = 2;
            }
            else if (mRatingBar.getRating() == 3.0D)
            {
                this.star = 3;
            }
            else if (mRatingBar.getRating() == 4.0D)
            {
                this.star = 4;
            }
            else
            {
                this.star = 5;
            }
            this.content = this.contentEditText.getEditableText().toString().trim();
            // Ratings of 1 or 2 need text: e.g. star 2 with empty content fails this test and
            // shows the bad-review prompt below.
            if (((this.star != 1) && (this.star != 2)) || (this.content.length() != 0))
            {
                // A rating of 3 with no text asks for a reason; a rating of 4 or 5 may be sent
                // without text.
                if ((this.star == 3) && (this.content.length() == 0))
                {
                    new AlertDialog.Builder(this).setMessage("您给医生打了中评，请详述原因，帮助医生为您提供更好服务。")
                    .setPositiveButton("确定", null).show();
                }
                else if (this.content.length() > 500)
                {
                    // Text longer than 500 characters after trimming is refused.
                    Toast.makeText(this, R.string.ask_doc_remark_content_overflow, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    showDialog(35122);
                    // AssessCallback receives this activity to handle the reply.
                    getScheduler().sendOperation(new AssessProblemOperation(this.problemId, this.star, this.content, false, new AssessCallback(this)));
                }
            }
            else
            {
                new AlertDialog.Builder(this).setMessage("您给医生打了差评，请详述原因，帮助医生为您提供更好服务。")
                        .setPositiveButton("确定", null).show();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_doc_remark_view);
        this.problemId = getIntent().getStringExtra("f1");
        getNavigationBar().setTitle(getResources().getString(R.string.ask_doc_remark_title_string));
        this.mRatingBar = ((RatingBar) findViewById(R.id.ask_doc_remark_ratingBar));
        this.contentEditText = ((EditText) findViewById(R.id.ask_doc_remark_view_editText));
        this.suggTextView = ((TextView) findViewById(R.id.ask_doc_remark_sugg_textView));
        findViewById(R.id.ask_doc_remark_submit_textView).setOnClickListener(new AssessClickListener(this));
        this.mRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }

    protected Dialog onCreateDialog(int id)
    {
        if (id == 35122)
        {
            // The progress dialog is built with an AssessCancelListener bound to this activity.
            return DialogUtils.createProgressDialog(this, getString(R.string.loading), new AssessCancelListener(this));
        }
        else
        {
            return super.onCreateDialog(id);
        }
    }
}
