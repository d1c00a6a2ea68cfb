/*
 * Opens an SNS share dialog for the activity's problem, with an SMS entry carrying the text and
 * the url and a WX session entry.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.SNSUtils.SNSDialogFragment;

final class ProblemShareClickListener
  implements View.OnClickListener
{
  final ProblemDetailActivity361 activity;

  ProblemShareClickListener(ProblemDetailActivity361 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String title = "";
    // With no detail loaded the title stays empty, so the share text is only the prefix.
    if (this.activity.mProblemDetail != null)
      title = this.activity.mProblemDetail.getProblemTitle();
    String shareText = this.activity.getShareTextPrefix() + title;
    // The url is a string resource followed directly by the problem id.
    String shareUrl = this.activity.getString(R.string.problem_share_url) + this.activity.getProblemId();
    SNSDialogFragment dialogFragment = new SNSDialogFragment(this.activity).addSMSshare(shareText + " " + shareUrl).addWXSessionSharePlatform(title, shareText, "", shareUrl);
    this.activity.showDialog(dialogFragment, "");
  }
}
