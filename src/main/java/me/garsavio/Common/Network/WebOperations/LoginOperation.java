/*
 * Logs a user in on the SSL host by posting the credentials, the manual flag and a push token,
 * then turns the JSON reply into a LoginResult. Before the request, onRequestStart empties the
 * process-wide default cookie store. After the reply, parseResponseString copies the new cookies
 * from the login URL to the online host, records the login time in the autologin preferences, and
 * parses the body. updateCookie joins the cookie list it receives and stores it on the
 * UserAccount. The manual flag goes into both the query string and the posted fields, and also
 * decides where mHasFree comes from.
 */
package me.garsavio.Common.Network.WebOperations;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import me.garsavio.Common.Data40.UserCenter.MyVipInfo;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.RelativeTimeUtils;
import me.garsavio.Common.user.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOperation extends PostOperation {
    /**
     * True for a login the user started; the four-argument constructor sets it to true. It also
     * decides whether has_free is read from the reply or taken from the stored account.
     */
    private boolean manual;
    private String password;
    private String pushToken;
    private String username;

    /**
     * Fields are filled only by parseResponseString. Optional values get the fallbacks chosen
     * there, and cookie, dailyQuota and mVipInfo can keep their Java defaults.
     */
    public static final class LoginResult {
        public String cookie;
        public int dailyQuota;
        public String displayName;
        public String image;
        public boolean mHasBindPhone;
        public boolean mHasFree;
        public MyVipInfo mVipInfo;
        public String newUpdates;
        public String newVersion;
        public int nextAskTime;
        public int nextClinicAskTime;
        public String nick;
        public boolean problemAvailable;
        public int problemLeft;
        public InvitationOperation.InvitationInfo quickPass;
        public boolean showWearableEquip;
        public String userCurrentProblem;
        public String username;
        public String welcomeText;
    }

    public LoginOperation(String username, String password, String pushToken, WebOperation.OperationCallback callback) {
        this(username, password, pushToken, true, callback);
    }

    public LoginOperation(String username, String password, String pushToken, boolean manual, WebOperation.OperationCallback callback) {
        super(callback);
        this.manual = true;
        this.username = username;
        this.password = password;
        this.pushToken = pushToken;
        this.manual = manual;
    }

    @Override
    public String buildUrlQuery()  {
        // Produces manual=1 or manual=0; an automatic login, for example, builds
        // /ssl/api/accounts/login/?manual=0.
        return "/ssl/api/accounts/login/?manual=" + (this.manual ? "1" : "0");
    }

    @Override
    protected int getConnectionTimeout()  {
        return 15000;
    }

    @Override
    protected String[] getPostData() {
        // The eight slots hold four key/value pairs in alternating order.
        String[] strArr = new String[8];
        strArr[0] = "username";
        strArr[1] = this.username;
        strArr[2] = "password";
        strArr[3] = this.password;
        strArr[4] = "manual";
        strArr[5] = this.manual ? "1" : "0";
        strArr[6] = "androidDeviceToken";
        // A null or empty token is replaced by the literal text empty, so the device token field
        // is never blank.
        strArr[7] = TextUtils.isEmpty(this.pushToken) ? "empty" : this.pushToken;
        return strArr;
    }

    @Override
    protected String getServerAddress() {
        // Directs this request to the SSL host that HostManager reports for this.context.
        return HostManager.getInstance(this.context).sslHost();
    }

    // Drops all stored cookies before a new login request
    @Override
    @TargetApi(9)
    public void onRequestStart() {
        super.onRequestStart();
        // The cast depends on the API level: below Gingerbread the store is cast to
        // LegacyCookieStore, otherwise to PersistentCookieStore. Either cast throws
        // ClassCastException if the default CookieHandler was installed with a different store.
        // removeAll clears cookies for every host, not only the login host.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            ((me.garsavio.G7Annotation.Network.Http.HttpRequest.LegacyCookieStore) (Object) ((CookieManager) CookieHandler.getDefault()).getCookieStore()).removeAll();
        } else {
            ((me.garsavio.G7Annotation.Network.Http.HttpRequest.PersistentCookieStore) ((CookieManager) CookieHandler.getDefault()).getCookieStore()).removeAll();
        }
    }

    @Override
    public WebOperation.OperationResult parseResponseString(Context context, String str) {
        // Copy the login cookies from the SSL host over to the online host
        try {
            // The source URI is this request's full URL and the target is the online host, so
            // later requests there carry the new session. A malformed address skips the copy, and
            // parsing still continues.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                me.garsavio.G7Annotation.Network.Http.HttpRequest.LegacyCookieStore.syncFromURIs(new URI(getUrl()), new URI(HostManager.getInstance(context).onlineHost()));
            } else {
                me.garsavio.G7Annotation.Network.Http.HttpRequest.PersistentCookieStore.syncFromURIs(new URI(getUrl()), new URI(HostManager.getInstance(context).onlineHost()));
            }
        } catch (URISyntaxException e2) {
        }
        // This is written before the body is parsed, so the login time is recorded even if parsing
        // then throws. commit() writes synchronously.
        context.getSharedPreferences("autologin", Context.MODE_PRIVATE).edit().putLong("last_login_time", RelativeTimeUtils.getCurrentTimeMillis()).commit();
        // This result is returned only when parsing completes; a parse failure fails the login.
        LoginResult result3 = new LoginResult();
        try {
            JSONObject object = new JSONObject(str);
            // The username is taken from the request, not from the reply.
            result3.username = this.username;
            // These opt lookups never fail the login: a missing display_name or image gives an
            // empty string, and a missing has_bind_phone gives false.
            result3.displayName = object.optString("display_name");
            result3.image = object.optString("image");
            result3.mHasBindPhone = object.optBoolean("has_bind_phone");
            // For an automatic login, the reply's has_free is ignored and the value cached on the
            // stored UserAccount is kept.
            if (this.manual) {
                result3.mHasFree = object.optBoolean("has_free");
            } else {
                result3.mHasFree = UserAccount.getUser(context).isHasFree();
            }
            JSONObject jsonObject = object.optJSONObject("vip_info");
            // mVipInfo stays null when vip_info is absent or is not an object.
            if (jsonObject != null) {
                result3.mVipInfo = (MyVipInfo) new MyVipInfo().fromJSONObject(jsonObject);
            }
            // "available" and "problem_left" arrive as strings. If any of these four keys is
            // missing, parsing stops and the login fails. A non-numeric problem_left throws
            // NumberFormatException, which is not caught.
            result3.problemAvailable = Boolean.parseBoolean(object.getString("available"));
            result3.welcomeText = object.getString("text");
            result3.problemLeft = Integer.parseInt(object.getString("problem_left"));
            result3.userCurrentProblem = object.getString("user_current_problem");
            // A missing wait time is stored as -1. When present, the value goes through getString
            // and then parseInt, so both 120 and "120" give 120. A value such as 120.5 throws
            // NumberFormatException.
            if (object.has("seconds")) {
                result3.nextAskTime = Integer.parseInt(object.getString("seconds"));
            } else {
                result3.nextAskTime = -1;
            }
            if (object.has("clinic_seconds")) {
                result3.nextClinicAskTime = Integer.parseInt(object.getString("clinic_seconds"));
            } else {
                result3.nextClinicAskTime = -1;
            }
            // A missing new_version becomes 1.0.0, and a missing new_updateds or user_name becomes
            // an empty string.
            if (object.has("new_version")) {
                result3.newVersion = object.getString("new_version");
            } else {
                result3.newVersion = "1.0.0";
            }
            if (object.has("new_updateds")) {
                result3.newUpdates = object.getString("new_updateds");
            } else {
                result3.newUpdates = "";
            }
            if (object.has("user_name")) {
                result3.nick = object.getString("user_name");
            } else {
                result3.nick = "";
            }
            // quickPass is always created, but each of its four fields is copied only when its key
            // is present. Absent counts therefore read 0 and an absent invite_code stays null.
            result3.quickPass = new InvitationOperation.InvitationInfo();
            if (object.has("inquiry_num")) {
                result3.quickPass.inquireNum = object.getInt("inquiry_num");
            }
            if (object.has("problem_num")) {
                result3.quickPass.problemNum = object.getInt("problem_num");
            }
            if (object.has("invite_code")) {
                result3.quickPass.inviteCode = object.getString("invite_code");
            }
            if (object.has("invite_num")) {
                result3.quickPass.invitedNum = object.getInt("invite_num");
            }
            if (object.has("show_wearable_equip")) {
                // getBoolean also accepts the strings true and false; any other value throws
                // JSONException.
                result3.showWearableEquip = object.getBoolean("show_wearable_equip");
            } else {
                result3.showWearableEquip = false;
            }
        } catch (JSONException e3) {
            // The JSONException is wrapped in an unchecked exception because this override
            // declares no checked exceptions.
            throw new IllegalStateException(e3);
        }
        return new WebOperation.OperationResult(result3);
    }

    @Override
    protected void updateCookie(List<String> cookies) {
        // Each cookie is followed by a semicolon, so a=1 and b=2 become a=1;b=2; with a trailing
        // separator. An empty list stores an empty string.
        StringBuilder sb = new StringBuilder();
        for (String c : cookies) {
            sb.append(c).append(";");
        }
        UserAccount.getUser(this.context).setCookie(sb.toString());
    }
}
