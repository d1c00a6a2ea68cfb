/*
 * Process-wide user session backed by the "autologin" SharedPreferences. The constructor loads
 * every stored field, and most setters update memory and commit at once. Login results enter
 * through setLoginResult: a call without the apply flag is posted to UserLoginHandler on the main
 * looper, which calls back with the flag set to copy the fields, mark the user logged in and start
 * the replies pull service. setIsLoggedIn broadcasts "login_changed", then persists every field on
 * login or clears them on logout. The WebView cookie jar is refreshed from the stored cookie at
 * construction and on each setCookie.
 */
package me.garsavio.Common.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.flurry.android.FlurryAgent;
import com.tencent.tauth.Tencent;

import java.net.CookieHandler;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.garsavio.Common.DataManager.AppUpdater;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperations.LoginOperation;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie.CookieManagerCompat;
import me.garsavio.G7Annotation.service.ServiceLauncher;

@SuppressLint({"HandlerLeak"})
public final class UserAccount
{
  // Preference key names; the methods below write the same literals directly, so renaming a key
  // means changing both.
  private static final String ACCOUNT_TYPE_KEY = "accountType";
  private static final String BIND_PHONE_KEY = "phone_bind";
  private static final String COOKIE_KEY = "cookie";
  public static final String DISPLAY_NAME_KEY = "display_name";
  private static final String HAS_BIND_PHONE_KEY = "is_bindphone";
  private static final String HAS_FREE_KEY = "is_free";
  public static final String IMAGE_KEY = "image";
  private static final String IS_LOGGEDIN_KEY = "is_loogedin";
  private static final String LAST_ACTIVE_DAY_KEY = "activeDay";
  public static final String NAME_KEY = "name";
  private static final String NICK_KEY = "nick";
  private static final String PASS_KEY = "pass";
  public static final String PREF_NAME = "autologin";
  private static final String SHOW_WEARABLE_EQUIP = "show_wearable_equip";
  private static final String VIP_STATUS = "vip_status";
  private static final String VIP_TYPE = "vip_type";
  // Built lazily by getUser with the first Context passed; later contexts are ignored.
  private static UserAccount sUser;
  private static Handler sHandler = null;
  private int mAccountType;
  // True unless the stored active day lies more than a week back, and set again by appendProblem.
  private boolean mAppendedProblemToday = false;
  private Context mContext;
  private String mCookie;
  private String mDisplayName;
  private boolean mHasBindPhone;
  private boolean mHasFree;
  private String mImage;
  private boolean mIsLoggedIn = false;
  private String mNick;
  private SharedPreferences mPreferences;
  private String mPassword;
  private boolean mShowWearableEquip;
  private String mUsername;
  // Button text and time range are kept in memory only and stay null until set.
  private String mVipButtonText;
  private String mVipStatus = "not_vip";
  private String mVipTimeRange;
  private String mVipType = "alipay";

  private UserAccount(Context paramContext)
  {
    this.mContext = paramContext;
    this.mPreferences = paramContext.getSharedPreferences("autologin", Context.MODE_PRIVATE);
    this.mDisplayName = this.mPreferences.getString("display_name", "");
    this.mImage = this.mPreferences.getString("image", "");
    this.mUsername = this.mPreferences.getString("name", "");
    this.mPassword = this.mPreferences.getString("pass", "");
    this.mAccountType = this.mPreferences.getInt("accountType", 0);
    this.mCookie = this.mPreferences.getString("cookie", "");
    this.mNick = this.mPreferences.getString("nick", "");
    this.mIsLoggedIn = this.mPreferences.getBoolean("is_loogedin", false);
    this.mVipStatus = this.mPreferences.getString("vip_status", "not_vip");
    this.mVipType = this.mPreferences.getString("vip_type", "alipay");
    this.mHasBindPhone = this.mPreferences.getBoolean("is_bindphone", false);
    this.mHasFree = this.mPreferences.getBoolean("is_free", false);
    this.mShowWearableEquip = this.mPreferences.getBoolean("show_wearable_equip", false);
    String str = this.mPreferences.getString("activeDay", "");
    // The flag starts true, so a missing or empty active day counts as active.
    this.mAppendedProblemToday = true;
    try
    {
      if (!TextUtils.isEmpty(str))
      {
        // parse gives midnight of the stored day, so a day eight days back exceeds WEEK_IN_MILLIS
        // and clears the flag, while six days back keeps it.
        long l2 = getDateFormat().parse(str).getTime();
        long l3 = new Date().getTime() - l2;
        // last active day lies more than seven days back
        if (l3 > DateUtils.WEEK_IN_MILLIS)
          this.mAppendedProblemToday = false;
      }
    }
    catch (ParseException localParseException)
    {
      // An unparseable active day is also treated as active.
      localParseException.printStackTrace();
      this.mAppendedProblemToday = true;
    }
    // Bound to the main looper so that login results queued by setLoginResult are applied on the
    // UI thread.
    sHandler = new UserLoginHandler(this, paramContext.getMainLooper());
    // Pushes any stored cookie into the WebView cookie jar at start-up.
    syncWapCookie();
  }

