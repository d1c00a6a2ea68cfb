/*
 * Handles the result of looking up a medical term for the activity. Either outcome first dismisses
 * dialog 71. On success it maps a DiseaseInfo, CheckupInfo or DrugDetailInfo onto name, alias and
 * description, plus an image url and effect label for drugs. It then passes these, the title and
 * the raw response to showResultDialog. Failures show a toast.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.DiseaseInfo;
import me.garsavio.Common.Data.DrugDetailInfo;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.CheckupInfo;

final class MedicalInfoLoadCallback
  implements WebOperation.OperationCallback
{
  final ProblemDetailActivity361 activity;
  final String title;

  MedicalInfoLoadCallback(ProblemDetailActivity361 activity, String title)
  {
    this.activity = activity;
    this.title = title;
  }

  @Override
  public final void operationExecutedFailed(WebOperation operation, Exception exception)
  {
    // Any exception here, including one from dismissDialog, is caught and dropped, so this handler
    // does not throw.
    try
    {
      this.activity.dismissDialog(71);
      // With no exception a generic network error string is shown; otherwise the exception's
      // toString text.
      if (exception == null)
        this.activity.showToast(R.string.default_network_error);
      else
        this.activity.showToast(exception.toString());
    }
    catch (Exception ignored)
    {
    }
  }

  @Override
  public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
  {
    try
    {
      this.activity.dismissDialog(71);
      Object responseContent = result.getResponseContent();
      // Fields start as empty strings and a null image url, so an unrecognised response type still
      // reaches showResultDialog with these defaults.
      String name = "";
      String alias = "";
      String effectLabel = "";
      String description = "";
      String imageUrl = null;
      if ((responseContent instanceof DiseaseInfo))
      {
        DiseaseInfo diseaseInfo = (DiseaseInfo)responseContent;
        name = diseaseInfo.getName();
        description = diseaseInfo.getDescription();
        alias = diseaseInfo.getAlias();
      }
      else if ((responseContent instanceof CheckupInfo))
      {
        CheckupInfo checkupInfo = (CheckupInfo)responseContent;
        name = checkupInfo.getName();
        alias = checkupInfo.getAlias();
        description = checkupInfo.getIntroduct();
      }
      else if ((responseContent instanceof DrugDetailInfo))
      {
        DrugDetailInfo drugDetailInfo = (DrugDetailInfo)responseContent;
        name = drugDetailInfo.getChineseName();
        alias = drugDetailInfo.getAlias();
        imageUrl = drugDetailInfo.getImageUrl();
        description = drugDetailInfo.getEffecets();
        // The effect label is set only when the drug has a description, so a drug with empty
        // effects gets no label.
        if (!TextUtils.isEmpty(description))
          effectLabel = "功效主治:";
      }
      // A non-empty alias of any type gets a fixed label prefix; an empty alias stays empty.
      if (!TextUtils.isEmpty(alias))
        alias = "别名:" + alias;
      this.activity.showResultDialog(this.title, name, imageUrl, alias, effectLabel, description, responseContent);
    }
    catch (Exception e)
    {
      // Errors while building the result dialog are printed and otherwise ignored.
      e.printStackTrace();
    }
  }
}
