/*
 * Fetches one page of news for a channel with a GET and parses the JSON array into MediaCenterNews
 * objects. The query carries the device id, the sort order, the page size and the start offset.
 * The result holds null when the body is not a JSON array of objects.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsListOperation extends GetOperation {
    private int size;
    private int sort;
    private int index;
    private String type;

    /**
     * The constructor takes index, size and sort in that order, but in the query size becomes
     * count and index becomes start_num.
     */
    public NewsListOperation(int index, int size, int sort, String newsChannel, WebOperation.OperationCallback callback) {
        super(callback);
        this.sort = sort;
        this.index = index;
        this.size = size;
        this.type = newsChannel;
    }

    @Override
    public final String buildUrlQuery()  {
        // Only the channel is URL-encoded, using the platform default charset, and a null channel
        // throws NullPointerException. For example, index 20 and size 10 produce
        // count=10&start_num=20.
        return String.format("/api/news/?deviceId=%s&sort=%d&count=%d&start_num=%d&news_types=%s", new Object[]{DeviceInfo.getInstance(this.context).getDeviceId(), Integer.valueOf(this.sort), Integer.valueOf(this.size), Integer.valueOf(this.index), URLEncoder.encode(this.type)});
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        ArrayList result = new ArrayList();
        try {
            JSONArray jsonResult = new JSONArray(responseString);
            for (int i = 0; i < jsonResult.length(); i++) {
                result.add(new MediaCenterNews().fromJSONObject(jsonResult.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // One bad element discards the whole page, not just that item.
            result = null;
            e.printStackTrace();
            return new WebOperation.OperationResult(result);
        }
        return new WebOperation.OperationResult(result);
    }
}
