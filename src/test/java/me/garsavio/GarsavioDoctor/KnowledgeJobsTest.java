package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.StartApp.find;
import static me.garsavio.GarsavioDoctor.StartApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.function.Predicate;

import me.garsavio.Common.Activities.Knowledge.CheckupDetailActivity40;
import me.garsavio.Common.Activities.Knowledge.DiseaseDetailActivity40;
import me.garsavio.Common.Activities.Knowledge.DrugDetailActivity40;
import me.garsavio.Common.Activities.Knowledge.KnowledgePediaWapActivity;
import me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.Common.Activities.Knowledge.SearchResultActivity40;
import me.garsavio.Common.Activities.Search.SearchHistoryActivity;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.Common.Data.SearchHistoryManager;
import me.garsavio.Common.Db.DbDataType.Symptom;
import me.garsavio.Common.Db.SymptomDbHelper;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.Common.Activities.Account.RegisterSelectionActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.SearchResultActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.SelfCheckResultActivity;
import me.garsavio.stubserver.Store;
import me.garsavio.Common.Data40.Search.SmartSearchConstants;
import me.garsavio.Common.Data40.Search.SmartSearchPedia;
import me.garsavio.Common.Data40.Search.SmartSearchResultListItem;
import me.garsavio.Common.Data40.Search.SmartSearchTreat;
import me.garsavio.Common.favor.FavorDiseaseManager;
import me.garsavio.Common.Network.WebOperations40.SearchOperation;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search and the knowledge screens from the main screen's search icon, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        StartApp.forgetAccount();
        SearchHistoryManager.sharedInstance().clearSearchHistoryList();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartApp.forgetAccount();
    }

    /** The search screen from the main screen's search icon. */
    static SearchHistoryActivity searchScreen() throws Exception {
        return searchScreen(StartApp.main());
    }

    static SearchHistoryActivity searchScreen(MainActivityReform461 main) throws Exception {
        main.getCYSupportActionBar().getImageView1().performClick();
        return (SearchHistoryActivity) StartApp.next(main, 0);
    }

    /** Types the query on the search screen and opens its results. */
    static Activity search(SearchHistoryActivity history, String query) throws Exception {
        ((EditText) history.findViewById(R.id.searchhistory_et_search_key)).setText(query);
        history.findViewById(R.id.searchhistory_btn_search).performClick();
        return StartApp.next(history, 0);
    }

    @Test
    public void aSearchShowsTheServersHotWordsAndResultsAndKeepsTheQuery() throws Exception {
        SearchHistoryActivity history = searchScreen();
        assertTrue("no hot words", shows(history, "附近的医院"));
        history.findViewById(R.id.searchhistory_btn_search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(history).peekNextStartedActivity());

        Activity results = search(history, "尿频 腰痛");
        assertEquals(SearchResultActivity40.class, results.getClass());
        assertEquals(List.of("尿频 腰痛"), SearchHistoryManager.sharedInstance().getSearchHistoryList());
        assertTrue("no possible disease", shows(results, "前列腺炎"));

        // the first possible disease searches within it
        find(results.getWindow().getDecorView(), v -> v.getId() == R.id.cell_search_possible_disease_layout_large).performClick();
        Activity level2 = StartApp.next(results, 0);
        assertEquals(Level2SearchResultActivity.class, level2.getClass());
        assertTrue("no disease description", shows(level2, "前列腺受到感染"));
        assertTrue("no treatment", shows(level2, "左氧氟沙星片"));
    }

    @Test
    public void theHistoryListsQueriesNewestFirstAndClearsOnConfirm() throws Exception {
        SearchHistoryManager.sharedInstance().addSearchHistory("阴道炎");
        SearchHistoryManager.sharedInstance().addSearchHistory("前列腺炎");
        SearchHistoryActivity history = searchScreen();
        ListView list = (ListView) history.findViewById(R.id.searchhistory_listview_list);
        assertTrue(shows(history, "前列腺炎"));
        assertEquals("前列腺炎", list.getItemAtPosition(1));
        list.performItemClick(null, 2, 0);
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals("阴道炎", again.getStringExtra("z7"));

        list.getChildAt(0).performClick();
        StartApp.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.waitFor(() -> SearchHistoryManager.sharedInstance().getSearchHistoryList().isEmpty(), 2000));
        assertEquals(View.VISIBLE, history.findViewById(R.id.searchhistory_no_his_ll).getVisibility());
    }

    /** The view under activity's window whose tag (the cell's data) the test holds. */
    static View tagged(Activity activity, Predicate<Object> tag) {
        return find(activity.getWindow().getDecorView(), v -> v.getTag() != null && tag.test(v.getTag()));
    }

    private static Predicate<Object> treat(String name) {
        return t -> t instanceof SmartSearchTreat && ((SmartSearchTreat) t).getTreatName().equals(name);
    }

    @Test
    public void aDiseaseFoundBySearchOpensItsDetailAndIsFavoured() throws Exception {
        Activity results = search(searchScreen(), "前列腺炎");
        assertTrue(shows(results, "前列腺受到感染"));
        find(results.getWindow().getDecorView(), v -> v.getId() == R.id.searchresult_layout_desc_more).performClick();
        DiseaseDetailActivity40 detail = (DiseaseDetailActivity40) StartApp.next(results, 0);
        assertTrue("no disease detail", shows(detail, "常见症状：尿频、腰痛、阴囊肿痛"));
        assertTrue(shows(detail, "前列腺液常规"));

        detail.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(FavorDiseaseManager.getInstance(detail).isFavored("108"));
        detail.getCYSupportActionBar().getImageView1().performClick();
        assertFalse(FavorDiseaseManager.getInstance(detail).isFavored("108"));
    }

    @Test
    public void aDiseasesTreatmentsLeadToTheDrugAndCheckupDetails() throws Exception {
        Activity results = search(searchScreen(), "前列腺炎");
        assertTrue(shows(results, "前列腺液常规"));
        tagged(results, treat("前列腺液常规")).performClick();
        Activity checkup = StartApp.next(results, 0);
        assertEquals(CheckupDetailActivity40.class, checkup.getClass());
        assertTrue("no checkup detail", shows(checkup, "卵磷脂小体"));
        rowsShow(checkup, "介绍", "注意事项", "临床意义");

        tagged(results, treat("左氧氟沙星片")).performClick();
        Activity drugSearch = StartApp.next(results, 0);
        assertEquals(Level2SearchResultActivity.class, drugSearch.getClass());
        assertTrue(shows(drugSearch, "喹诺酮类"));
        find(drugSearch.getWindow().getDecorView(), v -> v.getId() == R.id.searchresult_layout_desc_more).performClick();
        Activity drug = StartApp.next(drugSearch, 0);
        assertEquals(DrugDetailActivity40.class, drug.getClass());
        assertTrue("no drug detail", shows(drug, "对本品过敏者禁用"));
        rowsShow(drug, "功效主治", "禁忌症", "贮藏方法", "注意事项");

        tagged(results, t -> t instanceof SmartSearchPedia).performClick();
        Activity pedia = StartApp.next(results, 0);
        assertEquals(KnowledgePediaWapActivity.class, pedia.getClass());
        assertEquals(server.url() + "/webapp/pedia/108/", pedia.getIntent().getStringExtra("z5"));
    }

    /** A result block of two pedia entries, each with its own doctor, as the search reads it. */
    @Test
    @SuppressWarnings("unchecked")
    public void eachPediaEntryKeepsItsOwnDoctors() throws Exception {
        SmartSearchConstants result = (SmartSearchConstants) new SearchOperation("阴道炎", null).testParseResult(
                RuntimeEnvironment.getApplication(), "[{\"type\": \"PEDIA_INFO\", \"result\": ["
                        + "{\"title\": \"阴道炎\", \"doctors\": [{\"id\": \"1\", \"name\": \"王医生\"}]}, "
                        + "{\"title\": \"宫颈炎\", \"doctors\": [{\"id\": \"2\", \"name\": \"李医生\"}]}]}]")
                .getResponseContent();
        List<SmartSearchPedia> entries = ((SmartSearchResultListItem<SmartSearchPedia>) result.getResultList().get(0)).getSubResultList();
        assertEquals("王医生", entries.get(0).getDoctorList().get(0).getDoctorName());
        assertEquals("李医生", entries.get(1).getDoctorList().get(0).getDoctorName());
    }

    /** Each row of a knowledge detail, scrolled to as a user would, shows on screen under the one before it. */
    private static void rowsShow(Activity detail, String... keys) throws Exception {
        View previous = null;
        for (String key : keys) {
            View row = (View) find(detail.getWindow().getDecorView(), key).getParent();
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()));
            assertTrue(key, shows(detail, key));
            assertTrue(key, previous == null || row.getTop() >= previous.getBottom());
            previous = row;
        }
    }

    /**
     * The self-check as the symptom list (SymptomsFragment, which no screen hosts) opens it: a
     * symptom of the shipped database by the self-check route, at the app's result screen.
     */
    @Test
    public void aSymptomsSelfCheckShowsPossibleDiseasesAndIsAskedAsAQuestion() throws Exception {
        Activity main = StartApp.main();
        Symptom symptom = null;
        for (Symptom s : SymptomDbHelper.getInstance(main).getSymptoms(12, 2)) {
            if (s.getName().equals("白带异常")) symptom = s;
        }
        Intent route = ActivityRouter.getIntentFromURL(main, "garsavio://knowledge/selfcheck/", "z13", symptom, "z3", 2);
        assertEquals(SelfCheckResultActivity.class.getName(), route.getComponent().getClassName());
        Activity check = Robolectric.buildActivity(SelfCheckResultActivity.class, route).setup().get();
        assertTrue(shows(check, "女,白带异常"));
        assertTrue("no possible disease", shows(check, "阴道炎"));
        assertTrue(shows(check, "宫颈炎"));

        find(check.getWindow().getDecorView(), v -> v.getId() == R.id.cell_search_possible_disease_layout_large).performClick();
        Intent level2 = shadowOf(check).getNextStartedActivity();
        assertEquals("disease", level2.getStringExtra("z4"));
        assertEquals("110", level2.getStringExtra("z0"));

        check.findViewById(R.id.selfcheckresult_button_submit_problem).performClick();
        Intent ask = shadowOf(check).getNextStartedActivity();
        assertEquals(MineProblemDetailActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("白带异常", ask.getStringExtra("z7"));

        // the conditions offer the other symptoms of the possible diseases; a second one narrows them
        check.findViewById(R.id.selfcheckresult_button_question_add).performClick();
        StartApp.waitFor(() -> false, 200);
        View conditions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(conditions, v -> v instanceof TextView && "腹痛".equals(((TextView) v).getText().toString())).performClick();
        find(conditions, v -> v.getId() == R.id.dialog_selfcheck_button_ok).performClick();
        assertTrue(shows(check, "女,白带异常,腹痛"));
        StartApp.waitFor(() -> false, 500);
        find(check.getWindow().getDecorView(), v -> v.getId() == R.id.cell_search_possible_disease_layout_large).performClick();
        assertEquals("103", shadowOf(check).getNextStartedActivity().getStringExtra("z0"));
    }

    /**
     * The app's result screen, by the search route that the question-init screen opens (hosted by
     * no screen of this app): the query becomes a free question, after a login.
     */
    @Test
    public void aSearchedQueryIsSubmittedAsAQuestionOnceLoggedIn() throws Exception {
        Store.User patient = server.store.addUser("13700137000", "secret6");
        MainActivityReform461 main = StartApp.main();
        Intent route = ActivityRouter.getIntentFromURL(main, "garsavio://search/", "z7", "尿频 腰痛");
        assertEquals(SearchResultActivity.class.getName(), route.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(SearchResultActivity.class, route).setup().get();
        assertTrue(shows(results, "前列腺炎"));
        results.findViewById(R.id.searchresult_button_submit_problem).performClick();
        assertEquals(RegisterSelectionActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());

        StartApp.logInFromMenu(main, patient.username, "secret6");

        results.findViewById(R.id.searchresult_button_submit_problem).performClick();
        assertTrue(StartApp.waitFor(() -> !server.store.problemsOf(patient.username).isEmpty(), 10000));
        assertEquals("尿频 腰痛", server.store.problemsOf(patient.username).get(0).title);
    }
}
