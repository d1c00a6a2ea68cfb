/*
 * Shows the result page after a problem is submitted: it reads the problem id and a result message
 * from the launch extras, shows that message, and wires the related-info text and the corner view
 * to their click listeners.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorActivity;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://problem/response/")
@Deprecated
public class AskProblemResponseActivity extends CYDoctorActivity
{
    private int mChannelInfoId;
    private String mChannelInfoName;
    private String mChannelInfoType;
    String mProblemId;
    private String mResult;

    public AskProblemResponseActivity()
    {
        this.mChannelInfoType = "d";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ask_problem_response);
        getNavigationBar().setTitle("提交成功");
        TextView textRelatedInfo = (TextView) findViewById(R.id.related_info);
        TextView textRelatedChannel = (TextView) findViewById(R.id.related_channel);
        // getExtras returns null when the intent carries no extras, so this screen has to be
        // launched with the "f1" and "h2" extras.
        Bundle bundle = getIntent().getExtras();
        this.mProblemId = bundle.getString("f1");
        this.mResult = bundle.getString("h2");
        // This listener is built here but only attached to the hidden channel view.
        AskProblemResponseClickListener clickListener = new AskProblemResponseClickListener(this);
        // The channel link stays hidden even though it keeps a click listener.
        textRelatedChannel.setVisibility(View.GONE);
        textRelatedChannel.setOnClickListener(clickListener);
        textRelatedInfo.setOnClickListener(new RelatedProblemClickListener(this));
        findViewById(R.id.corner).setOnClickListener(new OpenMainClickListener(this));
        TextView exceedLimitTextView = (TextView) findViewById(R.id.exceed_limit_text);
        // The text shown is the "h2" extra.
        exceedLimitTextView.setVisibility(View.VISIBLE);
        exceedLimitTextView.setText(this.mResult);
    }
}
