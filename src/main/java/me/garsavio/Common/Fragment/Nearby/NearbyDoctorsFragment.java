/*
 * Lists doctors near the current location that match a search key bound from an extra. It sends
 * one search with the stored longitude and latitude, shows the results in a grouped list, and
 * hands taps to DoctorItemClickListener.
 */
package me.garsavio.Common.Fragment.Nearby;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.NearbyCells.NearbyDoctorCell;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.SearchNearbyDoctorOperation;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;

public class NearbyDoctorsFragment extends
		NearbyDataListFragment<SearchNearbyDoctorOperation.NearbyDoctorDetail> {
	@ExtraBinding(key = "z7")
	private String mSearchKey;

	@Override
	protected int getBatchSize() {
		// A batch this large, together with load-more and pull-to-refresh disabled in initView,
		// keeps the list to a single request.
		return 999999;
	}

	@Override
	protected GenericListAdapter<SearchNearbyDoctorOperation.NearbyDoctorDetail> getListAdapter() {
		return new GroupedListAdapter<>(
			getActivity(), new NearbyDoctorCell());
	}

	@Override
	protected WebOperation getLoadDataWebOperation(int page, int batchSize) {
		// The page only reaches the callback and batchSize is unused; longitude precedes latitude
		// in this constructor.
		return new SearchNearbyDoctorOperation(mSearchKey, getLongitude(),
				getLatitude(), getWebOperationCallback(page));
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new DoctorItemClickListener(this);
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		enableLoadMore(false);
		enablePullRefresh(false);
	}
}
