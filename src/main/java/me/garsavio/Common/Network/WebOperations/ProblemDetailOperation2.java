/*
 * Fetches the feedback detail stored for one device id and parses it into a ProblemDetail.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URLDecoder;

import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get feedback problem detail.
 *
 * HTTP request format:
 * <p>
 * "/api/v4/feedback/detail/?device_id=&lt;device_id&gt;"
 */
public final class ProblemDetailOperation2 extends GetOperation
{
    private String deviceId;
    public ProblemDetailOperation2(String deviceId, WebOperation.OperationCallback callback)
    {
        super(callback);
        this.deviceId = deviceId;
    }

    public final String buildUrlQuery()
    {
        // Example: device id "d1" gives /api/v4/feedback/detail/?device_id=d1, with the id
        // inserted as given.
        return String.format("/api/v4/feedback/detail/?device_id=%s", deviceId);
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString)
    {
        // The body is URL-decoded twice before JSON parsing, so doubly encoded text becomes plain,
        // for example %2520 to %20 and then to a space. A literal + in the body also becomes a
        // space.
        String decoded = URLDecoder.decode(URLDecoder.decode(responseString));

        ProblemDetail problemDetail = null;
        try
        {
            JSONObject jsonObject = new JSONObject(decoded);
            problemDetail = new ProblemDetail().fromJSONObject(jsonObject);
        }
        catch (JSONException e)
        {
        }

        return new WebOperation.OperationResult(problemDetail);
    }
}
