/*
 * Builds the POST request that creates a free problem at /api/v4/free_problem/create/, sending a
 * title, a JSON-encoded post list, a clinic number and a document type as form pairs. Each
 * constructor turns its input into the postContent string through the static generatePostContent,
 * which CreateProblemContentOperation also calls. Fields a constructor does not set keep their
 * defaults: an empty title, clinicId -1 and doc type "n". The server's JSON reply is read into a
 * CreateFreeProblemResult and wrapped in an OperationResult.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CreateFreeProblemOperation extends WebOperation {
    private String postContent;
    private String title = "";
    private int clinicId = -1;
    private String problemDocType = "n";

    /**
     * Builds a list of one or two posts. With a non-empty imgURI, an image post holding that
     * remote URI comes first at index 0 and the text post gets index 1; otherwise the text post
     * alone gets index 0. The title stays empty and the doc type stays "n".
     */
    public CreateFreeProblemOperation(int clinicId, String imgURI, String content, WebOperation.OperationCallback callback) {
        super(callback);

        this.clinicId = clinicId;
        int lastIndex = 0;
        ArrayList<ProblemPost> postList = new ArrayList<ProblemPost>();
        if (!TextUtils.isEmpty(imgURI)) {
            LocalProblemPost imgPost = LocalProblemPost.LocalProblemImagePost("", "", 0);
            imgPost.setRemoteURI(imgURI);
            postList.add(imgPost);
            lastIndex = 1;
        }
        postList.add(LocalProblemPost.LocaltProblemTextPost(content, lastIndex));
        this.postContent = generatePostContent(postList, null);

    }
    public CreateFreeProblemOperation(String title, int clinicId, PatientProfileInfo patient, String docType, ArrayList<ProblemPost> postList, WebOperation.OperationCallback callback) {
        super(callback);

        this.title = title;
        this.clinicId = clinicId;
        this.problemDocType = docType;
        // A null postList leaves postContent null, so getPostData then sends a null content value.
        if (postList != null) {
            postContent = generatePostContent(postList, patient);
        }
    }

    /**
     * Leaves clinicId at -1, so getPostData sends no clinic_no key.
     */
    public CreateFreeProblemOperation(String title, String docType, ArrayList<ProblemPost> postList, WebOperation.OperationCallback callback) {
        super(callback);

        this.title = title;
        this.problemDocType = docType;
        if (postList != null) {
            postContent = generatePostContent(postList, null);
        }
    }

    /**
     * Serialises posts into a JSON array string. Content type 49 becomes a text entry, 67 an image
     * entry with file and tag, and 119 an audio entry with file. Other types are skipped, as are
     * image or audio posts whose remote URI is the literal string "null". A patient_meta entry is
     * appended last when patient is non-null. Any exception makes it return an empty string, for
     * example a null list, a null remote URI, or a type 67 or 119 post that is not a
     * LocalProblemPost.
     */
    public static String generatePostContent(ArrayList<ProblemPost> postList, PatientProfileInfo patient) {
        String content = "";
        try {
            JSONArray postArray = new JSONArray();
            for (ProblemPost post: postList) {
                JSONObject obj = new JSONObject();
                if (post.getContentType() == 49) {
                    obj.put("type", "text");
                    obj.put("text", post.getContent());
                } else if (post.getContentType() == 67 
                        && !(((LocalProblemPost) post).getRemoteURI().equals("null"))) {
                    obj.put("type", "image");
                    obj.put("file", ((LocalProblemPost) post).getRemoteURI());
                    obj.put("tag", post.getContent());
                } else if (post.getContentType() == 119 
                        && !(((LocalProblemPost) post).getRemoteURI().equals("null"))) {
                    obj.put("type", "audio");
                    obj.put("file", ((LocalProblemPost) post).getRemoteURI());
                } else {
                    continue;
                }
                postArray.put(obj);
            }
            
            if (patient != null) {
                JSONObject obj = new JSONObject();
                obj.put("type", "patient_meta");
                obj.put("id", patient.getPatientId());
                obj.put("name", patient.getPatientName());
                obj.put("sex", patient.getGender());
                obj.put("age", patient.getPatientAge());
                postArray.put(obj);
            }
            
            return postArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        return content;
    }

    @Override
    public final String buildUrlQuery() {
        return String.format("/api/v4/free_problem/create/");
    }

    @Override
    public final G7HttpMethod getMethod() {
        return G7HttpMethod.POST;
    }

    @Override
    protected final String[] getPostData() {
        // Alternating key/value pairs. While clinicId is still -1, its value "-1" goes under the
        // literal key "null" instead of clinic_no.
        return new String[]{
                "title", title,
                "content", postContent,
                clinicId != -1 ? "clinic_no" : "null", String.valueOf(clinicId),
                "doc_type", problemDocType
        };
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        CreateFreeProblemResult result = new CreateFreeProblemResult();
        result.fromJSONString(responseString);
        return new OperationResult(result);
    }

    public static class CreateFreeProblemResult extends JSONableObject {
        public static final String STATUS_GENERAL_ACC = "ra";

        public static final String STATUS_LIMIT = "l";

        public static final String STATUS_NEW_ACC = "na";

        public static final String STATUS_QUEAUED = "q";
        @JsonField(key = "accelerated_status")
        public String acceleratedStatus;

        public int channelInfoId = -1;

        public String channelInfoName = "";

        public String channelInfoType = "";

        public String postContent = "";
        @JsonField(key = "problem_id")
        public String problemId;
        @JsonField(key = "is_current")
        public int isCurrent;
        @JsonField(key = "is_exceed_limit")
        public int isExceedLimit;
        @JsonField(key = "queued_problem_id")
        public String queuedProblemId;
        public String response = "";

        public String title = "";
    }
}
