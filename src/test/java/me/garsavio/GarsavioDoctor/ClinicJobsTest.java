package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.search;
import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.searchScreen;
import static me.garsavio.GarsavioDoctor.StartApp.find;
import static me.garsavio.GarsavioDoctor.StartApp.main;
import static me.garsavio.GarsavioDoctor.StartApp.shows;
import static me.garsavio.GarsavioDoctor.StartApp.waitTagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.Common.Activities.AskDoctor.StartAskActivity;
import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.Common.Activities.Clinic.ClinicDoctorDetailActivity;
import me.garsavio.Common.Activities.Clinic.ClinicDoctorHomeActivity40;
import me.garsavio.Common.Activities.Clinic.ClinicDoctorRemarksActivity;
import me.garsavio.Common.Activities.Clinic.ClinicDoctorsListActivity;
import me.garsavio.Common.Activities.Clinic.DoctorPhoneTimeActivity;
import me.garsavio.Common.Activities.Payment.DoctorPhoneAskPayActivity361;
import me.garsavio.Common.Activities.Payment.DoctorTextAskPayActivity;
import me.garsavio.Common.Data.ClinicDoctorDetail;
import me.garsavio.Common.Data40.Search.SmartSearchDoctor;
import me.garsavio.Common.Data40.Search.SmartSearchPedia;
import me.garsavio.Common.Data40.Search.SmartSearchResultToolsItem;
import me.garsavio.Common.favor.FavorDoctorManager;
import me.garsavio.Common.Network.WebOperations.ClinicDoctorDetailOperation;
import me.garsavio.Common.adapters.ClinicProblemAdapter;
import me.garsavio.Common.clinicdoctor.ProblemsAdapter;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicDoctorHomeActivity;
import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicProblemsActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.ClinicProblemsActivityReform461;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A clinic's problems and its doctors, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClinicJobsTest {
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


    private static View text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
    }

    /** The clinic that a header link of the main screen's ask tab (tab 1) opens. */
    private static Activity clinicOfAskTab(int header) throws Exception {
        MainActivityReform461 main = main();
        main.findViewById(R.id.gendor_main_ask_doc_title).performClick();
        assertTrue(StartApp.waitFor(() -> find(main.getWindow().getDecorView(), v -> v.getId() == header && v.isShown()) != null, 10000));
        find(main.getWindow().getDecorView(), v -> v.getId() == header).performClick();
        return StartApp.next(main, 0);
    }

    @Test
    public void aClinicFromTheAskTabShowsItsProblemsByTag() throws Exception {
        server.store.createProblem(server.store.user("demo"), "", 1, "n", server.store.textContent("白带发黄有异味怎么办？"));
        Activity clinic = clinicOfAskTab(R.id.gendor_ask_doc_header_female_tv);
        assertEquals(ClinicProblemsActivityReform461.class, clinic.getClass());
        assertTrue("no tag tabs", shows(clinic, "白带"));
        assertTrue(shows(clinic, "月经推迟一周正常吗"));

        text(clinic, "月经").performClick();
        assertTrue(shows(clinic, "偶尔推迟一周多与作息和情绪有关"));
    }

    /** A link in a web page of the results, followed as the page's WebViewClient follows it. */
    private static Activity follow(Activity page, String url) throws Exception {
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return StartApp.next(page, 0);
    }

    /** The clinic guide of a search opens the app's clinic screen by its link; its experts, a doctor's home. */
    @Test
    public void aClinicLinkOpensTheClinicItsTagsAndItsDoctors() throws Exception {
        Activity results = search(searchScreen(), "阴道炎");
        waitTagged(results, t -> t instanceof SmartSearchResultToolsItem).performClick();
        Activity guide = StartApp.next(results, 0);
        assertEquals(CommonWebViewActivity40.class, guide.getClass());
        Activity clinic = follow(guide, server.url() + "/clinics/1/problems");
        assertEquals(ClinicProblemsActivity.class, clinic.getClass());
        assertTrue("no problems", shows(clinic, "月经推迟一周正常吗"));
        server.store.reply(server.store.createProblem(server.store.user("demo"), "", 1, "n",
                Store.textContent("白带发黄有异味怎么办？")), server.store.user("fuke"), Store.textContent("需要做白带常规检查"));
        text(clinic, "白带").performClick();
        assertTrue("no problem of the tag", shows(clinic, "白带发黄有异味怎么办"));
        assertTrue(StartApp.visibleTexts(clinic.getWindow().getDecorView()).stream().noneMatch(t -> t.contains("月经推迟")));

        clinic.findViewById(R.id.clinic_problems_button_ask).performClick();
        Intent ask = shadowOf(clinic).getNextStartedActivity();
        assertEquals(StartAskActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(1, ask.getIntExtra("f2", 0));

        ((ClinicProblemsActivity) clinic).getCYSupportActionBar().getView().findViewById(R.id.action_bar_button_navi).performClick();
        Activity doctors = StartApp.next(clinic, 0);
        assertEquals(ClinicDoctorsListActivity.class, doctors.getClass());
        assertTrue("no doctors", shows(doctors, "王医生"));
        assertTrue(shows(doctors, "月经、白带"));
        ListView list = (ListView) find(doctors.getWindow().getDecorView(), v -> v instanceof ListView);
        View row = text(doctors, "王医生");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity home = StartApp.next(doctors, 0);
        assertEquals(ClinicDoctorHomeActivity.class, home.getClass());
        assertTrue(shows(home, "白带发黄有异味怎么办"));
    }

    @Test
    public void aDoctorsHomeShowsDetailRemarksPhoneTimesAndAskingLeadsToPayment() throws Exception {
        Activity results = search(searchScreen(), "阴道炎");
        waitTagged(results, t -> t instanceof SmartSearchDoctor).performClick();
        ClinicDoctorHomeActivity40 home = (ClinicDoctorHomeActivity40) StartApp.next(results, 0);
        assertTrue("no answers", shows(home, "最近总是失眠怎么办"));
        String doctorId = String.valueOf(server.store.user("fuke").id);

        home.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(FavorDoctorManager.getInstance(home).isFavored(doctorId));

        find(home.getWindow().getDecorView(), v -> v.getId() == R.id.cell_clinic_doctors_list).performClick();
        Activity detail = StartApp.next(home, 0);
        assertEquals(ClinicDoctorDetailActivity.class, detail.getClass());
        assertTrue("no doctor detail", shows(detail, "8:00-12:00"));

        find(home.getWindow().getDecorView(), v -> v.getId() == R.id.cell_doctorproblems_textview_allratings).performClick();
        Activity remarks = StartApp.next(home, 0);
        assertEquals(ClinicDoctorRemarksActivity.class, remarks.getClass());
        assertTrue("no remarks", shows(remarks, "回复很及时"));

        home.findViewById(R.id.doctorhome_textview_phoneask).performClick();
        Activity phone = StartApp.next(home, 0);
        assertTrue(phone instanceof DoctorPhoneTimeActivity);
        assertTrue("no phone times", shows(phone, "09:00"));
        text(phone, "09:00").performClick();
        Intent pay = shadowOf(phone).getNextStartedActivity();
        assertEquals(DoctorPhoneAskPayActivity361.class.getName(), pay.getComponent().getClassName());
        assertEquals(doctorId, pay.getStringExtra("f4"));

        home.findViewById(R.id.doctorhome_textview_textask).performClick();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorTextAskPayActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(doctorId, ask.getStringExtra("f4"));
    }

    /** A doctor with no remarks yet, whose detail leaves the remark list out. */
    @Test
    public void aDoctorsDetailWithoutRemarksKeepsItsPhoneTimes() throws Exception {
        ClinicDoctorDetail detail = (ClinicDoctorDetail) new ClinicDoctorDetailOperation("7", null).testParseResult(
                RuntimeEnvironment.getApplication(), "{\"name\": \"王医生\", \"inquiry_hour\": [{\"weekday\": \"周一\", "
                        + "\"hour\": []}], \"classic_pro\": [], \"star_list\": []}")
                .getResponseContent();
        assertEquals("王医生", detail.getDoctorName());
        assertEquals(1, detail.getClinicHours().size());
    }

    @Test
    public void aDoctorLinkInAPediaPageOpensTheDoctorsHome() throws Exception {
        Activity results = search(searchScreen(), "阴道炎");
        waitTagged(results, t -> t instanceof SmartSearchPedia).performClick();
        Activity pedia = StartApp.next(results, 0);
        String doctorId = String.valueOf(server.store.user("fuke").id);
        Activity home = follow(pedia, server.url() + "/webapp/doctor/" + doctorId + "/");
        assertEquals(ClinicDoctorHomeActivity40.class, home.getClass());
        assertTrue(shows(home, "最近总是失眠怎么办"));
    }

    @Test
    public void aClinicsProblemsLoadTheNextPageWhenScrolledToTheEnd() throws Exception {
        Store.User patient = server.store.addUser("p25", "secret6");
        for (int i = 1; i <= 25; i++) {
            Store.Problem p = server.store.createProblem(patient, "", 8, "n", Store.textContent("第" + i + "个前列腺问题"));
            server.store.reply(p, server.store.user("fuke"), Store.textContent("回复" + i));
        }
        Activity clinic = clinicOfAskTab(R.id.gendor_ask_doc_header_male_tv);
        assertTrue(shows(clinic, "第25个前列腺问题"));
        ListView list = (ListView) find(clinic.getWindow().getDecorView(), v -> v instanceof ListView && v.isShown());
        int firstPage = list.getCount();
        // the user flings the list to its end
        assertTrue("no next page", StartApp.waitFor(() -> {
            list.scrollListBy(list.getHeight());
            return list.getCount() > firstPage;
        }, 10000));
        assertTrue(StartApp.waitFor(() -> {
            list.scrollListBy(list.getHeight());
            return StartApp.visibleTexts(list).contains("第1个前列腺问题");
        }, 10000));
    }

    @Test
    public void aRecycledGroupTitleShowsItsOwnGroup() {
        Context app = RuntimeEnvironment.getApplication();
        for (GenericListAdapter<?> adapter : new GenericListAdapter<?>[] {new ClinicProblemAdapter(app), new ProblemsAdapter(app)}) {
            adapter.addGroup("相关问题", null);
            adapter.addGroup("更多问题", null);
            // the first group's title cell, scrolled off, comes back for the second group's title
            View title = adapter.getView(0, null, new FrameLayout(app));
            title.setId(R.id.cell_grouped_listview_title);
            View reused = adapter.getView(1, title, new FrameLayout(app));
            assertEquals("更多问题", ((TextView) reused.findViewById(R.id.cell_grouped_listtitle_textview_title)).getText().toString());
        }
    }
}
