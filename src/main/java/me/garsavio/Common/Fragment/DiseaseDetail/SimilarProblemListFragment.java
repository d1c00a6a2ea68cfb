/*
 * Shows a paged list of similar problems, with a one-dp colored divider between rows, and opens a
 * problem when its row is tapped. Each page request comes from getLoadDataWebOperation. That
 * method chooses the request from the bound extras and hands over the base class's callback for
 * that start offset.
 */
package me.garsavio.Common.Fragment.DiseaseDetail;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.AdapterView;

import java.net.URLEncoder;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.ListResultOperation;
import me.garsavio.Common.adapters.RelatedProblemAdapter;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;

/**
 * The %d formats below use the default locale, and this annotation silences the lint warning about
 * that.
 */
@SuppressLint("DefaultLocale")
@LayoutId(idStr = "fragment_refreshable_listview_demo")
public class SimilarProblemListFragment extends RemoteDataListFragment<SmartSearchProblem> {
	/**
	 * Values bound under these extra keys; which ones are set decides the request built below.
	 */
	@ExtraBinding(key = "z7")
	protected String mSearchKey;
	@ExtraBinding(key = "z1")
	protected String mDiseaseName;
	@ExtraBinding(key = "z4")
	protected String mDiseaseType;
	@ExtraBinding(key = "f1")
	protected String mProblemId;
	
	@Override
	protected Drawable getDividerDrawable() {
		return new ColorDrawable(getResources().getColor(R.color.disease_detail_seperator));
	}

	@Override
	protected int getDividerHeight() {
		return getResources().getDimensionPixelSize(R.dimen.width_dp1);
	}

	@Override
	protected GenericListAdapter<SmartSearchProblem> getListAdapter() {
		RelatedProblemAdapter adapter = new RelatedProblemAdapter(getActivity());
		return adapter;
	}	
 
	@Override
	protected WebOperation getLoadDataWebOperation(int startNum, int count) {
		WebOperation op = null;
		// A problem id takes priority and is URL-encoded into the query string, and no search
		// fields are sent.
		if (!TextUtils.isEmpty(mProblemId)) { // 类似的问题
			String url = String.format("/api/v4/similar_problem/?problem_id=%s&start_num=%d&count=%d", URLEncoder.encode(mProblemId), startNum, count);
			op = new ListResultOperation(url, SmartSearchProblem.class, true, 0, getWebOperationCallback(startNum));
		} else if (TextUtils.isEmpty(mDiseaseName)) {
			if (TextUtils.isEmpty(mDiseaseType)) {
				String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d", startNum, count);
				op = new ListResultOperation(url, SmartSearchProblem.class,
								new String[] { "query", mSearchKey }, G7HttpMethod.POST, true, 0, getWebOperationCallback(startNum));
			} else {
				String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d", startNum, count);
				op = new ListResultOperation(url, SmartSearchProblem.class,
								new String[] { "query", mSearchKey , "type", mDiseaseType }, G7HttpMethod.POST, true, 0, getWebOperationCallback(startNum));
			}
		} else {
			// With a name, query, type and name are all posted, even when the type is empty.
			String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d", startNum, count);
			op = new ListResultOperation(url, SmartSearchProblem.class,
							new String[] { "query", mSearchKey , "type", mDiseaseType, "name", mDiseaseName }, G7HttpMethod.POST, true, 0, getWebOperationCallback(startNum));
		}

		return op;
	}
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new SimilarProblemClickListener(this);
	}
}
