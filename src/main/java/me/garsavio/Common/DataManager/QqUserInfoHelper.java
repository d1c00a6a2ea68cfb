/*
 * Fetches a QQ user's nickname and avatar with the token of the given Tencent instance, and caches
 * them in the JSON file qq_user_info.db, keyed by open id. getQQUserInfo stores the context in
 * sContext, skips the request when the cache already has an avatar for that id, and otherwise
 * attaches a QqUserInfoListener, whose doComplete updates the account and the cache. Each of the
 * listener's three callbacks sets sContext back to null. Every method here catches Exception and
 * continues without reporting it.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.StringUtils;

import org.json.JSONObject;

public final class QqUserInfoHelper {

    /**
     * Set by getQQUserInfo and cleared by the QqLoginListener callbacks.
     */
    public static Context sContext;

    /**
     * QQ login listener
     */
    public static class QqLoginListener implements IUiListener {

        /**
         * @param response
         *            response
         */
        protected void doComplete(JSONObject response) {
        }

        @Override
        public void onCancel() {
            QqUserInfoHelper.sContext = null;
        }

        @Override
        public void onComplete(Object response) {
            // doComplete must run before sContext is cleared, because QqUserInfoListener reads it
            // to reach the account.
            this.doComplete((JSONObject) response);
            QqUserInfoHelper.sContext = null;
        }

        @SuppressWarnings("unused")
        @Override
        public void onError(UiError error) {
            QqUserInfoHelper.sContext = null;
        }

    }

    /**
     * @param id
     *            id
     * @param tencent
     *            tencent
     * @param context
     *            context
     */
    public static void getQQUserInfo(String id, Tencent tencent,
            Context context) {

        try {
            QqUserInfoHelper.sContext = context;

            // A cached entry with a non-empty figure_url counts as complete, so no request is made
            // for that id.
            if (QqUserInfoHelper.getUserInfoByOpenId(id) == null) {

                com.tencent.connect.a_2 mInfo = new com.tencent.connect.a_2(tencent.getQQToken());
                mInfo.a(new QqUserInfoListener(id));
            }
        } catch (@SuppressWarnings("unused") Exception e) {
        }
    }

    /**
     * @param openId
     *            openId
     * @return user info
     */
    public static JSONObject getUserInfoByOpenId(String openId) {

        try {
            String str = FileUtils.getStringFromFile(FileUtils
                    .getDataFile("qq_user_info.db"));
            JSONObject all;
            if (StringUtils.isEmpty(str)) {
                all = new JSONObject();
            } else {
                all = new JSONObject(str);
            }

            // org.json get throws for a missing key, so an unknown id goes to the catch and
            // returns null.
            Object userInfo = all.get(openId);

            if (userInfo != null) {
                JSONObject user = (JSONObject) userInfo;
                // An entry without figure_url also throws here, and one with an empty figure_url
                // falls through; both give null.
                Object image = user.get("figure_url");

                if (!StringUtils.isEmpty((String) image)) {
                    return user;
                }
            }
        } catch (@SuppressWarnings("unused") Exception e) {
        }
        return null;
    }

    /**
     * @param openId
     *            openId
     * @param nickname
     *            nickname
     * @param image
     *            image
     */
    public static void saveUserInfoByOpenId(String openId, String nickname,
            String image) {

        try {
            File file = FileUtils.getDataFile("qq_user_info.db");
            String content = FileUtils.getStringFromFile(file);
            JSONObject info;
            try {
                if (!StringUtils.isEmpty(content)) {
                    info = new JSONObject(content);
                } else {
                    info = new JSONObject();
                }
            } catch (@SuppressWarnings("unused") Exception ex) {
                // Unparsable content is replaced by an empty object, so the rewritten file then
                // holds only this user.
                info = new JSONObject();
            }

            JSONObject user = new JSONObject();
            user.put("nickname", nickname);
            user.put("figure_url", image);

            // Replaces any earlier entry for the same openId.
            info.put(openId, user);

            FileUtils.saveStringToFile(file, info.toString());
        } catch (@SuppressWarnings("unused") Exception e2) {
        }
    }
}
