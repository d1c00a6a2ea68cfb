/*
 * Lists pharmacies near the current location in two network steps. The search result is stored in
 * mPharmacyList, then every pharmacy's point is sent for coordinate conversion.
 * PharmacyCoordinateCallback writes the converted points and distances back into that same list
 * and hands it to the base class's page-0 callback, which fills the adapter.
 */
package me.garsavio.Common.Fragment.Nearby;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.NearbyCells.PharmacyCell;
import me.garsavio.Common.Data40.Nearby.SogouPharmacy;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.CoordConvertOperation;
import me.garsavio.Common.Network.WebOperations40.PharmacySearchOperation;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;

public class NearbyPharmacyFragment extends
		NearbyDataListFragment<SogouPharmacy> {
	/**
	 * Shared with PharmacyCoordinateCallback and matched to the conversion reply by index, so its
	 * order must not change between search and conversion.
	 */
	ArrayList<SogouPharmacy> mPharmacyList = new ArrayList<SogouPharmacy>();

	// Rough planar distance between two coordinates
	final double getDistance(double lon1, double lat1, double lon2, double lat2) {
		// Both coordinates are scaled by 100000, the planar length is taken and then multiplied by
		// 1.1/1000. For example, a longitude gap of 0.01 with equal latitudes gives 1000, then
		// 1.1.
		double x = lon1 * 100000.0D - lon2 * 100000.0D;
		double y = lat1 * 100000.0D - lat2 * 100000.0D;
		return Math.sqrt(x * x + y * y) * 1.1D / 1000.0D;
	}

	protected void convertCoord() {
		ArrayList<SogouPharmacy.Point> pointList = new ArrayList<SogouPharmacy.Point>();

		for (int i = 0; i < mPharmacyList.size(); ++i) {
			pointList.add(mPharmacyList.get(i).getPoint());
		}

		// The page-0 callback makes the converted list arrive as the first and only page.
		WebOperation.OperationCallback operationCallback = super.getWebOperationCallback(0);
		getScheduler().sendOperation(
				new CoordConvertOperation(pointList,
						new PharmacyCoordinateCallback(this, operationCallback)));
	}

	@Override
	protected GenericListAdapter<SogouPharmacy> getListAdapter() {
		return new GroupedListAdapter<>(
			getActivity(), new PharmacyCell());
	}

	@Override
	protected WebOperation getLoadDataWebOperation(int page, int batchSize) {
		return new PharmacySearchOperation(getLongitude(), getLatitude(), new PharmacyResultCallback());
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new PharmacyItemClickListener(this);
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		enableLoadMore(false);
		enablePullRefresh(false);
	}

	protected final class PharmacyResultCallback implements
			WebOperation.OperationCallback {
		public PharmacyResultCallback() {
		}

		@Override
		public final void operationExecutedFailed(
				WebOperation operation, Exception result) {
			// A failed search shows the retry error state, and no conversion is sent.
			setListStatus(ListStatus.STATE_ERROR, R.string.listview_load_data_failed_and_retry);

		}

		@Override
		public final void operationExecutedSuccess(
				WebOperation operation, WebOperation.OperationResult result) {
			List<SogouPharmacy> pharmacyList = (List<SogouPharmacy>) result
					.getResponseContent();
			// Clearing before adding replaces earlier results; the points are then sent for
			// conversion in this same order.
			mPharmacyList.clear();
			mPharmacyList.addAll(pharmacyList);
			convertCoord();
		}
	}
}
