/*
 * Creates a problem from a title, an optional clinic number, a doc type and a list of posts, and
 * posts them to the problem creation endpoint. The constructor turns the posts and the optional
 * patient profile into one JSON array string right away, so getPostData only assembles stored
 * fields. The reply's id, text and optional channel info are copied, with the stored title and
 * content, into a ProblemCreationResult.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class LegacyProblemCreationOperation extends WebOperation {
    private String postContent;
    /**
     * Both constructors assign the docType argument, so this initial "n" is always replaced, even
     * by null.
     */
    private String problemDocType = "n";
    private String title;
    /**
     * -1 means no clinic, and the four-argument constructor leaves it there.
     */
    private int clinicId = -1;

    /**
     * Result holder, also used by ProblemCreationOperation; fields not filled from the reply keep
     * these defaults, such as -1 for the channel id.
     */
    public static final class ProblemCreationResult {
        public int channelInfoId = -1;
        public String channelInfoName = "";
        public String channelInfoType = "";
        public String postContent = "";
        public String problemId;
        public String response = "";
        public String title = "";
    }

    @Deprecated
    public LegacyProblemCreationOperation(final String title, final int clinicNo, final PatientProfileInfo patientProfileInfo, final String docType, final ArrayList<ProblemPost> posts, OperationCallback operationCallback) {
        super(operationCallback);
        this.title = title;
        this.clinicId = clinicNo;
        this.problemDocType = docType;
        // With null posts postContent stays null and the content slot sends null.
        if (posts != null) {
            this.postContent = generatePostContent(posts, patientProfileInfo);
        }
    }

    @Deprecated
    public LegacyProblemCreationOperation(final String title, final String docType, final ArrayList<ProblemPost> posts, OperationCallback operationCallback) {
        super(operationCallback);
        this.title = title;
        this.problemDocType = docType;
        if (posts != null) {
            this.postContent = generatePostContent(posts, null);
        }
    }

    /**
     * Public and static, so the same content string can be built without an operation. Example: a
     * text post "hi", an audio post whose remote URI is "null" and an image post with URI "u" and
     * tag "t" give a text object and then an image object with file "u" and tag "t", with a
     * patient_meta object appended last when a profile is given.
     */
    public static String generatePostContent(ArrayList<ProblemPost> postArrayList, PatientProfileInfo patientProfileInfo) {
        String content;
        try {
            JSONArray jsonArray = new JSONArray();
            for (ProblemPost problemPost : postArrayList) {
                JSONObject postObj = new JSONObject();
                // Only text, audio and image posts produce an entry. Audio and image posts must be
                // LocalProblemPost instances, or the cast throws.
                if (problemPost.getContentType() == ProblemPost.CONTENT_TYPE_TEXT) {
                    postObj.put("type", "text");
                    postObj.put("text", problemPost.getContent());
                } else if (problemPost.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO && !((LocalProblemPost) problemPost).getRemoteURI().equals("null")) {
                    postObj.put("type", "audio");
                    postObj.put("file", ((LocalProblemPost) problemPost).getRemoteURI());
                } else {
                    // skip posts that are neither text nor uploaded audio/image
                    if (problemPost.getContentType() != ProblemPost.CONTENT_TYPE_IMAGE || ((LocalProblemPost) problemPost).getRemoteURI().equals("null")) {
                        continue;
                    }
                    postObj.put("type", "image");
                    postObj.put("file", ((LocalProblemPost) problemPost).getRemoteURI());
                    postObj.put("tag", problemPost.getContent());
                }
                jsonArray.put(postObj);
            }
            if (patientProfileInfo != null) {
                JSONObject patientObj = new JSONObject();
                patientObj.put("type", "patient_meta");
                patientObj.put("id", patientProfileInfo.getPatientId());
                patientObj.put("name", patientProfileInfo.getPatientName());
                patientObj.put("sex", patientProfileInfo.getGender());
                patientObj.put("age", patientProfileInfo.getPatientAge());
                jsonArray.put(patientObj);
            }
            content = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    public final String buildUrlQuery() {
        // The same fixed path that ProblemCreationOperation uses.
        return String.format("/api/problem/creation/", new Object[0]);
    }

    public final G7HttpMethod getMethod() {
        return G7HttpMethod.POST;
    }

    protected final String[] getPostData() {
        String[] postData = new String[8];
        postData[0] = "title";
        postData[1] = this.title;
        postData[2] = "content";
        postData[3] = this.postContent;
        // When clinicId is -1 the key slot is null but the value slot still holds "-1".
        postData[4] = this.clinicId != -1 ? "clinic_no" : null;
        postData[5] = String.valueOf(this.clinicId);
        // Likewise the doc_type key is null for a null or empty doc type.
        postData[6] = !TextUtils.isEmpty(this.problemDocType) ? "doc_type" : null;
        postData[7] = this.problemDocType;
        return postData;
    }

    protected final OperationResult parseResponseString(Context context, String responseString) {
        OperationResult webOpRet;
        try {
            ProblemCreationResult problemCreationResult = new ProblemCreationResult();
            JSONObject jsonObject = new JSONObject(responseString);
            // A missing "id" or "text" throws, and so does an "info_channel" object lacking any of
            // its three keys; either way the method returns null itself, not a wrapped null.
            problemCreationResult.problemId = jsonObject.getString("id");
            problemCreationResult.response = jsonObject.getString("text");
            // Title and content come from this operation, not from the reply.
            problemCreationResult.title = this.title;
            problemCreationResult.postContent = this.postContent;
            if (jsonObject.has("info_channel")) {
                JSONObject channelObject = jsonObject.getJSONObject("info_channel");
                problemCreationResult.channelInfoId = channelObject.getInt("info_channel_id");
                problemCreationResult.channelInfoName = channelObject.getString("info_channel_name");
                problemCreationResult.channelInfoType = channelObject.getString("info_channel_type");
            }
            webOpRet = new OperationResult(problemCreationResult);
        } catch (JSONException e) {
            e.printStackTrace();
            webOpRet = null;
        }
        return webOpRet;
    }
}