  private SimpleDateFormat getDateFormat()
  {
    // A new instance on each call avoids sharing a SimpleDateFormat, which is not thread-safe; the
    // fixed locale keeps the digit format the same everywhere.
    return new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
  }

  public static UserAccount getUser(Context paramContext)
  {
    if (sUser == null)
      sUser = new UserAccount(paramContext);
    return sUser;
  }

  public final void appendProblem()
  {
    this.mAppendedProblemToday = true;
    // Stores today as the active day, so the constructor keeps the flag set for the next week.
    this.mPreferences.edit().putString("activeDay", getDateFormat().format(new Date())).commit();
    ServiceLauncher.startService(this.mContext, "replies_pull");
  }

  public final int getAccountType()
  {
    return this.mAccountType;
  }

  public final String getBindPhone()
  {
    return this.mPreferences.getString("phone_bind", "");
  }

  public final String getCookie()
  {
    return this.mCookie;
  }

  // Falls back from the display name to the user name: a digit-only name is masked, anything else
  // gives a fixed placeholder.
  public final String getDisplayName()
  {
    String str;
    if (!TextUtils.isEmpty(this.mDisplayName))
    {
      str = this.mDisplayName;
      return str;
    }
    String str1 = getUsername();
    if (TextUtils.isEmpty(str1) || !TextUtils.isDigitsOnly(str1))
    {
      str = "未设置昵称";
      return str;
    }
    // numeric user name: show it masked
    long l = Long.valueOf(str1).longValue();
    // Keeps the digits above the ninth place and the last one: 13812345678 gives 13 and 8, so
    // "13********8", while 123456789 gives "0********9"; a digit string beyond the range of long
    // makes Long.valueOf throw.
    str = l / 1000000000L + "********" + l % 10L;
    return str;
  }

  public final String getImage()
  {
    return this.mImage;
  }

  public final String getNick()
  {
    // Reads mDisplayName rather than mNick, with an empty string as fallback.
    if (!TextUtils.isEmpty(this.mDisplayName))
      return this.mDisplayName;
    return "";
  }

  public final String getPassword()
  {
    return this.mPassword;
  }

  public final String getUsername()
  {
    return this.mUsername;
  }

  public final String getVipButtonText()
  {
    return this.mVipButtonText;
  }

  public final String getVipTimeRange()
  {
    return this.mVipTimeRange;
  }

  public final boolean hasProblemOperationToday()
  {
    return this.mAppendedProblemToday;
  }

  public final boolean isHasBindPhone()
  {
    // Account type 0 always counts as phone-bound, whatever the stored flag says.
    return this.mAccountType == 0 || this.mHasBindPhone;
  }

  public final boolean isHasFree()
  {
    return this.mHasFree;
  }

  public final boolean isLoggedIn()
  {
    return this.mIsLoggedIn;
  }

  public final boolean isNotVip()
  {
    // isNotVip, isVip and isVipExpire each match one exact status, so an unknown status makes all
    // three false.
    return this.mVipStatus.equals("not_vip");
  }

  public final boolean isShowWearableEquip()
  {
    return this.mShowWearableEquip;
  }

  public final boolean isVip()
  {
    return this.mVipStatus.equals("vip");
  }

  public final boolean isVipAlipay()
  {
    // The three type checks likewise match one exact string each.
    return this.mVipType.equals("alipay");
  }

