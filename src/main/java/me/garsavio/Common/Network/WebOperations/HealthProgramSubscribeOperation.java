/*
 * Subscribes to or unsubscribes from a health program by posting a subscribe flag, a starting
 * image URL, an initial weight and a nickname, then parses the reply into a HealthProgram. The
 * constructor cleans the weight text once, so getPostData always sends the cleaned value.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Network.WebOperation;

public final class HealthProgramSubscribeOperation extends PostOperation {
    /**
     * These are the values for the subscribe argument: SUB sends 1 and UNSUB sends 0.
     */
    public static final String SUB = "1";
    public static final String UNSUB = "0";
    private String imgUrl;
    private String nickname;
    private String programId;
    private String subscribe;
    private String weight;

    public HealthProgramSubscribeOperation(String subscribe, String programId, String imgUrl, String weight, String nickname, WebOperation.OperationCallback callback) {
        super(callback);
        this.subscribe = subscribe;
        this.programId = programId;
        this.imgUrl = imgUrl;
        this.weight = weight;
        // strip the kilogram unit from the weight text
        if (this.weight.contains("公斤")) {
            this.weight = this.weight.replace("公斤", "");
        }
        this.nickname = nickname;
    }

    @Override
    public final String buildUrlQuery()  {
        return String.format("/api/v4/health_program/%s/subscribe/", new Object[]{this.programId});
    }

    @Override
    protected final String[] getPostData() {
        // Four key/value pairs in alternating order; the programId is not among them because it
        // travels in the path.
        String[] postData = new String[]{"subscribe", this.subscribe, "pre_image", this.imgUrl, "init_weight", this.weight, "nickname", this.nickname};
        TextUtils.join(";", postData);
        return postData;
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        // Whatever fromJSONString returns is wrapped directly, so how bad JSON is handled depends
        // on HealthProgram.
        return new WebOperation.OperationResult(new HealthProgram().fromJSONString(responseString));
    }
}
