package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.StartApp.forget;
import static me.garsavio.GarsavioDoctor.StartApp.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.imageio.ImageIO;

import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Activities.AskDoctor.ConfirmPhotoActivity;
import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.Common.Activities.Clinic.ClinicProblemsActivity;
import me.garsavio.Common.DataManager.AutoLoginManager;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.favor.FavorDiseaseManager;
import me.garsavio.Common.favor.FavorDoctorManager;
import me.garsavio.Common.favor.FavorNewsManager;
import me.garsavio.Common.favor.FavorPediaManager;
import me.garsavio.Common.favor.FavorProblemManager;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicDoctorHomeActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivityTwoGender;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.MediaCenterNewsDetailActivity;
import me.garsavio.GarsavioDoctor.Activities.Utils.URILauncherActivity;
import me.garsavio.GarsavioDoctor.wxapi.WXEntryActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.BBSDetailActivity;
import me.garsavio.GarsavioSexReform461.Activities.BBSPhotoPreviewActivity;
import me.garsavio.GarsavioSexReform461.Activities.BBSStartPostActivity;
import me.garsavio.GarsavioSexReform461.Activities.GarsavioWebViewActivity;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.GarsavioSexReform461.Activities.ReplyActivity;
import me.garsavio.GarsavioSexReform461.Fragments.MediaCenterNewsCommentFragment;
import me.garsavio.GarsavioSexReform461.Fragments.TopicListFragment;
import me.garsavio.GarsavioSexReform461.UserFavors.UserFavorsActivity40;
import me.garsavio.GarsavioSexReform461.manager.TopicCollectManager;
import me.garsavio.GarsavioSexReform461.manager.TopicFavorManager;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The forum's jobs from the app's start: topic detail, posting, replies, received replies, web pages, favours, links. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        StartApp.forgetAccount();
        // singletons that keep an earlier test's context and state; a fresh install has none
        forget(AutoLoginManager.class, "sInstance");
        forget(TopicFavorManager.class, "mTopicFavorManager");
        forget(TopicCollectManager.class, "mManager");
        forget(FavorProblemManager.class, "sInstance");
        forget(FavorDoctorManager.class, "sInstance");
        forget(FavorDiseaseManager.class, "sManager");
        forget(FavorPediaManager.class, "sManager");
        forget(FavorNewsManager.class, "sInstance");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartApp.forgetAccount();
    }

    private static boolean shows(Activity activity, String text) throws InterruptedException {
        return StartApp.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null, 10000);
    }

    /** Scrolls through the screen's list, a row each step, while waiting for text to show. */
    private static boolean showsInList(Activity activity, int listId, String text) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(listId);
        int[] row = {0};
        return StartApp.waitFor(() -> {
            list.setSelection(row[0]++ % Math.max(1, list.getCount()));
            return find(list, text) != null;
        }, 10000);
    }

    /** The screen under a finished one comes back: it pauses (under the other) and resumes. */
    private static void backTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** The shown text view holding text, or null. */
    static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The topic detail of the topic titled title, opened by tapping its row on the main screen. */
    private BBSDetailActivity openTopic(MainActivityReform461 main, String title) throws Exception {
        assertTrue(shows(main, title));
        View row = find(main.getWindow().getDecorView(), title);
        while (row.getId() != R.id.gendor_bbs_content_module_ll) row = (View) row.getParent();
        row.performClick();
        return (BBSDetailActivity) StartApp.next(main, 0);
    }

    /** The main screen after a launch that logs the stored account in. */
    private static MainActivityReform461 mainAs(String username, String password) throws Exception {
        UserAccount user = UserAccount.getUser(RuntimeEnvironment.getApplication());
        user.setUsername(username);
        user.setPassword(password);
        Activity welcome = StartApp.launch();
        assertTrue(StartApp.waitFor(user::isLoggedIn, 10000));
        return (MainActivityReform461) StartApp.next(welcome, 3000);
    }

    @Test
    public void aTopicOpensWithItsReviewsIsLikedCollectedAndRepliedTo() throws Exception {
        Store.Topic topic = server.store.topics().get(0);
        Store.User demo = server.store.user("demo");
        server.store.addReview(topic, server.store.user("fuke"), "欢迎来到论坛", null, null);
        BBSDetailActivity detail = openTopic(mainAs("demo", "demo123"), topic.title);
        assertTrue(shows(detail, topic.content));
        assertTrue(shows(detail, "欢迎来到论坛"));
        assertTrue(StartApp.waitFor(() -> detail.getCYSupportActionBar().getTextView1().isShown(), 10000));

        detail.getCYSupportActionBar().getTextView1().performClick();
        assertTrue(StartApp.waitFor(() -> server.store.likes(topic, demo), 10000));
        assertTrue(StartApp.waitFor(() -> "1".equals(detail.getCYSupportActionBar().getTextView1().getText().toString()), 10000));
        detail.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(StartApp.waitFor(() -> server.store.collected(demo).contains(topic), 10000));
        assertTrue(StartApp.waitFor(() -> ShadowToast.showedToast("收藏成功"), 10000));

        EditText reply = (EditText) detail.findViewById(R.id.gendor_bbs_detail_footer_et);
        detail.findViewById(R.id.gendor_reply_footer_submit_iv).performClick();
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.gendor_bbs_start_post_please_input_content)));
        reply.setText("谢谢分享");
        detail.findViewById(R.id.gendor_reply_footer_submit_iv).performClick();
        assertTrue(StartApp.waitFor(() -> server.store.reviews(topic).size() == 2, 10000));
        assertEquals("谢谢分享", server.store.reviews(topic).get(1).content);
        assertTrue(showsInList(detail, R.id.refreshable_listview_listview, "谢谢分享"));
        assertTrue(StartApp.waitFor(() -> reply.getText().length() == 0, 10000));
    }

    /** A picture file as the album would hand it over. */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The album's pick, then the confirm screen the code opens, answered as the user would. */
    private static void pickPhoto(Activity screen, int pickButton) throws Exception {
        screen.findViewById(pickButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        ShadowActivity.IntentForResult confirm = shadowOf(screen).getNextStartedActivityForResult();
        Activity confirmScreen = Robolectric.buildActivity(ConfirmPhotoActivity.class, confirm.intent).setup().get();
        confirmScreen.findViewById(confirmScreen.getResources().getIdentifier("confirm", "id", confirmScreen.getPackageName())).performClick();
        shadowOf(screen).receiveResult(confirm.intent, shadowOf(confirmScreen).getResultCode(), shadowOf(confirmScreen).getResultIntent());
    }

    private static BBSStartPostActivity startPost(MainActivityReform461 main) throws Exception {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicListFragment) {
                fragment.getView().findViewById(R.id.gendor_footer_image_button_iv).performClick();
            }
        }
        return (BBSStartPostActivity) StartApp.next(main, 0);
    }

    @Test
    public void aNewPostWithAnAlbumPhotoIsUploadedAndListedOnTheMainScreen() throws Exception {
        MainActivityReform461 main = mainAs("demo", "demo123");
        BBSStartPostActivity post = startPost(main);
        post.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(ShadowToast.showedToast(post.getString(R.string.gendor_bbs_start_post_please_input_title)));

        ((EditText) post.findViewById(R.id.gendor_bbs_start_post_title_et)).setText("晒晒今天的早餐");
        ((EditText) post.findViewById(R.id.gendor_bbs_start_post_content_et)).setText("燕麦粥和鸡蛋");
        pickPhoto(post, R.id.gendor_bbs_start_post_select_pic_iv);
        assertEquals(View.VISIBLE, post.findViewById(R.id.gendor_bbs_start_post_after_up_pic_fl).getVisibility());
        post.getCYSupportActionBar().getImageView1().performClick();

        assertTrue(StartApp.waitFor(() -> server.store.topics().get(0).title.equals("晒晒今天的早餐"), 10000));
        assertEquals(1, server.store.topics().get(0).images.size());
        assertTrue(StartApp.waitFor(post::isFinishing, 10000));
        backTo(main);
        assertTrue(showsInList(main, R.id.topic_list_content_rlv, "燕麦粥和鸡蛋"));
    }

    @Test
    public void aQuotedReplyTakesACameraPhotoThatThePreviewDeletesAndShowsInTheTopic() throws Exception {
        Store.Topic topic = server.store.topics().get(0);
        Store.Review review = server.store.addReview(topic, server.store.user("fuke"), "多吃叶酸", null, null);
        BBSDetailActivity detail = openTopic(mainAs("demo", "demo123"), topic.title);
        assertTrue(showsInList(detail, R.id.refreshable_listview_listview, "多吃叶酸"));
        View cell = find(detail.getWindow().getDecorView(), "多吃叶酸");
        while (cell.findViewById(R.id.gendor_topic_detail_reply_btn_iv) == null) cell = (View) cell.getParent();
        cell.findViewById(R.id.gendor_topic_detail_reply_btn_iv).performClick();
        BBSStartPostActivity post = (BBSStartPostActivity) StartApp.next(detail, 0);
        assertTrue(((EditText) post.findViewById(R.id.gendor_bbs_start_post_title_et)).getText().toString().endsWith("多吃叶酸"));

        post.findViewById(R.id.gendor_bbs_start_post_take_pic_iv).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(photo().toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(post).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult confirm = shadowOf(post).getNextStartedActivityForResult();
        Activity confirmScreen = Robolectric.buildActivity(ConfirmPhotoActivity.class, confirm.intent).setup().get();
        confirmScreen.findViewById(confirmScreen.getResources().getIdentifier("confirm", "id", confirmScreen.getPackageName())).performClick();
        shadowOf(post).receiveResult(confirm.intent, shadowOf(confirmScreen).getResultCode(), shadowOf(confirmScreen).getResultIntent());
        assertEquals(View.VISIBLE, post.findViewById(R.id.gendor_bbs_start_post_after_up_pic_fl).getVisibility());

        post.findViewById(R.id.gendor_bbs_start_post_delete_up_pic_iv).performClick();
        ShadowActivity.IntentForResult previewIntent = shadowOf(post).getNextStartedActivityForResult();
        BBSPhotoPreviewActivity preview = Robolectric.buildActivity(BBSPhotoPreviewActivity.class, previewIntent.intent).setup().get();
        preview.getCYSupportActionBar().getImageView1().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.waitFor(preview::isFinishing, 1000));
        shadowOf(post).receiveResult(previewIntent.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(View.GONE, post.findViewById(R.id.gendor_bbs_start_post_after_up_pic_fl).getVisibility());

        ((EditText) post.findViewById(R.id.gendor_bbs_start_post_content_et)).setText("叶酸要吃多久？");
        post.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(StartApp.waitFor(() -> server.store.reviews(topic).size() == 2, 10000));
        assertEquals(review, server.store.reviews(topic).get(1).reference);
        assertTrue(server.store.reviews(topic).get(1).images.isEmpty());
        assertTrue(StartApp.waitFor(post::isFinishing, 10000));
        backTo(detail);
        assertTrue(showsInList(detail, R.id.refreshable_listview_listview, "回复王医生：叶酸要吃多久？"));
        // the quoted reply is text only
        assertNull(find(detail.getWindow().getDecorView(), detail.getString(R.string.gendor_image_hint)));
    }

    @Test
    public void receivedRepliesListAReplyToMyTopicAndReadingThemClearsTheBadge() throws Exception {
        Store.Topic mine = server.store.addTopic("demo", "我的帖子", "最近总是腰疼", null);
        server.store.addReview(mine, server.store.user("fuke"), "建议去医院检查", null, null);
        MainActivityReform461 main = mainAs("demo", "demo123");
        main.getCYSupportActionBar().getImageView2().performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView badge = (TextView) menu.findViewById(R.id.gendor_group_tv_reply_badge);
        assertTrue(StartApp.waitFor(() -> badge.isShown() && "1".equals(badge.getText().toString()), 10000));

        menu.findViewById(R.id.gendor_group_reply_rl).performClick();
        ReplyActivity replies = (ReplyActivity) StartApp.next(main, 0);
        assertTrue(showsInList(replies, R.id.refreshable_listview_listview, "建议去医院检查"));
        assertTrue(shows(replies, "回复我的帖子："));
        assertTrue(StartApp.waitFor(() -> server.store.user("demo").forumReminds == 0, 10000));
        replies.findViewById(R.id.gendor_reply_tab_news_rl).performClick();
        // the page's web view is made and loaded, but no first-commit code puts it in a layout
        Field web = MediaCenterNewsCommentFragment.class.getDeclaredField("mWebView");
        web.setAccessible(true);
        MediaCenterNewsCommentFragment comments = null;
        for (Fragment fragment : replies.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MediaCenterNewsCommentFragment) comments = (MediaCenterNewsCommentFragment) fragment;
        }
        String page = shadowOf((WebView) web.get(comments)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.url() + "/webapp/received_comments/"));

        backTo(main);
        assertTrue(StartApp.waitFor(() -> badge.getVisibility() == View.GONE, 10000));
    }

    @Test
    public void theFavouritesScreenFromTheMenuListsWhatWasFavouredInEachOfItsSixTabs() throws Exception {
        Store.User demo = server.store.user("demo");
        Store.User doctor = server.store.user("fuke");
        Store.Problem problem = server.store.createProblem(server.store.user("seed_patient"), "", 8, "n", Store.textContent("前列腺炎会复发吗？"));
        server.store.reply(problem, doctor, Store.textContent("注意生活习惯"));
        server.store.setFavorTitle("disease", "12", "前列腺炎");
        server.store.setFavorTitle("pedia", "7", "阿莫西林");
        Store.News news = server.store.addNews("春季养生指南", "", "LXXZ");
        MainActivityReform461 main = mainAs("demo", "demo123");
        // favoured as the other screens do it, through the app's favour managers
        Context app = RuntimeEnvironment.getApplication();
        TopicCollectManager.getInstance(app).toggleFavor(String.valueOf(server.store.topics().get(0).id), null, app);
        FavorProblemManager.getInstance(app).toggleFavor(String.valueOf(problem.id), null, app);
        FavorDoctorManager.getInstance(app).toggleFavor(String.valueOf(doctor.id), null, app);
        FavorDiseaseManager.getInstance(app).toggleFavor("12", null, app);
        FavorPediaManager.getInstance(app).toggleFavor("7", null, app);
        FavorNewsManager.getInstance(app).toggleFavor(String.valueOf(news.id), null, app);
        assertTrue(StartApp.waitFor(() -> server.store.favored("demo", "pedia").contains("7")
                && !server.store.collected(demo).isEmpty(), 10000));
        StartApp.menu(main, R.id.gender_group_tv_favor);
        Activity favors = StartApp.next(main, 0);
        assertEquals(UserFavorsActivity40.class, favors.getClass());

        String[][] tabs = {{"userfavors_textview_bbs", server.store.topics().get(0).title},
                {"userfavors_textview_news", "春季养生指南"}, {"userfavors_textview_qa", "前列腺炎会复发吗？"},
                {"userfavors_textview_disease", "前列腺炎"}, {"userfavors_textview_doctor", "王医生"},
                {"userfavors_textview_pedia", "阿莫西林"}};
        for (String[] tab : tabs) {
            favors.findViewById(favors.getResources().getIdentifier(tab[0], "id", favors.getPackageName())).performClick();
            assertTrue(tab[0], shows(favors, tab[1]));
        }
    }

    /** The activity a link of the app's url scheme leads to, through the launcher the system picks for it. */
    private static Intent follow(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(URILauncherActivity.class.getName(), info.activityInfo.name);
        Activity launcher = Robolectric.buildActivity(URILauncherActivity.class, view).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void linksOfTheUrlSchemeOpenClinicProblemsAProblemADoctorAndAnArticle() throws Exception {
        String base = "garsaviosex://garsavio";
        Intent clinic = follow(base + "/clinics/8/problems");
        assertEquals(ClinicProblemsActivity.class.getName(), clinic.getComponent().getClassName());
        assertEquals(8, clinic.getIntExtra("f2", -1));
        Intent problem = follow(base + "/problem/12");
        assertEquals(OthersProblemDetailActivity361.class.getName(), problem.getComponent().getClassName());
        assertEquals("12", problem.getStringExtra("f1"));
        Intent doctor = follow(base + "/doctor/clinic_web_7");
        assertEquals(ClinicDoctorHomeActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("clinic_web_7", doctor.getStringExtra("f4"));
        // a topic's share link (BBSDetailActivity.buildShareUrl) is an article link
        Intent article = follow(base + "/articles/42");
        assertEquals(MediaCenterNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(42, article.getIntExtra("z0", -1));
        assertEquals(null, follow(base + "/unknown/1"));
        Intent home = follow(base + "/clinics/99999999999/problems");
        assertEquals(MainActivityTwoGender.class.getName(), home.getComponent().getClassName());
        // the app's own (GarsavioDoctor) screens behind the links open
        for (Intent target : new Intent[] {doctor, article, home}) {
            Activity screen = StartApp.open(target);
            assertFalse(target.getComponent().getClassName(), screen.isFinishing());
        }
    }

    @Test
    public void theWeChatCallbackHandsItsIntentToTheSdkStandInAndCloses() throws Exception {
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertTrue(callback.isFinishing());
    }

    @Test
    public void aWebPageOpensVideosImagesAndAppLinksOutsideTheWebView() throws Exception {
        server.store.setFavorTitle("news", "5", "春季养生指南");
        server.store.favor("device:" + DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).getDeviceId(), "news", "5", true);
        server.store.putMedia("image/9.png", Files.readAllBytes(photo().toPath()));
        MainActivityReform461 main = main();
        StartApp.menu(main, R.id.gender_group_tv_favor);
        Activity favors = StartApp.next(main, 0);
        favors.findViewById(R.id.userfavors_textview_news).performClick();
        assertTrue(shows(favors, "春季养生指南"));
        View row = find(favors.getWindow().getDecorView(), "春季养生指南");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        GarsavioWebViewActivity page = (GarsavioWebViewActivity) StartApp.next(favors, 0);
        String loaded = shadowOf(page.mWebView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.url() + "/webapp/news/5/"));

        WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, server.url() + "/media/video/1.mp4"));
        assertEquals("video/*", shadowOf(page).getNextStartedActivity().getType());
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, server.url() + "/problem/12"));
        assertEquals("garsaviosex://garsavio/problem/12", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, server.url() + "/webapp/become_vip/"));
        assertEquals(RegisterActivity40.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, server.url() + "/media/image/9.png"));
        assertTrue(StartApp.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, 10000));
        Intent image = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertTrue(image.getDataString(), image.getDataString().startsWith("file:") || image.getDataString().endsWith("/media/image/9.png"));
    }

    @Test
    public void moreReviewsLoadFromTheListsFooterAfterTheFirstTwenty() throws Exception {
        Store.Topic topic = server.store.topics().get(0);
        for (int floor = 1; floor <= 25; floor++) {
            server.store.addReview(topic, server.store.user("fuke"), "第" + floor + "楼", null, null);
        }
        BBSDetailActivity detail = openTopic(main(), topic.title);
        assertTrue(showsInList(detail, R.id.refreshable_listview_listview, "第20楼"));
        assertTrue(find(detail.getWindow().getDecorView(), "第21楼") == null);
        detail.findViewById(R.id.refreshable_footer_content).performClick();
        assertTrue(showsInList(detail, R.id.refreshable_listview_listview, "第25楼"));
    }

    @Test
    public void aReplyDraftIsKeptPerUserAndTopic() throws Exception {
        Store.Topic first = server.store.topics().get(0), second = server.store.topics().get(1);
        MainActivityReform461 main = mainAs("demo", "demo123");
        BBSDetailActivity detail = openTopic(main, first.title);
        ((EditText) detail.findViewById(R.id.gendor_bbs_detail_footer_et)).setText("还没写完的回复");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        assertEquals("demo," + first.id + ",还没写完的回复,null",
                PreferenceUtil.get(detail, "reply_content_demo_" + first.id, ""));

        BBSDetailActivity other = openTopic(main, second.title);
        assertEquals("", ((EditText) other.findViewById(R.id.gendor_bbs_detail_footer_et)).getText().toString());
        BBSDetailActivity again = openTopic(main, first.title);
        assertEquals("还没写完的回复", ((EditText) again.findViewById(R.id.gendor_bbs_detail_footer_et)).getText().toString());
    }

    @Test
    public void aLikeCountMovesOnlyWhenTheLikeChanges() throws Exception {
        Store.Topic topic = server.store.topics().get(0);
        Store.User demo = server.store.user("demo");
        MainActivityReform461 main = mainAs("demo", "demo123");
        BBSDetailActivity detail = openTopic(main, topic.title);
        assertTrue(StartApp.waitFor(() -> detail.getCYSupportActionBar().getTextView1().isShown(), 10000));
        TextView likes = detail.getCYSupportActionBar().getTextView1();
        likes.performClick();
        assertTrue(StartApp.waitFor(() -> "1".equals(likes.getText().toString()) && likes.isEnabled(), 10000));
        likes.performClick();
        assertTrue(StartApp.waitFor(() -> "0".equals(likes.getText().toString()) && likes.isEnabled(), 10000));
        assertFalse(server.store.likes(topic, demo));
        assertEquals(0, topic.favorNum);

        // on the main screen's row the count moves by the change too
        View row = find(main.getWindow().getDecorView(), topic.title);
        while (row.getId() != R.id.gendor_bbs_content_whole_ll) row = (View) row.getParent();
        TextView rowLikes = (TextView) row.findViewById(R.id.gendor_bbs_content_bravo_tv);
        rowLikes.performClick();
        assertTrue(StartApp.waitFor(() -> "1".equals(rowLikes.getText().toString()), 10000));
        assertEquals(1, topic.favorNum);
    }

    @Test
    public void loadingMoreAfterTheLastFullPageKeepsTheTopicsShown() throws Exception {
        // with the two the server starts with, one full page of 20 and nothing after it
        for (int i = 1; i <= 18; i++) {
            server.store.addTopic("demo", "第" + i + "个话题", "内容", null);
        }
        MainActivityReform461 main = main();
        assertTrue(shows(main, "第18个话题"));
        ListView list = (ListView) main.findViewById(R.id.topic_list_content_rlv);
        View more = list.findViewById(R.id.refreshable_footer_content);
        // a load more that fails while the server is down keeps the topics and can be tried again
        server.stop();
        more.performClick();
        assertTrue(StartApp.waitFor(() -> main.getString(R.string.no_service).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(list.isShown());
        server = StubServer.start(StubServer.DEFAULT_PORT);
        more.performClick();
        assertTrue(StartApp.waitFor(() -> more.getVisibility() == View.GONE, 10000));
        assertTrue(list.isShown());
    }

    @Test
    public void aReplyDraftWithACommaComesBackWhole() throws Exception {
        BBSDetailActivity detail = openTopic(mainAs("demo", "demo123"), server.store.topics().get(0).title);
        EditText reply = (EditText) detail.findViewById(R.id.gendor_bbs_detail_footer_et);
        reply.setText("好的, 明天就去医院");
        backTo(detail);
        // the fragments resume once the main looper runs
        ShadowLooper.idleMainLooper();
        assertEquals("好的, 明天就去医院", reply.getText().toString());
        assertNull(detail.findViewById(R.id.gendor_reply_footer_choose_pic_iv).getTag());
    }
}
