/*
 * Base for knowledge detail screens that fetch one JSON item by id and render it as key and value
 * rows. Subclasses supply the endpoint path, the class to parse into and loadViews. loadData sends
 * a GET JsonWebOperation through the activity's scheduler with a KnowledgeDetailOperationCallback,
 * and the empty view serves as both the loading and the error panel. mIsLoading, set by
 * showLoading, blocks overlapping requests.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public abstract class KnowledgeDetailBaseActivity extends CYDoctorNetworkActivity40 {

	/**
	 * Id from extra z0; the subclasses put it into their request paths.
	 */
	@ExtraBinding(key = "z0")
	protected String mId;

	@ExtraBinding(key = "z1")
	protected String mName;

	/**
	 * Tapping the panel calls retryLoading, so after an error the user can load again.
	 */
	@ViewInject(click = "retryLoading", idStr = "empty_view")
	protected View mEmptyView;

	@ViewInject(idStr = "loading_progress")
	protected View mProgressView;

	@ViewInject(idStr = "loading_tip")
	protected TextView mLoadingTip;

	/**
	 * Package-visible and only read in this class; while false, each resume starts a load.
	 */
	boolean mDataLoaded = false;

	private boolean mIsLoading = false;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(mName);
		// Without an id no request path can be built, so the screen is closed.
		if (TextUtils.isEmpty(mId)) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mDataLoaded) {
			loadData();
		}
	}

	protected void loadData() {
		if (!mIsLoading) {
			showLoading(true);
			G7HttpMethod method = G7HttpMethod.GET;
			JsonWebOperation op = new JsonWebOperation(this.getURL(), this.getDataClass(), new String[0], method, false,
					300, new KnowledgeDetailOperationCallback(this));
			op.sendOperation(this.getScheduler());
		}
	}

	protected void showLoading(boolean show) {
		if (show) {
			mIsLoading = true;
			mEmptyView.setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.VISIBLE);
			mLoadingTip.setText("");
		} else {
			mIsLoading = false;
			mEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Leaves mIsLoading as it is, so retryLoading starts a new request only if showLoading(false)
	 * ran first.
	 */
	protected void showError(boolean show) {
		if (show) {
			mEmptyView.setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.GONE);
			mLoadingTip.setText(getString(R.string.listview_load_data_failed_and_retry));
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	public void retryLoading(View view) {
		loadData();
	}

	protected abstract Class<?> getDataClass();

	protected abstract String getURL();

	protected abstract void loadViews(Object data);


	/**
	 * Adds a row whose key is followed by one tag view per value; with null or empty values the
	 * tag area is hidden and only the key remains.
	 */
	protected void appendKeyMultiValuesField(ViewGroup owner, String key, String[] values) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View parent = inflater.inflate(R.layout.view_knowledge_detail_multi_values_field, null);

		owner.addView(parent);

		TextView keyView = (TextView) parent.findViewById(R.id.knowledge_detail_textview_key);
		if (keyView != null) {
			keyView.setText(key);
		}

		ViewGroup valuesView = (ViewGroup) parent.findViewById(R.id.knowledge_detail_multi_values_field);
		if (values != null && values.length != 0) {

			for (String v : values) {
				// Added before its params are read, since the params come from valuesView; the
				// cast below needs them to be LinearLayout.LayoutParams.
				TextView vv = (TextView) inflater.inflate(R.layout.view_knowledge_detail_price, null);

				valuesView.addView(vv);

				// 6dp right margin between the value tags
				LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) vv.getLayoutParams();
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// For example, density 2.0 gives 12.0, set as a 12px right margin; any fraction is
				// cut off by the int cast.
				float marginPx = 6 * metrics.density;
				lps.setMargins(0, 0, (int) marginPx, 0);
				vv.setLayoutParams(lps);

				vv.setText(v);
			}
		} else {
			valuesView.setVisibility(View.GONE);
		}
	}

	protected void appendKeyValueField(ViewGroup owner, String key, String value) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parent = inflater.inflate(R.layout.view_knowledge_detail_key_value_field, null);
		owner.addView(parent);

		TextView keyView = (TextView) parent.findViewById(R.id.knowledge_detail_textview_key);
		if (keyView != null) {
			// An empty key hides the key view so the value stands alone; the value is set even
			// when empty.
			if (TextUtils.isEmpty(key)) {
				keyView.setVisibility(View.GONE);
			} else {
				keyView.setText(key);
			}
		}
		TextView valueView = (TextView) parent.findViewById(R.id.knowledge_detail_textview_value);
		if (valueView != null) {
			valueView.setText(value);
		}
	}
}