  public final boolean isVipExpire()
  {
    return this.mVipStatus.equals("expire_vip");
  }

  public final boolean isVipTelecom()
  {
    return this.mVipType.equals("telecom");
  }

  public final boolean isVipUnicom()
  {
    return this.mVipType.equals("unicom");
  }

  public final void logout()
  {
    // setIsLoggedIn(false) resets the stored account type but not mAccountType, so the check at
    // the end still sees the type used at login.
    setIsLoggedIn(false);
    RefreshService.setRefresh(RefreshService.Key.PATIENT_PROFILE_LIST);
    CookieManager.getInstance().removeAllCookie();
    // Below Gingerbread the default CookieHandler is cast to CookieManagerCompat, otherwise to
    // java.net.CookieManager; any other installed handler makes the cast throw.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
      ((CookieManagerCompat)CookieHandler.getDefault()).getCookieStore().removeAll();
    else
      ((java.net.CookieManager)CookieHandler.getDefault()).getCookieStore().removeAll();
    // Account type 2 also ends the Tencent session.
    if (getAccountType() == 2)
      Tencent.createInstance("YOUR_QQ_APP_ID", this.mContext).logout(this.mContext);
  }

  public final void setAccountType(int paramInt)
  {
    // Kept in memory only; setIsLoggedIn(true) persists it.
    this.mAccountType = paramInt;
  }

  public final void setBindPhone(String paramString)
  {
    // Null or empty input is stored as an empty string; other input is trimmed first.
    String str = TextUtils.isEmpty(paramString) ? "" : paramString.trim();
    this.mPreferences.edit().putString("phone_bind", str).commit();
  }

  public final void setCookie(String paramString)
  {
    this.mCookie = paramString;
    this.mPreferences.edit().putString("cookie", this.mCookie).commit();
    // An empty cookie is saved but not synced, so cookies already in the WebView jar stay.
    syncWapCookie();
  }

  public final void setDisplayName(String paramString)
  {
    this.mDisplayName = paramString;
    this.mPreferences.edit().putString("display_name", this.mDisplayName).commit();
  }

  public final void setHasBindPhone(boolean paramBoolean)
  {
    this.mHasBindPhone = paramBoolean;
    this.mPreferences.edit().putBoolean("is_bindphone", this.mHasBindPhone).commit();
  }

  public final void setHasFree(boolean paramBoolean)
  {
    // Memory only until the next setIsLoggedIn(true) writes it out; setNick and setUsername work
    // the same way.
    this.mHasFree = paramBoolean;
  }

  public final void setImage(String paramString)
  {
    this.mImage = paramString;
    this.mPreferences.edit().putString("image", this.mImage).commit();
  }

  public final void setIsLoggedIn(boolean paramBoolean)
  {
    // When called on the main thread, local broadcast delivery is queued, so receivers run after
    // this method returns and see the new state.
    LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(new Intent("login_changed"));
    this.mIsLoggedIn = paramBoolean;
    if (paramBoolean)
    {
      // Writes every session field in a single commit, including the user name and password set
      // earlier.
      this.mPreferences.edit().putString("display_name", this.mDisplayName).putString("image", this.mImage).putString("name", this.mUsername).putString("pass", this.mPassword).putBoolean("is_loogedin", this.mIsLoggedIn).putString("nick", this.mNick).putString("cookie", this.mCookie).putInt("accountType", this.mAccountType).putBoolean("is_bindphone", this.mHasBindPhone).putString("vip_status", this.mVipStatus).putString("vip_type", this.mVipType).putBoolean("is_free", this.mHasFree).putBoolean("show_wearable_equip", this.mShowWearableEquip).commit();
      if (hasProblemOperationToday())
        ServiceLauncher.startService(this.mContext, "replies_pull");
    }
    else
    {
      // Clears memory first so that the commit below writes the emptied values; the account type
      // in memory, the wearable flag and the active day are left as they are.
      this.mDisplayName = "";
      this.mImage = "";
      this.mUsername = "";
      this.mPassword = "";
      this.mCookie = "";
      this.mNick = "";
      this.mVipStatus = "not_vip";
      this.mVipType = "alipay";
      this.mHasFree = false;
      this.mHasBindPhone = false;
      this.mPreferences.edit().putString("display_name", "").putString("image", "").putString("name", "").putString("pass", this.mPassword).putString("nick", "").putString("cookie", this.mCookie).putBoolean("is_loogedin", this.mIsLoggedIn).putInt("accountType", 0).putBoolean("is_bindphone", this.mHasBindPhone).putString("phone_bind", "").putString("vip_status", this.mVipStatus).putString("vip_type", this.mVipType).putBoolean("is_free", this.mHasFree).commit();
    }
  }

