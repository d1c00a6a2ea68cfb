/*
 * Parses a result group whose "result" array holds sub-items of one kind. The parent fills title
 * and type first. Then a seed object set through setSeed is cloned and filled once per array
 * entry, so setSeed must be called before fromJSONObject.
 */
package me.garsavio.Common.Data40.Search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartSearchResultListItem<T extends SmartSearchSubItem> extends SmartSearchResultItem {

    private static final long serialVersionUID = 3335464556257790490L;

    // prototype cloned for every entry of the "result" array
    private SmartSearchSubItem mSeed;

    private ArrayList<T> mSubResultList = new ArrayList<T>();

    /**
     * With no seed set, mSeed.clone() throws a NullPointerException, which is not caught. A
     * missing "result" array leaves the list empty.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public SmartSearchResultListItem fromJSONObject(final JSONObject jsonObject) {
        super.fromJSONObject(jsonObject);
        // Clearing first lets a second parse replace the entries rather than append to them.
        this.mSubResultList.clear();
        final JSONArray array = jsonObject.optJSONArray("result");

        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject obj = array.optJSONObject(i);
            try {
                // Object.clone makes a shallow copy of the seed, and each copy is then filled from
                // one array element. If cloning fails, the error is printed and that entry is
                // skipped.
                final SmartSearchSubItem tmp = (SmartSearchSubItem) ((SmartSearchSubItem) this.mSeed.clone()).fromJSONObject(obj);
                this.mSubResultList.add((T) tmp);
            } catch (final CloneNotSupportedException e) {
                e.printStackTrace();
            }

        }
        return this;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getSubResultList() {
        return this.mSubResultList;
    }

    public void setSeed(final SmartSearchSubItem seed) {
        this.mSeed = seed;
    }

}
