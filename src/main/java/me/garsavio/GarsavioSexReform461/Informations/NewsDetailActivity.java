package me.garsavio.GarsavioSexReform461.Informations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.PopupWindow;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramStatus;
import me.garsavio.Common.Network.ApiUrls;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations.NewsShareOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.favor.FavorManager;
import me.garsavio.Common.favor.FavorNewsManager;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
@UrlRoute(url = "garsavio://mediacenter/news/detail/")
public class NewsDetailActivity extends CommonCommentActivity implements FavorManager.OnFavorReturnListener {

    @ExtraBinding(key = "d8")
    private int mVolunteerId = -1;

    // Read from the "hy1" extra; together with mIsFromPull it decides whether back also reopens
    // the main activity.
    @ExtraBinding(key = "hy1")
    private boolean mIsFromPush = false;

    // Set in onContinueCreate when the intent action is the pull action string.
    private boolean mIsFromPull = false;

    @ActionReceiver(action = "share_succeed")
    private void onShareSuccess(Context context, Intent intent) {

        // Raises the local share count first, then reports the share to the server with no
        // callback.
        mNews.setShareNum(mNews.getShareNum() + 1);

        NewsShareOperation op = new NewsShareOperation(mNews.getNewsId(), null);
        this.getScheduler().sendOperation(op);
    }

    @ClickHandler(idStr = "media_share_layout_comments")
    private void showComments(View view) {
        ActivityLauncher.open(this, NewsCommentActivity.class, "z13", mNews);
    }

    public void favorNews(View view) {

        // Does nothing until mNews is set, because onContinueCreate clears it before the article
        // loads.
        if (null == mNews) {
            return;
        }

        // The dialog is shown only for logged-in users; onOperationFavorReturn dismisses it.
        if (UserAccount.getUser(this).isLoggedIn()) {
            showDialog(R.string.submitting, SUBMITTING_DIALOG);
        }

        FavorNewsManager.getInstance(this).toggleFavor(String.valueOf(mNews.getNewsId()), this, this);
    }

    private int[] mLocation;
    PopupWindow mShareSubmenu;


    // With width 720, news id 42 and version V, this gives
    // S/articles/42?w=720&source=wx&platform=android&version=V, where S is the share host and V is
    // URL-encoded.
    final String buildShareUrl() {
        final HostManager hostManager = HostManager.getInstance(this.getApplicationContext());

        String templateShareUrl = "%s/articles/%d?w=%d&source=wx&platform=android&version=%s";

        final int width = this.getWindowManager().getDefaultDisplay().getWidth();

        final String encodedVersion = URLEncoder.encode(VersionInfo.getShortApiVersion());

        final String formattedShareUrl = String.format(templateShareUrl, hostManager.onlineShareHost(),
                mNews.getNewsId(), width, encodedVersion);

        return formattedShareUrl;
    }


    final void getOverflowList() {

        // The popup, its listeners and mLocation are built only on the first call. Later calls
        // just show the same popup again, using the location measured that first time.
        if (mShareSubmenu == null) {
            final View contentView = this.getLayoutInflater().inflate(R.layout.share_submenu, null);
            mShareSubmenu = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mShareSubmenu.setOutsideTouchable(true);
            mShareSubmenu.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.gendor_actionbar_clickable_background));
            mShareSubmenu.update();

            ShareMenuClickListener l = new ShareMenuClickListener(this);

            if (mShareSubmenu.isShowing()) {
                mShareSubmenu.dismiss();
                return;
            }

            // All four share entries use one listener, which tells them apart by the view it
            // receives.
            contentView.findViewById(R.id.submenu_share_tv_weixin).setOnClickListener(l);
            contentView.findViewById(R.id.submenu_share_tv_friends).setOnClickListener(l);
            contentView.findViewById(R.id.submenu_share_tv_weibo).setOnClickListener(l);
            contentView.findViewById(R.id.submenu_share_tv_qzone).setOnClickListener(l);

            mLocation = new int[2];

