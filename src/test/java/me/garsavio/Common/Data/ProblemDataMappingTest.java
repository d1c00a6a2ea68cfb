package me.garsavio.Common.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's JSON as the ask-doctor, history and start-up jobs read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProblemDataMappingTest {

    @Test
    public void problemDetailKeepsDoctorPostsAndSummary() throws Exception {
        JSONArray patientPosts = new JSONArray()
                .put(new JSONObject().put("type", "text").put("text", "头痛三天"))
                .put(new JSONObject().put("type", "image").put("file", "img/a.jpg").put("tag", "舌苔"))
                .put(new JSONObject().put("type", "patient_meta").put("id", 3).put("name", "张"));
        JSONArray doctorPosts = new JSONArray()
                .put(new JSONObject().put("type", "audio").put("file", "aud/b.amr"))
                .put(new JSONObject().put("type", "assess"));
        JSONObject json = new JSONObject()
                .put("problem_id", "42").put("title", "头痛").put("status", 4).put("clinic_no", 2)
                .put("is_mine", true).put("has_patient_meta", true).put("interactive_count", 5)
                .put("doctor", new JSONObject().put("id", "d1").put("name", "王医生").put("image", "p.png"))
                .put("summary", new JSONObject().put("desc", "可能的疾病").put("type", "disease")
                        .put("result", new JSONArray().put(new JSONObject().put("id", "7").put("title", "偏头痛"))))
                .put("content", new JSONArray()
                        .put(new JSONObject().put("id", "1").put("type", "p").put("created_time_ms", 1000L)
                                .put("content", patientPosts.toString()))
                        .put(new JSONObject().put("id", "2").put("type", "d").put("created_time_ms", 2000L)
                                .put("content", doctorPosts.toString())));

        ProblemDetail detail = new ProblemDetail().fromJSONObject(json);
        assertEquals("42", detail.getProblemId());
        assertEquals(4, detail.getProblemStatus());
        assertEquals("王医生", detail.getDoctorName());
        assertTrue(detail.isMine());
        assertTrue(detail.hasPatientMeta());

        List<ProblemBatch> batches = detail.getPostList();
        assertEquals(2, batches.size());
        // patient meta is hidden; text and image stay, as the patient's
        List<RemoteProblemPost> asked = batches.get(0).getPostList();
        assertEquals(2, asked.size());
        assertEquals(49, asked.get(0).getContentType());
        assertEquals("头痛三天", asked.get(0).getContent());
        assertEquals(67, asked.get(1).getContentType());
        assertEquals("img/a.jpg", asked.get(1).getMediaURI());
        assertTrue(asked.get(1).isMediaRemote());
        assertEquals(49, asked.get(1).getUserType());
        // the doctor's audio is kept and the assess request only flags the batch
        List<RemoteProblemPost> answered = batches.get(1).getPostList();
        assertEquals(1, answered.size());
        assertEquals(119, answered.get(0).getContentType());
        assertEquals(67, answered.get(0).getUserType());
        assertTrue(batches.get(1).hasReqAssess());

        ProblemDetail.ProblemSummary summary = detail.getSummary();
        assertEquals(ProblemDetail.DiseaseSummary.class, summary.getTypeClass());
        // ProblemAdapter casts the result array to the summary's own type
        ProblemDetail.DiseaseSummary[] diseases = (ProblemDetail.DiseaseSummary[]) summary.getResult().clone();
        assertEquals("偏头痛", diseases[0].getTitle());
    }

    @Test
    public void historyEntryAndLocalPosts() throws Exception {
        ProblemSummary summary = new ProblemSummary().fromJSONObject(new JSONObject()
                .put("problem_id", "9").put("title", "t").put("status", "5").put("created_time_ms", 86400000L)
                .put("clinic_no", 1).put("price", 10).put("is_viewed", false));
        assertEquals("9", summary.getProblemId());
        assertEquals(5, summary.getProblemStatus());
        assertEquals(86400000L, summary.getCreatedTime().getTime());
        assertFalse(summary.isViewed());
        assertTrue(new ProblemSummary().fromJSONObject(new JSONObject()).isViewed());

        LocalProblemPost text = LocalProblemPost.LocaltProblemTextPost("hi", 3);
        assertEquals(49, text.getContentType());
        assertEquals(3, text.getPostId());
        assertFalse(text.removable());
        text.setStatus(119);
        assertTrue(text.removable());
        LocalProblemPost audio = LocalProblemPost.LocalProblemAudioPost("12", "/sdcard/a.amr", 4);
        assertEquals(119, audio.getContentType());
        assertEquals("/sdcard/a.amr", audio.getMediaURI());
        assertFalse(audio.isMediaRemote());
    }

    @Test
    public void dailyDataSurvivesItsSavedForm() throws Exception {
        JSONObject json = new JSONObject()
                .put("ask_welcome_info", "欢迎").put("price", 6).put("new_version", "9.0.0")
                .put("loading_image_url", "http://x/l.png")
                .put("index_image", new JSONObject().put("id", 5).put("type", "news").put("image_url", "http://x/i.png"))
                .put("clinic_list", new JSONArray().put(new JSONObject().put("clinic_no", 2).put("clinic_name", "男科")
                        .put("tag_keywords", new JSONArray().put(new JSONObject().put("tag", "早泄").put("keywords", "早泄")))
                        .put("doctor_recommends", new JSONArray())))
                .put("news_tabs", new JSONArray().put(new JSONObject().put("news_types", "HYH").put("name", "红与黑")))
                .put("survey", new JSONObject().put("id", "s1").put("title", "问卷").put("url", "http://x/s"));
        DailyRequestData data = new DailyRequestData().fromJSONObject(json);
        data.setRefreshedDate(1161215);

        DailyRequestData saved = new DailyRequestData().fromJSONObject(new JSONObject(data.toString()));
        assertEquals(1161215, saved.getRefreshedDate());
        assertEquals("欢迎", saved.getAskWelcomeInfo());
        assertEquals(6, saved.getProblemPrice());
        assertEquals("http://x/i.png", saved.getIndexImage().getImageUrl());
        assertEquals("早泄", saved.getClinicList().get(0).getTagKeywordsList().get(0).getTag());
        assertEquals("红与黑", saved.getNewsTabList().get(0).getName());
        assertEquals("http://x/s", saved.getSurvey().getSurveyUrl());

        Survey empty = new Survey().fromString("{}");
        assertTrue(empty.isEmpty());
        assertEquals("{}", empty.toString());
        assertNull(new DailyRequestData().fromJSONObject(new JSONObject()).getClinicSupportPrices());
    }
}
