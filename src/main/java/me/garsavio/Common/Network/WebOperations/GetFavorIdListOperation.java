/*
 * Downloads every favorite as a list of typed ids. The body is read as a JSON array of small
 * arrays, each holding a type code at index 0 and an id at index 1. Each pair becomes a
 * RemoteFavorId, in server order. Unlike the operations that wrap a null payload, a JSONException
 * here returns null in place of a result.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.Common.Network.WebOperation;

import org.json.JSONArray;
import org.json.JSONException;

public final class GetFavorIdListOperation extends GetOperation {

    public GetFavorIdListOperation(WebOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/favor/all/";
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String content) {
        // A LinkedList keeps the server's order; an empty JSON array yields an empty list, not
        // null.
        List<RemoteFavorId> favorIdList = new LinkedList<RemoteFavorId>();
        try {
            JSONArray arr = new JSONArray(content);
            for(int i = 0; i < arr.length(); i++) {
                JSONArray subArry = arr.optJSONArray(i);
                String stype = subArry.getString(0);
                RemoteFavorId idtype = new RemoteFavorId();
                idtype.id = subArry.getString(1);
                // Codes are compared case-insensitively: "h" or "H" gives HOSPITAL, "c" gives
                // DISEASE, and any other code, such as "x", falls through to DOCTOR.
                if (stype.equalsIgnoreCase("h")) {
                    idtype.type = RemoteFavorId.FavorType.HOSPITAL;
                } else if (stype.equalsIgnoreCase("c")) {
                    idtype.type = RemoteFavorId.FavorType.DISEASE;
                } else {
                    idtype.type = RemoteFavorId.FavorType.DOCTOR;
                }
                favorIdList.add(idtype);
            }
            return new WebOperation.OperationResult(favorIdList);
        } catch (JSONException e) {
            e.printStackTrace();
            // Entries parsed before the failing one are discarded along with the list.
            return null;
        }
    }

    /**
     * Pairs the server's id string with the kind of favorite it names.
     */
    public static final class RemoteFavorId {
        public String id;
        public FavorType type;

        public static enum FavorType {
            DOCTOR,
            HOSPITAL,
            DISEASE;
        }
    }
}
