/*
 * Activity counterpart of the fragment's link handler for problem text. Web links get a confirm
 * dialog that passes the url to UrlConfirmClickListener. Other links are split into a type and an
 * id and routed to another screen. Diseases open Level2SearchResultActivity directly with extra
 * "z7" and "z4" arguments, while checkups and drugs go through ActivityRouter scheme paths. Other
 * types show a short toast.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.AlertDialog;
import android.widget.Toast;

import java.net.URLDecoder;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.Common.span.UrlClickableSpan;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class ProblemDetailUrlClickListener
  implements UrlClickableSpan.OnUrlClickListener
{
  final ProblemDetailActivity361 activity;

  ProblemDetailUrlClickListener(ProblemDetailActivity361 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClickUrl(String url, String linkText)
  {
    if ((url.startsWith("http")) || (url.startsWith("https")))
    {
      new AlertDialog.Builder(this.activity).setMessage(R.string.problem_no_detail).setPositiveButton(R.string.ok, new UrlConfirmClickListener(this, url)).setNegativeButton(R.string.cancel, null).create().show();
      return;
    }
    String[] pathParts = url.substring(2 + url.indexOf("//")).split("/");
    // Links with fewer than three parts are dropped without any message.
    if (pathParts.length < 3)
      return;
    String type = pathParts[1];
    String itemId = pathParts[2];
    // The decoded link text is sent under "z1" for every type, and for diseases also under "z7".
    String decodedText = URLDecoder.decode(linkText);
    // This first test sends types outside the known set to the toast; the else-if chain then picks
    // the screen for the rest.
    if ((!type.equals("disease")) && (!type.equals("drug")) && (!type.equals("checkup")) && (!type.equals("7")))
      Toast.makeText(this.activity, R.string.problem_no_detail, Toast.LENGTH_SHORT).show();
    else if (type.equals("disease"))
      ActivityLauncher.open(this.activity, Level2SearchResultActivity.class, new Object[] { "z0", itemId, "z1", decodedText, "z7", decodedText, "z4", "disease" });
    else if (type.equals("checkup"))
      ActivityRouter.open(this.activity, "garsavio://knowledge/checkup/detail_40/", new Object[] { "z0", itemId, "z1", decodedText });
    else if (type.equals("drug"))
      ActivityRouter.open(this.activity, "garsavio://knowledge/drug/detail_40/", new Object[] { "z0", itemId, "z1", decodedText });
    else
      Toast.makeText(this.activity, R.string.problem_no_detail, Toast.LENGTH_SHORT).show();
  }
}
