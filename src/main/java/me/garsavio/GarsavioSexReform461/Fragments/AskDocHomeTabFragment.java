/*
 * Shows a paged, pull-to-refresh list of clinic problems for one clinic id and keyword filter,
 * fetched through ClinicProblemsOperation with the start and count that the base list fragment
 * supplies. The setters must run before loading, because mClinicId and mKeywords are read each
 * time a request is built. setHasHeader must also run before getListAdapter, or the three-button
 * header is not added. initView adds a footer button from FooterViewBuilder to the module's
 * FrameLayout.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.view.FooterViewBuilder;
import me.garsavio.GarsavioSexReform461.cells.ClinicProblemCell;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.Common.Network.ClinicProblemsOperation;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(id = R.layout.fragment_ask_doc_home_tab)
public class AskDocHomeTabFragment extends RemoteDataList2Fragment {

    /**
     * Static lookup from clinic id to display name, filled once in the static block below and
     * shared by every instance.
     */
    public static HashMap<String, String> CLINIC_NAME_MAP;
    /**
     * The three clinic ids in order. The static block indexes entries 0 to 2, so the keys of
     * CLINIC_NAME_MAP always match these entries.
     */
    public static String[] CLINIC_ID_MAP;

    static {
        CLINIC_NAME_MAP = new HashMap<String, String>();
        CLINIC_ID_MAP = new String[] { "1", "8", "17" };
        CLINIC_NAME_MAP.put(CLINIC_ID_MAP[0], "妇科");
        CLINIC_NAME_MAP.put(CLINIC_ID_MAP[1], "男科");
        CLINIC_NAME_MAP.put(CLINIC_ID_MAP[2], "心理科");
    }

    @ViewInject(id = R.id.gendor_ask_doc_home_whole_module)
    private FrameLayout mWholeModuleView;
    private boolean mHasHeader = false;
    /**
     * Package-private and defaults to "1", the first entry of CLINIC_ID_MAP. It is sent as the
     * clinic filter with every page request.
     */
    String mClinicId;
    private String mKeywords;

    public AskDocHomeTabFragment() {
        this.mClinicId = "1";
        this.mKeywords = "";
    }

    /**
     * Inflates the header without a parent and gives each of its three TextViews its own listener
     * object, each holding this fragment.
     */
    private View getHeaderView() {
        View headerContainer = getActivity().getLayoutInflater().inflate(R.layout.cell_gendor_ask_doc_header, null);
        ((TextView) headerContainer.findViewById(R.id.gendor_ask_doc_header_male_tv)).setOnClickListener(new ClinicFirstClickListener(this));
        ((TextView) headerContainer.findViewById(R.id.gendor_ask_doc_header_female_tv)).setOnClickListener(new ClinicSecondClickListener(this));
        ((TextView) headerContainer.findViewById(R.id.gendor_ask_doc_header_psychology_tv)).setOnClickListener(new ClinicThirdClickListener(this));
        return headerContainer;
    }

    /**
     * The header is added only if mHasHeader was already true when this adapter was built.
     * Changing it later has no effect unless this method runs again.
     */
    protected ListAdapter getListAdapter() {
        ListAdapter ret = new ListAdapter(getActivity());
        ret.setHolderForObject(ClinicProblem.class, ClinicProblemCell.class);
        if (this.mHasHeader) {
            ret.addHeader(this.getHeaderView());
        }
        return ret;
    }

    protected WebOperation getLoadDataWebOperation(int start, int count) {
        // start is passed both to the operation and to getWebOperationCallback, so the result
        // handler sees the same offset as the request.
        return new ClinicProblemsOperation(this.mClinicId, start, count, 1, this.mKeywords, getWebOperationCallback(start));
    }

    protected void initView(View rootView) {
        super.initView(rootView);
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        enablePullRefresh(true);
        StartAskClickListener listener = new StartAskClickListener(this);
        // The footer goes into the FrameLayout that wraps the module, not into the list adapter.
        mWholeModuleView.addView(FooterViewBuilder.getNewInstance(getActivity()).getFooterView(R.drawable.gendor_ask_doc_footer_button_icon, listener));
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    public void setClinicId(String clinicId) {
        this.mClinicId = clinicId;
    }

    public void setHasHeader(boolean needHeader) {
        this.mHasHeader = needHeader;
    }

    /**
     * Sets the keyword filter sent with each request. The empty string set in the constructor is
     * the default.
     */
    public void setKewwords(String keywords) {
        this.mKeywords = keywords;
    }
}
