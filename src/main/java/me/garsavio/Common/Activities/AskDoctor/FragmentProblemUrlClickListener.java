/*
 * Handles taps on links inside the fragment's problem text. Web links get a confirmation dialog
 * whose OK button hands the url to FragmentUrlConfirmClickListener. Other links are split into a
 * type and an id and routed to a disease, checkup or drug detail screen through ActivityRouter.
 * Unknown types show a toast.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.AlertDialog;

import java.net.URLDecoder;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.span.UrlClickableSpan;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class FragmentProblemUrlClickListener
  implements UrlClickableSpan.OnUrlClickListener
{
  final ProblemDetailFragment fragment;

  FragmentProblemUrlClickListener(ProblemDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClickUrl(String url, String linkText)
  {
    if ((url.startsWith("http")) || (url.startsWith("https")))
    {
      new AlertDialog.Builder(this.fragment.getActivity()).setMessage(R.string.problem_no_detail).setPositiveButton(R.string.ok, new FragmentUrlConfirmClickListener(this, url)).setNegativeButton(R.string.cancel, null).create().show();
      return;
    }
    String[] pathParts = url.substring(2 + url.indexOf("//")).split("/");
    // Links with fewer than three parts are ignored with no feedback.
    if (pathParts.length < 3)
      return;
    String type = pathParts[1];
    String itemId = pathParts[2];
    // The decoded link text is passed with the id under the "z1" key.
    String decodedText = URLDecoder.decode(linkText);
    if ((!type.equals("disease")) && (!type.equals("drug")) && (!type.equals("checkup")) && (!type.equals("7")))
      this.fragment.showToast(R.string.problem_no_detail);
    else if (type.equals("disease"))
      ActivityRouter.open(this.fragment, "garsavio://knowledge/disease/detail/", new Object[] { "z0", itemId, "z1", decodedText });
    else if (type.equals("checkup"))
      ActivityRouter.open(this.fragment, "garsavio://knowledge/checkup/detail_40/", new Object[] { "z0", itemId, "z1", decodedText });
    else if (type.equals("drug"))
      ActivityRouter.open(this.fragment, "garsavio://knowledge/drug/detail_40/", new Object[] { "z0", itemId, "z1", decodedText });
    else
      this.fragment.showToast(R.string.problem_no_detail);
  }
}
