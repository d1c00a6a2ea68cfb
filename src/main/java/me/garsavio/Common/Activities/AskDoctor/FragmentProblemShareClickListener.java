/*
 * Builds and shows a share dialog for the fragment's problem, with an SMS entry and a WX entry.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Utility.ShareHelper;

final class FragmentProblemShareClickListener
  implements View.OnClickListener
{
  final ProblemDetailFragment fragment;

  FragmentProblemShareClickListener(ProblemDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    String problemTitle = this.fragment.mProblemDetail.getProblemTitle();
    // An empty or null title makes the click do nothing.
    if (!TextUtils.isEmpty(problemTitle))
    {
      // Titles over 50 characters are cut: a 70-character title keeps its first 50, while one of
      // exactly 50 is kept whole.
      String shortTitle = problemTitle.length() > 50 ? problemTitle.substring(0, 50) : problemTitle;
      ShareHelper shareHelper = new ShareHelper(this.fragment.getActivity());
      String shareText = this.fragment.getString(R.string.problem_share_prefix) + shortTitle;
      String shareUrl = HostManager.getInstance(this.fragment.getActivity()).onlineHost() + "/problem/" + this.fragment.getProblemId();
      // The SMS text ends with the detail's share link, while the WX entry uses the URL built from
      // the online host, "/problem/" and the problem id.
      shareHelper.addSMSshare(shareText + "\n" + this.fragment.mProblemDetail.getShareLink());
      shareHelper.addWXShare(this.fragment.mProblemDetail.getProblemTitle(), shareText, null, shareUrl);
      shareHelper.showShareDialog();
    }
  }
}
