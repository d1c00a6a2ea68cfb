/*
 * Screen for changing the comment nickname. The current local nickname from CommentNicknameManager
 * is shown as the hint. The save button posts the new name to the personal-info endpoint, and
 * ModNicknameCallback receives the ModNickRequestResult parsed from the reply.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.DataManager.CommentNicknameManager;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@LayoutId(idStr="activity_modify_comment_nickname")
@NoTitleMarker(url = "garsavio://register/select/")
@UrlRoute(url="garsavio://user_center/mod_nickname")
public class ModCommentNicknameActivity extends CYDoctorNetworkActivity40
{
  @ViewInject(idStr="modnick_edittext_nick")
  protected TextView mNickname;

  /**
   * The click attribute names the save method below, so the two must keep matching names.
   */
  @ViewInject(click="save", idStr="modnick_button_save")
  protected Button mSave;

  protected void onContinueCreate(Bundle savedInstanceState)
  {
    super.onContinueCreate(savedInstanceState);
    setTitle(R.string.modnickname_title);
    this.mNickname.requestFocus();
    this.mNickname.setHint(CommentNicknameManager.getInstance().getLocalData());
  }

  public void save(View paramView)
  {
    String nickname = this.mNickname.getText().toString();

    // Only an empty field is rejected; a name made of spaces is still sent.
    if (TextUtils.isEmpty(nickname))
    {
      showToast(R.string.modnickname_nick_empty_hint);
      return;
    }

    // The button is disabled and a "sub" progress dialog is shown before sending, so a second tap
    // cannot start another request.
    this.mSave.setEnabled(false);
    showDialog(R.string.committing, "sub");
    // The body is a flat key/value array, "nick_name" followed by the new name, sent with POST.
    JsonWebOperation operation = new JsonWebOperation("/api/v4/alter_personal_info/", ModNickRequestResult.class, new String[] { "nick_name", nickname }, G7HttpMethod.POST, new ModNicknameCallback(this));
    operation.sendOperation(getScheduler());
  }

  public static class ModNickRequestResult extends JSONableObject
  {
    private static final long serialVersionUID = -8341210773182317399L;

    /**
     * The reply keys "msg", "nick_name" and "success" fill these fields.
     */
    @JsonField(key = "msg")
    public String mMsg;

    @JsonField(key = "nick_name")
    public String mNickname;

    @JsonField(key = "success")
    public boolean mSucc;
  }
}
