/*
 * Shows the user's stored search history in a list, a grid of suggested keywords fetched from the
 * server, and a search box. A typed search, from the button or the keyboard's search action, is
 * saved to SearchHistoryManager and opens the results screen. Taps on history rows and keyword
 * cells open the same screen through the small listener classes in this package, which reach back
 * into the package-visible fields. onContinueCreate builds the history list first and then
 * requests keywords; the callback fills mKeywords before initNohisView binds them to the grid.
 */
package me.garsavio.Common.Activities.Search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Activities.Knowledge.SearchResultActivity40;
import me.garsavio.Common.Data.SearchHistoryManager;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.adapters.SearchHistoryAdapter;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://search/history/")
@LayoutId(idStr = "activity_search_history")
public class SearchHistoryActivity extends CYDoctorNetworkActivity40 implements TextView.OnEditorActionListener
{
    /**
     * History rows shown in mListView; ClearConfirmListener empties it when the user clears the
     * history.
     */
    protected SearchHistoryAdapter mAdapter;
    /**
     * Set by KeywordsCallback on a successful response and read by initNohisView; it stays null
     * until a keyword request succeeds.
     */
    ArrayList<String> mKeywords;
    private KeywordAdapter mKeywordsAdapter;

    @ViewInject(idStr = "searchhistory_keyword_gridview")
    private GridView mKeywordsGridView;

    @ViewInject(idStr = "searchhistory_listview_list")
    ListView mListView;

    @ViewInject(idStr = "searchhistory_no_his_ll")
    LinearLayout mNoHisView;

    @ViewInject(idStr = "searchhistory_textview_empty")
    private TextView mEmptyView;

    @ViewInject(idStr = "searchhistory_et_search_key")
    private EditText mSearchKeyView;

    private String getKeywordUrl()
    {
        return "/api/forum/search_words/";
    }

    /**
     * Each call builds a new adapter, so a refresh replaces the grid's contents rather than adding
     * to them.
     */
    final void initNohisView()
    {
        mKeywordsAdapter = new KeywordAdapter(this.mKeywords);
        mKeywordsGridView.setAdapter(mKeywordsAdapter);
    }

    /**
     * The request runs asynchronously and its result arrives in KeywordsCallback; it is sent on
     * create and again from the refresh link.
     */
    private void loadKeywords()
    {
        this.getScheduler().sendOperation(new JsonWebOperation(getKeywordUrl(), KeywordNoHis.class, new KeywordsCallback(this)));
    }

