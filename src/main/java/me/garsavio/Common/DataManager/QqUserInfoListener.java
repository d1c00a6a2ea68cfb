/*
 * Handles the QQ user-info reply for one open id: it copies the nickname and the best available
 * avatar URL onto the current UserAccount and caches them through QqUserInfoHelper.
 */
package me.garsavio.Common.DataManager;

import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class QqUserInfoListener extends QqUserInfoHelper.QqLoginListener {

    final String openId;

    QqUserInfoListener(String id) {

        this.openId = id;
    }

    @Override
    protected final void doComplete(JSONObject response) {

        try {
            // getString throws when nickname is absent, so such a reply updates neither the
            // account nor the cache.
            String nickname = response.getString("nickname");
            String image = response.optString("figureurl_qq_2");

            // optString returns an empty string for absent keys, so the fallbacks are tried in
            // order: figureurl_qq_2, then figureurl_2, then figureurl.
            if (StringUtils.isEmpty(image)) {
                image = response.optString("figureurl_2");
            }
            if (StringUtils.isEmpty(image)) {
                image = response.optString("figureurl");
            }

            UserAccount account = UserAccount.getUser(QqUserInfoHelper.sContext);
            account.setDisplayName(nickname);
            account.setImage(image);

            QqUserInfoHelper
                    .saveUserInfoByOpenId(this.openId, nickname, image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