            this.getCYSupportActionBar().getActionBarView().getLocationOnScreen(mLocation);

        }

        // Anchored at the top right with a margin10 inset. The y offset is the action bar's top on
        // screen plus the action bar height, so the popup sits just below the bar.
        mShareSubmenu.showAtLocation(this.getCYSupportActionBar().getActionBarView(), Gravity.TOP | Gravity.RIGHT,
                this.getResources().getDimensionPixelSize(R.dimen.margin10),
                mLocation[1] + this.getResources().getDimensionPixelSize(R.dimen.gendor_action_bar_height));

    }

    @Override
    protected String buildWapUrl() {
        final int width = this.getWindowManager().getDefaultDisplay().getWidth();
        final HostManager hostManager = HostManager.getInstance(getApplicationContext());
        // Uses mNewsId from the extra because mNews is still null when the page URL is built. With
        // id 42 and width 720 this gives H/webapp/news/42/detail_v2/?w=720.
        final String shareUrl = String.format("%s/webapp/news/%s/detail_v2/?w=%d", hostManager.onlineHost(), mNewsId,
                width);

        final String extracted = appendDeviceInfoToUrl(shareUrl);

        return extracted;
    }

    private void loadNewsInfo() {
        // The device id travels in the query so the server sees which device asks.
        String url = String.format("/api/news/%d/?deviceId=%s", mNewsId, DeviceInfo.getInstance(this).getDeviceId());
        JsonWebOperation jwo = new JsonWebOperation(url, NewsNormalItem.class, new NewsDetailLoadCallback(this));
        jwo.sendOperation(this.getScheduler());
    }

    @Override
    protected void forceReload() {
        // Reloads the page through the parent and then fetches the article data again.
        super.forceReload();
        loadNewsInfo();
    }

    protected String getWeiboBody() {
        // Digest, then a space, then the article's share link.
        String shareUrl = HostManager.getInstance(getApplicationContext()).onlineShareHost() + "/articles/" + mNewsId;
        return mNews.getDigest() + " " + shareUrl;
    }

    protected String getWeiboShareUrl() {
        return HostManager.getInstance(getApplicationContext()).onlineShareHost() + "/articles/" + mNews.getNewsId();
    }

    protected boolean isFavored() {
        return FavorNewsManager.getInstance(this).isFavored(String.valueOf(mNews.getNewsId()));
    }

    // The screen that back reopens for push- or pull-launched articles.
    protected Class<?> mainActivityClass() {
        return MainActivityReform461.class;
    }

    // News id from the "z0" extra; both the page URL and the article request are built from it.
    @ExtraBinding(key = "z0")
    int mNewsId;

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the web view.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {

            super.onBackPressed();
            if (mIsFromPull || mIsFromPush) {
                // CLEAR_TOP brings an existing main activity forward instead of stacking a new one
                // on top.
                ActivityLauncher.openWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, mainActivityClass());
            }
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // With mNews null, needComment is false, so resetCommentView in setupView hides the
        // comment bar until a loaded item says otherwise.
        this.mNews = null;

        loadNewsInfo();
        this.setupView();

        setTitle(R.string.newstab_title);

        this.getCYSupportActionBar().showImageView2(true);
        this.getCYSupportActionBar().setImageView2(R.drawable.newscenter_share, new ShareButtonClickListener(this));

        Intent intent = this.getIntent();
        if ("me.garsavio.GarsavioApp.ActionFromPull".equals(intent.getAction())) {
            mIsFromPull = true;
        }

    }

    @Override
    public void onOperationFavorReturn(String favorId, boolean succ) {
        // Read after the toggle, so it gives the new state. If favored and the toggle succeeded,
        // it shows add-ok and the count goes +1. If not favored and it succeeded, it shows
        // remove-ok and the count goes -1. On failure the count is unchanged and the message
        // follows the current state.
        boolean favored = isFavored();
        String msg = getString(favored ? (succ ? R.string.favor_add_ok : R.string.favor_add_failed)
                : (succ ? R.string.favor_remove_ok : R.string.favor_remove_failed));
        showToast(msg);
        updateFavorStatus();
        int favorNum = mNews.getFavorNum();
        if (succ) {
            mNews.setFavorNum(favored ? favorNum + 1 : favorNum - 1);
        }
        dismissDialog(SUBMITTING_DIALOG);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // True when the web view has no back history, which is the first page.
        final boolean isHome = !mWebView.canGoBack();

        mLayoutComments.setVisibility(isHome ? View.VISIBLE : View.GONE);
        // this is the web view control panel
        mLayoutWebBottom.setVisibility(View.GONE);

        // resetCommentView sets the comment bar's visibility again from needComment, so that value
        // is the one that holds. It also clears any reply target and hides the keyboard after each
        // page load.
        resetCommentView();
    }

    protected void setupView() {
        resetCommentView();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        // Checked first because the broader comments pattern below also matches reply links.
        Matcher m = Pattern.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$").matcher(url);
        if (m.find()) {
            startComment(m.group(2));
        } else {
            m = Pattern.compile("/webapp/news/([0-9]+)/comments/").matcher(url);
            if (m.find()) {
                ActivityLauncher.open(this, NewsCommentActivity.class, "z13", mNews);
            } else {
                // A subscribe link asks for the program's subscription status;
                // HealthProgramStatusCallback handles the reply.
                m = Pattern.compile("/webapp/recmd_program/([0-9]+)/sub/").matcher(url);
                if (m.find()) {
                    String programId = m.group(1);
                    JsonWebOperation jwo = new JsonWebOperation(ApiUrls.getSubscribeStatus(programId),
                            HealthProgramStatus.class, new HealthProgramStatusCallback(this));
                    this.getScheduler().sendOperation(jwo);
                } else {
                    // Unmatched links fall through to the inherited handler, whose result is
                    // returned.
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
            }
        }
        return handled;
    }

    protected void updateFavorStatus() {
        // Keeps the item's flag and the action bar's first icon in step with FavorNewsManager.
        mNews.setIsFavor(isFavored());
        int imgRes = isFavored() ? R.drawable.gendor_favor_icon_favored : R.drawable.gendor_favor_icon;
        this.getCYSupportActionBar().setImageView1(imgRes);
    }
}