  public final void setLoginResult(LoginOperation.LoginResult paramLoginResult)
  {
    setLoginResult(paramLoginResult, false);
  }

  public final void setLoginResult(LoginOperation.LoginResult paramLoginResult, boolean paramBoolean)
  {
    // With the flag set the result is applied now on the calling thread; without it the result is
    // queued for the main thread.
    if (paramBoolean)
    {
      this.mImage = paramLoginResult.image;
      this.mDisplayName = paramLoginResult.displayName;
      // sUser is this same instance, since only getUser creates one.
      sUser.setNick(paramLoginResult.nick);
      this.mHasBindPhone = paramLoginResult.mHasBindPhone;
      this.mHasFree = paramLoginResult.mHasFree;
      // Each VIP setter commits its own value before setIsLoggedIn writes everything again.
      setVipStatus(paramLoginResult.mVipInfo.getVipStatus());
      setVipType(paramLoginResult.mVipInfo.getVipType());
      // An empty cookie in the result keeps the existing cookie.
      if (!TextUtils.isEmpty(paramLoginResult.cookie))
        sUser.setCookie(paramLoginResult.cookie);
      this.mShowWearableEquip = paramLoginResult.showWearableEquip;
      // User name and password are not taken from the result, so callers set them beforehand and
      // this call persists them.
      sUser.setIsLoggedIn(true);
      // Tags analytics with the user name.
      FlurryAgent.setUserId(getUser(this.mContext).getUsername());
      AppUpdater.getInstance(this.mContext).setNewVersion(paramLoginResult.newVersion, paramLoginResult.newUpdates);
      if (hasProblemOperationToday())
        ServiceLauncher.startService(this.mContext, "replies_pull");
    }
    else
    {
      // hand the result over to the main thread
      Message localMessage = new Message();
      localMessage.obj = paramLoginResult;
      // UserLoginHandler calls this method again with the flag set.
      sHandler.sendMessage(localMessage);
    }
  }

  public final void setNick(String paramString)
  {
    this.mNick = paramString;
  }

  public final void setPassword(String paramString)
  {
    this.mPassword = paramString;
    this.mPreferences.edit().putString("pass", this.mPassword).commit();
  }

  public final void setUsername(String paramString)
  {
    this.mUsername = paramString;
  }

  public final void setVipButtonText(String paramString)
  {
    this.mVipButtonText = paramString;
  }

  public final void setVipStatus(String paramString)
  {
    this.mVipStatus = paramString;
    this.mPreferences.edit().putString("vip_status", this.mVipStatus).commit();
  }

  public final void setVipTimeRange(String paramString)
  {
    this.mVipTimeRange = paramString;
  }

  public final void setVipType(String paramString)
  {
    this.mVipType = paramString;
    this.mPreferences.edit().putString("vip_type", this.mVipType).commit();
  }

  protected final void syncWapCookie()
  {
    // With no cookie, the WebView cookie jar is left as is.
    if (!TextUtils.isEmpty(this.mCookie))
    {
      CookieManager localCookieManager = CookieManager.getInstance();
      localCookieManager.setAcceptCookie(true);
      // The same cookie string goes to both the online host and the main host.
      localCookieManager.setCookie(HostManager.getInstance(this.mContext).onlineHost(), this.mCookie);
      localCookieManager.setCookie(HostManager.getInstance(this.mContext).mainHost(), this.mCookie);
      CookieSyncManager localCookieSyncManager = CookieSyncManager.getInstance();
      // sync flushes the in-memory cookies to storage when a sync manager exists.
      if (localCookieSyncManager != null)
        localCookieSyncManager.sync();
    }
  }
}
