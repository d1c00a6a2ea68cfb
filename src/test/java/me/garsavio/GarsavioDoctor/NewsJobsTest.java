package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.Common.Activities.MediaCenter.MediaCenterNewsCommentActivity;
import me.garsavio.Common.Activities.MediaCenter.MediaCenterNewsContributeActivity;
import me.garsavio.Common.Activities.MediaCenter.MediaCenterNewsDoctorCommentActivity;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.GarsavioDoctor.Activities.MainActivityTwoGender;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.MediaCenterNewsDetailActivity;
import me.garsavio.GarsavioDoctor.Activities.Utils.URILauncherActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.GarsavioSexReform461.Activities.ReplyActivity;
import me.garsavio.GarsavioSexReform461.Informations.NewsCommentActivity;
import me.garsavio.GarsavioSexReform461.Informations.NewsDetailActivity;
import me.garsavio.GarsavioSexReform461.Informations.NewsNormalFragment;
import me.garsavio.GarsavioSexReform461.Informations.NewsNormalItem;
import me.garsavio.Sex.News.SexNewsActivity;
import me.garsavio.Sex.SexUserCenterActivity;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News from the app's start: the received comments' links, the detail, comments, sharing, favours. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        StartApp.forgetAccount();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartApp.forgetAccount();
    }

    /** The main screen with "demo" logged in through the menu's login entry. */
    static MainActivityReform461 loggedInMain() throws Exception {
        MainActivityReform461 main = StartApp.main();
        StartApp.logInFromMenu(main, "demo", "demo123");
        return main;
    }

    /** A tap on a link of a page the activity's web view shows. */
    static boolean tapLink(WebView webView, String path) {
        String url = HostManager.getInstance(webView.getContext()).onlineHost() + path;
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** The web view shown in view. */
    static WebView webView(View view) {
        return (WebView) StartApp.find(view, v -> v instanceof WebView && v.isShown());
    }

    /** The news page, opened from a link on the received comments' news tab (menu, comments). */
    static NewsDetailActivity newsFromReceivedComments(int newsId) throws Exception {
        MainActivityReform461 main = loggedInMain();
        StartApp.menu(main, R.id.gendor_group_reply_rl);
        ReplyActivity replies = (ReplyActivity) StartApp.next(main, 0);
        replies.findViewById(R.id.gendor_reply_tab_news_rl).performClick();
        StartApp.waitFor(() -> false, 300);
        assertTrue(tapLink(webView(replies.findViewById(R.id.gendor_reply_tab_vp)), "/webapp/news/" + newsId + "/detail/"));
        return (NewsDetailActivity) StartApp.next(replies, 0);
    }

    @Test
    public void aCommentOnANewsPageReachesTheServerAndShowsOnThePage() throws Exception {
        Store.News news = server.store.news().get(0);
        NewsDetailActivity detail = newsFromReceivedComments(news.id);
        View post = detail.findViewById(R.id.media_share_tv_post);
        assertTrue(StartApp.waitFor(() -> detail.findViewById(R.id.favor_bar_layout).isShown(), 10000));

        post.performClick();
        assertEquals(detail.getString(R.string.ask_doc_remark_content_sugg), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.reply_button)).setText("写得很实用");
        post.performClick();

        assertTrue(StartApp.waitFor(() -> !news.comments.isEmpty(), 10000));
        assertEquals("写得很实用", news.comments.get(0).content);
        WebView page = (WebView) detail.findViewById(R.id.common_webview);
        assertTrue(StartApp.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("insert_comment_body"), 10000));
    }

    @Test
    public void theNewsPagesHomeLinkOpensTheOldHomeWithItsNewsListAndUserCentre() throws Exception {
        Store.News news = server.store.news().get(0);
        NewsDetailActivity page = newsFromReceivedComments(news.id);
        assertTrue(tapLink((WebView) page.findViewById(R.id.common_webview), "/home/"));
        MainActivityTwoGender home = (MainActivityTwoGender) StartApp.next(page, 0);

        home.findViewById(R.id.sex_relativelayout_news).performClick();
        SexNewsActivity newsList = (SexNewsActivity) StartApp.next(home, 0);
        assertTrue(shows(newsList, news.title));
        // the first item is the banner; the next row's type label names its type (LXXZ, the app's 两性 tab)
        View second = StartApp.row(newsList, server.store.news().get(1).title);
        assertEquals("两性", ((TextView) second.findViewById(R.id.cell_newslist_textview_type)).getText().toString());
        ListView list = ((NewsNormalFragment) newsList.getSupportFragmentManager()
                .findFragmentById(R.id.sex_news_fragment)).getListView();
        int row = 0;
        while (!(list.getItemAtPosition(row) instanceof NewsNormalItem)
                || ((NewsNormalItem) list.getItemAtPosition(row)).getNewsId() != news.id) row++;
        list.performItemClick(null, row + 1, row + 1);
        Intent detail = shadowOf(newsList).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(news.id, detail.getIntExtra("z0", 0));

        home.findViewById(R.id.sex_relativelayout_user_center).performClick();
        SexUserCenterActivity userCentre = (SexUserCenterActivity) StartApp.next(home, 0);
        userCentre.findViewById(R.id.user_center_text_view_comment_reply).performClick();
        MediaCenterNewsCommentActivity comments = (MediaCenterNewsCommentActivity) StartApp.next(userCentre, 0);

        // a reply from the received comments page
        Store.Comment first = addComment(news, "有用");
        assertTrue(tapLink(webView(comments.getWindow().getDecorView()), "/webapp/news/" + news.id + "/comments/" + first.id + "/reply/"));
        ((EditText) comments.findViewById(R.id.newsdetail_edittext_reply)).setText("同意");
        comments.findViewById(R.id.newsdetail_textview_sendreply).performClick();
        assertTrue(StartApp.waitFor(() -> news.comments.size() == 2, 10000));
        assertEquals(first.id, news.comments.get(1).replyTo);

        // the comment nickname is changed on the server and shown
        comments.findViewById(R.id.newsdetail_button_modify_nickname).performClick();
        Intent toNickname = shadowOf(comments).peekNextStartedActivityForResult().intent;
        Activity nickname = HealthProgramJobsTest.startedForResult(comments);
        ((EditText) nickname.findViewById(R.id.modnick_edittext_nick)).setText("豆豆妈");
        nickname.findViewById(R.id.modnick_button_save).performClick();
        assertTrue(StartApp.waitFor(nickname::isFinishing, 10000));
        assertEquals("豆豆妈", server.store.user("demo").nick);
        shadowOf(comments).receiveResult(toNickname, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("豆豆妈", ((TextView) comments.findViewById(R.id.newsdetail_textview_nickname)).getText().toString());
    }

    /** A comment as another reader posts it. */
    private Store.Comment addComment(Store.News news, String text) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
                server.url() + "/api/v4/news/" + news.id + "/add_comment/").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("content=" + java.net.URLEncoder.encode(text, "UTF-8")).getBytes());
        assertEquals(200, post.getResponseCode());
        return news.comments.get(news.comments.size() - 1);
    }

    @Test
    public void theNewsCommentListRepliesToAComment() throws Exception {
        Store.News news = server.store.news().get(0);
        Store.Comment first = addComment(news, "有用");
        NewsDetailActivity detail = newsFromReceivedComments(news.id);
        assertTrue(StartApp.waitFor(() -> detail.getCYSupportActionBar().getImageView1().isShown(), 10000));
        assertTrue(tapLink((WebView) detail.findViewById(R.id.common_webview), "/webapp/news/" + news.id + "/comments/"));
        NewsCommentActivity comments = (NewsCommentActivity) StartApp.next(detail, 0);
        WebView page = (WebView) comments.findViewById(R.id.common_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/webapp/news/" + news.id + "/comments_v2/"));

        assertTrue(tapLink(page, "/webapp/news/" + news.id + "/comments/" + first.id + "/reply/"));
        ((EditText) comments.findViewById(R.id.reply_button)).setText("同意");
        comments.findViewById(R.id.media_share_tv_post).performClick();
        assertTrue(StartApp.waitFor(() -> news.comments.size() == 2, 10000));
        assertEquals(first.id, news.comments.get(1).replyTo);

        // a reply to a comment of a health program tip goes to that program, not to the news
        Store.Program program = server.store.programs().get(0);
        assertTrue(tapLink(page, "/webapp/health_program/" + program.id + "/tip/" + program.tipId(1) + "/comment/7/reply/"));
        ((EditText) comments.findViewById(R.id.reply_button)).setText("收藏了");
        comments.findViewById(R.id.media_share_tv_post).performClick();
        assertTrue(StartApp.waitFor(() -> program.comments.size() == 1, 10000));
        assertEquals(7, program.comments.get(0).replyTo);
        assertEquals(2, news.comments.size());
    }

    @Test
    public void aNewsPageLinksToTheContributionAndDoctorCommentPages() throws Exception {
        Store.News news = server.store.news().get(0);
        NewsDetailActivity detail = newsFromReceivedComments(news.id);
        WebView page = (WebView) detail.findViewById(R.id.common_webview);

        assertTrue(tapLink(page, "/webapp/news/red_black/submit_new"));
        Intent contribute = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaCenterNewsContributeActivity.class.getName(), contribute.getComponent().getClassName());
        assertTrue(tapLink(page, "/webapp/news/" + news.id + "/doc_comments/"));
        Intent doctors = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaCenterNewsDoctorCommentActivity.class.getName(), doctors.getComponent().getClassName());
        Activity doctorComments = Robolectric.buildActivity(MediaCenterNewsDoctorCommentActivity.class, doctors).setup().get();
        assertTrue(shadowOf(webView(doctorComments.getWindow().getDecorView())).getLastLoadedUrl()
                .contains("/webapp/news/" + news.id + "/doc_comments/"));
    }

    /** A shared article link (the share URL's /articles/<id>) opens the app's article page, where a comment is posted. */
    @Test
    public void aSharedArticleLinkOpensTheArticleWhereACommentIsPostedAndItIsSharedAndFavoured() throws Exception {
        Store.News news = server.store.news().get(0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("garsaviosex://garsavio/articles/" + news.id));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(URILauncherActivity.class, link).setup().get();
        MediaCenterNewsDetailActivity article = (MediaCenterNewsDetailActivity) StartApp.next(launcher, 0);
        View send = article.findViewById(R.id.newsdetail_textview_sendreply);

        article.findViewById(R.id.reply_button).performClick();
        assertTrue(article.findViewById(R.id.comment_area).isShown());
        send.performClick();
        assertEquals(article.getString(R.string.ask_doc_remark_content_sugg), ShadowToast.getTextOfLatestToast());
        ((EditText) article.findViewById(R.id.newsdetail_edittext_reply)).setText("转给朋友看看");
        send.performClick();
        assertTrue(StartApp.waitFor(() -> news.comments.size() == 1, 10000));
        assertEquals("转给朋友看看", news.comments.get(0).content);

        // share: the count goes to the server and the share platforms are offered; favour
        TextView shares = (TextView) article.findViewById(R.id.media_share_textview_share);
        assertTrue(StartApp.waitFor(() -> "+0".equals(shares.getText().toString()), 10000));
        article.findViewById(R.id.media_share_button).performClick();
        assertTrue(StartApp.waitFor(() -> news.shareNum == 1 && "+1".equals(shares.getText().toString()), 10000));
        assertTrue(HealthProgramJobsTest.shown(article, SNSDialogFragment.class) != null);
        article.findViewById(R.id.media_favor_button).performClick();
        assertTrue(StartApp.waitFor(() -> news.favoredBy.size() == 1, 10000));
    }

    @Test
    public void aNewsPageIsSharedToWeiboAndFavoured() throws Exception {
        Store.News news = server.store.news().get(0);
        NewsDetailActivity detail = newsFromReceivedComments(news.id);
        assertTrue(StartApp.waitFor(() -> detail.getCYSupportActionBar().getImageView1().isShown(), 10000));

        detail.getCYSupportActionBar().getImageView2().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.submenu_share_tv_weibo).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(news.title) && text.contains("/articles/" + news.id));

        detail.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(StartApp.waitFor(() -> news.favoredBy.size() == 1, 10000));
        assertTrue(StartApp.waitFor(() -> detail.getString(R.string.favor_add_ok).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    private static boolean shows(Activity activity, String text) throws InterruptedException {
        return StartApp.waitFor(() -> StartApp.visibleTexts(activity.getWindow().getDecorView()).contains(text), 10000);
    }
}
