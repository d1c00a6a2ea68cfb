/*
 * Posts a search query and sorts the returned JSON array of typed results into the result list of
 * a SmartSearchConstants. Each element's "type" string picks the item class. Some types become a
 * SmartSearchResultListItem, whose seed object differs by type; the rest map to their own item
 * classes. Elements that are not objects or carry an unknown type are skipped, and kept results
 * follow the response order. Subclasses can override the URL and post data while reusing this
 * parsing.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import me.garsavio.Common.Data40.Search.SmartSearchConstants;
import me.garsavio.Common.Data40.Search.SmartSearchDisease;
import me.garsavio.Common.Data40.Search.SmartSearchDoctor;
import me.garsavio.Common.Data40.Search.SmartSearchPedia;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Data40.Search.SmartSearchResultDescItem;
import me.garsavio.Common.Data40.Search.SmartSearchResultItem;
import me.garsavio.Common.Data40.Search.SmartSearchResultListItem;
import me.garsavio.Common.Data40.Search.SmartSearchResultNearbyDocItem;
import me.garsavio.Common.Data40.Search.SmartSearchResultPharmacyItem;
import me.garsavio.Common.Data40.Search.SmartSearchResultQueryItem;
import me.garsavio.Common.Data40.Search.SmartSearchResultToolsItem;
import me.garsavio.Common.Data40.Search.SmartSearchTerm;
import me.garsavio.Common.Data40.Search.SmartSearchTreat;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchOperation extends PostOperation {

    /**
     * Raw query text, sent as the "query" form field; protected so that subclasses can reuse it in
     * their own post data.
     */
    protected String mSearchKey;

    public SearchOperation(String searchKey, WebOperation.OperationCallback callback) {
        super(callback);
        this.mSearchKey = searchKey;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v4/problem_search/";
    }

    @Override
    protected String[] getPostData() {
        return new String[]{"query", this.mSearchKey};
    }

    protected WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        // Created before parsing, so a failure part-way still returns this object with the items
        // added up to that point.
        SmartSearchConstants resultConstants = new SmartSearchConstants();
        try {
            JSONArray jsonArray = new JSONArray(responseString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                if (jsonObj == null) {
                    continue;
                }
                // A missing type becomes "", which matches no branch, so that element is dropped.
                String resultType = jsonObj.optString("type", "");
                if (resultType.equals("DISEASE_PREDICT")) {
                    // setSeed is called before fromJSONObject on every list item; across the six
                    // list-item branches, only the seed class differs.
                    SmartSearchResultListItem listItem = new SmartSearchResultListItem();
                    listItem.setSeed(new SmartSearchDisease());
                    resultConstants.getResultList().add(listItem.fromJSONObject(jsonObj));
                } else if (resultType.equals("PEDIA_TOOL")) {
                    resultConstants.getResultList().add((SmartSearchResultItem) new SmartSearchResultToolsItem().fromJSONObject(jsonObj));
                } else if (resultType.equals("TREAT_INFO")) {
                    SmartSearchResultListItem listItem2 = new SmartSearchResultListItem();
                    listItem2.setSeed(new SmartSearchTreat());
                    resultConstants.getResultList().add(listItem2.fromJSONObject(jsonObj));
                } else if (resultType.equals("PEDIA_INFO")) {
                    SmartSearchResultListItem listItem3 = new SmartSearchResultListItem();
                    listItem3.setSeed(new SmartSearchPedia());
                    resultConstants.getResultList().add(listItem3.fromJSONObject(jsonObj));
                } else if (resultType.equals("SIMILAR_PRO")) {
                    SmartSearchResultListItem listItem4 = new SmartSearchResultListItem();
                    listItem4.setSeed(new SmartSearchProblem());
                    resultConstants.getResultList().add(listItem4.fromJSONObject(jsonObj));
                } else if (resultType.equals("DISEASE_DESC")
                        || resultType.equals("DRUG_DESC")
                        || resultType.equals("CHECKUP_DESC")) {
                    resultConstants.getResultList().add((SmartSearchResultItem) new SmartSearchResultDescItem().fromJSONObject(jsonObj));
                } else if (resultType.equals("NEARBY_DOC")) {
                    resultConstants.getResultList().add((SmartSearchResultItem) new SmartSearchResultNearbyDocItem().fromJSONObject(jsonObj));
                } else if (resultType.equals("NEARBY_DRUG_STORE")) {
                    resultConstants.getResultList().add((SmartSearchResultItem) new SmartSearchResultPharmacyItem().fromJSONObject(jsonObj));
                } else if (resultType.equals("TERM_LINK")) {
                    SmartSearchResultListItem smartSearchResultListItem = new SmartSearchResultListItem();
                    smartSearchResultListItem.setSeed(new SmartSearchTerm());
                    resultConstants.getResultList().add(smartSearchResultListItem.fromJSONObject(jsonObj));
                } else if (resultType.equals("DOCTOR_LIST")) {
                    SmartSearchResultListItem listItem = new SmartSearchResultListItem();
                    listItem.setSeed(new SmartSearchDoctor());
                    resultConstants.getResultList().add(listItem.fromJSONObject(jsonObj));
                } else if (resultType.equals("SIMILAR_PROBLEM_QUERY")) {
                    resultConstants.getResultList().add((SmartSearchResultItem) new SmartSearchResultQueryItem().fromJSONObject(jsonObj));
                }
            }
        } catch (Exception e) {
            // Any exception, including a body that is not a JSON array, is printed, and the
            // partial result is returned instead of failing the operation.
            e.printStackTrace();
        }
        return new WebOperation.OperationResult(resultConstants);
    }
}
