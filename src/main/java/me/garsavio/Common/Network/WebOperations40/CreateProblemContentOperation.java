/*
 * Posts further content to an existing problem at /api/v4/problem/<id>/content/patient_create/.
 * The body is built once in the constructor by CreateFreeProblemOperation.generatePostContent, so
 * posts are filtered and encoded the same way as when a problem is created. The reply's content
 * id, balance and optional limit message go into a CreateContentResult.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateProblemContentOperation extends WebOperation {
    private String postContent;
    private String problemId;

    public CreateProblemContentOperation(String problemId, ArrayList<ProblemPost> postList, PatientProfileInfo patient, WebOperation.OperationCallback callback) {
        super(callback);
        this.problemId = problemId;
        // A null postList yields an empty content string, because generatePostContent catches the
        // resulting exception.
        this.postContent = CreateFreeProblemOperation.generatePostContent(postList, patient);
    }

    /**
     * 创建一条问题追问，不附带患者信息
     */
    public CreateProblemContentOperation(String problemId, ArrayList<ProblemPost> postList, WebOperation.OperationCallback callback) {
        this(problemId, postList, null, callback);
    }

    @Override
    public final String buildUrlQuery() {
        // problemId is inserted as given; a null id becomes the text "null" in the path.
        return String.format("/api/v4/problem/%s/content/patient_create/", this.problemId);
    }

    @Override
    public final G7HttpMethod getMethod() {
        return G7HttpMethod.POST;
    }

    @Override
    protected final String[] getPostData() {
        return new String[]{
                "content", this.postContent
        };
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        // On malformed JSON this method returns null itself, not an OperationResult.
        WebOperation.OperationResult result = null;
        try {
            CreateContentResult obj = new CreateContentResult();
            JSONObject jsonObject = new JSONObject(responseString);
            // optInt gives 0 when a key is missing, so in that case contentId and userBalance read
            // 0 rather than the constructor's -1.
            obj.contentId = jsonObject.optInt("content_id");
            obj.userBalance = jsonObject.optInt("user_balance");

            // The limit message is replaced only when the key is present; otherwise it stays
            // empty.
            if (jsonObject.has("exceed_limit_string")) {
                obj.exceed_limit_string = jsonObject.getString("exceed_limit_string");
            }

            result = new WebOperation.OperationResult(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public final static class CreateContentResult {
        public int contentId;

        public String exceed_limit_string;
        public int userBalance;

        public CreateContentResult() {
            contentId = -1;
            exceed_limit_string = "";
            userBalance = -1;
        }
    }
}
