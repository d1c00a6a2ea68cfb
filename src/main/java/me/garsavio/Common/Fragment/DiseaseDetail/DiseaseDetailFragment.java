/*
 * Shows one disease's details, fetched by the bound id, as a header with department tags followed
 * by text sections. loadData shows the spinner and sends the request, and DetailLoadCallback
 * passes the result to loadViews or failures to showError. loadViews clears the container before
 * rebuilding, so a retry does not stack duplicate sections. The loading and error states share the
 * empty view, and each resets its spinner, tip text and click handler.
 */
package me.garsavio.Common.Fragment.DiseaseDetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.DiseaseDetail40;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr = "fragment_disease_detail_page")
public class DiseaseDetailFragment extends CYDoctorNetworkFragment {
	@ViewInject(idStr = "disease_detail_page_linearlayout_content")
	private View mDiseasePageView;

	@ExtraBinding(key = "z1")
	protected String mName;
	@ExtraBinding(key = "z0")
	protected String mId;

	//empty view
	@ViewInject(idStr = "empty_view")
	protected View mEmptyView;
	@ViewInject(idStr = "loading_progress")
	protected View mProgressView;
	@ViewInject(idStr = "loading_tip")
	protected TextView mLoadingTip;
	
	@Override
	protected void initView(View root) {
		super.initView(root);
		
		loadData();
	}
	
	/**
	 * Inflates a key/values block into parent: key becomes the heading and each value becomes its
	 * own tag view. With null or empty values, the tag row is hidden instead.
	 */
	protected void appendDepartmentsField(ViewGroup parent, String key, String[] values) {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = layoutInflater.inflate(R.layout.view_knowledge_detail_multi_values_field, null);
		parent.addView(root);

		TextView tv = (TextView) root.findViewById(R.id.knowledge_detail_textview_key);
		if (tv != null) {
			tv.setText(key);
		}

		ViewGroup valueParent = (ViewGroup) root.findViewById(R.id.knowledge_detail_multi_values_field);
		if (values != null && values.length != 0) {
			for (String value : values) {
				TextView t = (TextView) layoutInflater.inflate(R.layout.view_knowledge_detail_price, null);
				// The tag is added before its params are read because it was inflated with no
				// parent. addView gives it the container's default params, which the cast below
				// relies on.
				valueParent.addView(t);
				
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)t.getLayoutParams();
				// A 6dp right gap in pixels: density 2.0 gives 12px, and the cast drops any
				// fraction.
				int w = (int)(getResources().getDisplayMetrics().density * 6);
				layoutParams.setMargins(0, 0, w, 0);
				t.setLayoutParams(layoutParams);
				t.setText(value);
			}
		} else {
			valueParent.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inflates a collapsible section whose title toggles the body through ExpandToggleListener.
	 * With an empty key, the title is hidden and the body forced visible, so the section is shown
	 * already open.
	 */
	protected void appendExpandableField(ViewGroup parent, String key, String value) {
		LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = layoutInflater.inflate(R.layout.view_disease_detail_expandable_cell, null);
		parent.addView(root);

		TextView title = (TextView) root.findViewById(R.id.disease_detail_textview_key);
		if (!TextUtils.isEmpty(key)) {
			title.setText(key);
		} else {
			title.setVisibility(View.GONE);
		}
		title.setOnClickListener(new ExpandToggleListener(this));

		TextView content = (TextView) root.findViewById(R.id.disease_detail_textview_value);
		if (!TextUtils.isEmpty(value)) {
			content.setText(value);
		}
		
		if (TextUtils.isEmpty(key)) {
			content.setVisibility(View.VISIBLE);
		}
	}
	
	protected void loadData() {
		showLoading(true);

		Object[] args = {mId};
		// The id goes into the path as-is: id 42 gives /api/v4/disease_detail/42/.
		String url = String.format("/api/v4/disease_detail/%s/", args);
		WebOperation op = new JsonWebOperation(url, DiseaseDetail40.class, new String[]{}, G7HttpMethod.GET, false, 600, new DetailLoadCallback(this));
		op.sendOperation(getScheduler());
	}
	
	protected void loadViews(Object object) {
		DiseaseDetail40 diseaseDetail = (DiseaseDetail40) object;
		if (diseaseDetail == null) {
			showError(true);
			return;
		}
		
		((ViewGroup)mDiseasePageView).removeAllViews();
		
		ArrayList<String> departmentsList = diseaseDetail.getDepartmentsList();
		String[] departmentsArray = null;
		if (departmentsList != null) {
			departmentsArray = new String[departmentsList.size()];
			departmentsList.toArray(departmentsArray);
		}
		
		String title = diseaseDetail.getName();
		String alias = diseaseDetail.getAlias();
		// A present alias is appended in parentheses: name A and alias B give the heading A(B).
		if (!TextUtils.isEmpty(alias)) {
			title = String.format("%s(%s)", title, alias);
		}
		appendDepartmentsField((ViewGroup) mDiseasePageView, title, departmentsArray);
		
		// The separator is looked up in the page view after the header block was added, and hidden
		// when there is no description.
		if (TextUtils.isEmpty(diseaseDetail.getDescription())) {
			mDiseasePageView.findViewById(R.id.knowledge_detail_view_seperator).setVisibility(View.GONE);
		}
		
		// The description always gets a section with an empty key, so it shows open with no toggle
		// title. The remaining sections are added only when their text is non-empty, each under a
		// fixed title.
		appendExpandableField((ViewGroup) mDiseasePageView, "", diseaseDetail.getDescription());
		if (!TextUtils.isEmpty(diseaseDetail.getSymptomDescription())) {
			appendExpandableField((ViewGroup) mDiseasePageView, "症状", diseaseDetail.getSymptomDescription());
		}
		if (!TextUtils.isEmpty(diseaseDetail.getExamination())) {
			appendExpandableField((ViewGroup) mDiseasePageView, "检查", diseaseDetail.getExamination());
		}
		if (!TextUtils.isEmpty(diseaseDetail.getTreatment())) {
			appendExpandableField((ViewGroup) mDiseasePageView, "治疗", diseaseDetail.getTreatment());
		}
		if (!TextUtils.isEmpty(diseaseDetail.getPreventation())) {
			appendExpandableField((ViewGroup) mDiseasePageView, "预防和预后", diseaseDetail.getPreventation());
		}
		if (!TextUtils.isEmpty(diseaseDetail.getAttention())) {
			appendExpandableField((ViewGroup) mDiseasePageView, "注意事项", diseaseDetail.getAttention());
		}
	}
	
	/**
	 * The error state hides the spinner, shows the retry tip and makes the whole empty view reload
	 * on tap. Passing false only hides the empty view.
	 */
	protected void showError(boolean show) {
		if (show) {
			mEmptyView.setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.GONE);
			mLoadingTip.setText(getString(R.string.listview_load_data_failed_and_retry));
			mEmptyView.setOnClickListener(new RetryClickListener(this));
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The loading state reuses the empty view with the spinner on, a blank tip and no click
	 * handler, so a tap during a request does not start another.
	 */
	protected void showLoading(boolean show) {
		if (show) {
			mEmptyView.setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.VISIBLE);
			mLoadingTip.setText("");
			mEmptyView.setOnClickListener(null);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}
}