    @ClickHandler(idStr = "searchhistory_btn_search")
    private void onSearchClicked(View view)
    {
        // These are the same steps as the keyboard search action in onEditorAction: reject an
        // empty box, save the term, then open the results.
        String searchKey = this.mSearchKeyView.getText().toString();

        // TextUtils.isEmpty treats only zero-length text as empty, so a box holding only spaces is
        // still saved and searched.
        if(TextUtils.isEmpty(searchKey))
        {
            this.showToast(R.string.search_history_empty);
            return;
        }

        // The term is stored before the results screen opens, whatever that search then returns.
        SearchHistoryManager.sharedInstance().addSearchHistory(searchKey);

        ActivityLauncher.open(this, SearchResultActivity40.class, new Object[] { "z7", searchKey, "z9", Boolean.valueOf(true) });
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener()
    {
        return new HistoryItemClickListener(this);
    }

    /**
     * Builds the history list once, during creation. With at least one stored term, a header
     * carrying the clear-history control is added above the rows. With none, the list is hidden
     * and the no-history panel with keyword suggestions is shown.
     */
    protected void initAdapter()
    {
        this.mAdapter = new SearchHistoryAdapter(this);
        List history = SearchHistoryManager.sharedInstance().getSearchHistoryList();
        this.mAdapter.clear();
        // All history goes into a single group with an empty title.
        this.mAdapter.addGroup("", history);

        if (history.size() > 0)
        {
            // The header is added before setAdapter below, because older platform versions of
            // ListView reject addHeaderView once an adapter is set.
            View headerView = getLayoutInflater().inflate(R.layout.layout_gendor_search_history_header_view, null);
            this.mListView.addHeaderView(headerView);

            // The listener is set on the whole header, not on the delete icon, and only when the
            // inflated layout contains that icon.
            if (headerView.findViewById(R.id.gendor_layout_history_delete_history_iv) != null)
                headerView.setOnClickListener(new ClearHistoryClickListener(this));
        } else {
            mListView.setVisibility(View.GONE);
            mNoHisView.setVisibility(View.VISIBLE);
        }

        this.mListView.setAdapter(this.mAdapter);
    }

    @ClickHandler(idStr = "gendor_action_bar_back_btn_layout")
    protected void onClickBack(View view)
    {
        onBackPressed();
    }

    /**
     * Lets the user retry after a failed keyword load or fetch a fresh set; each success rebuilds
     * the grid.
     */
    @ClickHandler(idStr = "searchhistory_refresh_keywords_tv")
    protected void onClickRefreshKeywords(View view)
    {
        loadKeywords();
    }

    /**
     * The no-history panel is hidden first, so that initAdapter alone decides whether the list or
     * the panel shows. The keyword request is sent last, after the history list is built.
     */
    protected void onContinueCreate(Bundle bundle)
    {
        super.onContinueCreate(bundle);
        setTitle(R.string.search_history_title);
        mNoHisView.setVisibility(View.GONE);
        mListView.setDividerHeight(1);
        mListView.setDivider(getResources().getDrawable(R.drawable.userfavors_list_separator));
        mListView.setOnItemClickListener(this.getOnItemClickListener());
        mEmptyView.setText("");
        getSupportActionBar().show();
        this.initAdapter();
        this.mSearchKeyView.setOnEditorActionListener(this);
        loadKeywords();
    }

    /**
     * Acts only on the search action, but returns true for every action, so the event is
     * always consumed.
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            String searchKey = this.mSearchKeyView.getText().toString();

            if (TextUtils.isEmpty(searchKey))
            {
               showToast(R.string.search_history_empty);
               return true;
            }

            SearchHistoryManager.sharedInstance().addSearchHistory(searchKey);

            ActivityLauncher.open(this, SearchResultActivity40.class, new Object[] { "z7", searchKey, "z9", Boolean.valueOf(true) });
        }

        return true;
    }

    /**
     * Response model for the keyword request, filled from the JSON keys "succeed" and "result";
     * KeywordsCallback uses only keyList.
     */
    public static class KeywordNoHis extends JSONableObject
    {
        @JsonField(key = "succeed")
        public boolean isSuccess;

        @JsonField(key = "result")
        public ArrayList<String> keyList;
    }

    /**
     * An inner, non-static adapter for the keyword grid, so it can use the activity's layout
     * inflater and hand the activity to KeywordClickListener.
     */
    final class KeywordAdapter extends BaseAdapter
    {
        private ArrayList<String> keywords = null;

        public KeywordAdapter(List keywords)
        {
            // Keeps the caller's list object itself. The argument must be an ArrayList, as
            // mKeywords is, or the cast throws ClassCastException.
            this.keywords = ((ArrayList)keywords);
        }

        // Gives listeners outside this class access to the enclosing activity.
        SearchHistoryActivity getActivity() {
            return SearchHistoryActivity.this;
        }

        public final int getCount()
        {
            return this.keywords.size();
        }

        public final Object getItem(int position)
        {
            return this.keywords.get(position);
        }

        public final long getItemId(int position)
        {
            // The position doubles as the id because keywords have no ids of their own.
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled cell is reused and only a missing one is inflated, so the text and
            // listener below must be set on every call.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.cell_gendor_no_his_keyword, null);

            TextView keywordView = (TextView)convertView.findViewById(R.id.no_his_keywords);
            // Each bind gets a fresh listener with the current position, so a recycled cell never
            // opens the keyword it showed before.
            keywordView.setOnClickListener(new KeywordClickListener(this, position));
            keywordView.setText((String)getItem(position));
            return convertView;
        }
    }
}
