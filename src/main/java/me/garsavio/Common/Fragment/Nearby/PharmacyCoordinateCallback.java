/*
 * Receives the coordinate conversion reply for NearbyPharmacyFragment. It writes each converted
 * pair into the pharmacy at the same index in the fragment's list, recomputes that pharmacy's
 * distance from the fragment's stored location, and forwards the whole list to the wrapped
 * callback.
 */
package me.garsavio.Common.Fragment.Nearby;

import me.garsavio.Common.Data40.Nearby.SogouPharmacy;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONArray;

final class PharmacyCoordinateCallback implements WebOperation.OperationCallback {
	final NearbyPharmacyFragment fragment;
	final WebOperation.OperationCallback callback;

	PharmacyCoordinateCallback(NearbyPharmacyFragment fragment, WebOperation.OperationCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public final void operationExecutedFailed(WebOperation operation,
			Exception result) {
		// The original exception is not passed on; the wrapped callback receives null.
		callback.operationExecutedFailed(operation, null);
	}

	@Override
	public final void operationExecutedSuccess(
            WebOperation operation, WebOperation.OperationResult result) {
		try {
			// Each entry is a converted [longitude, latitude] pair
			JSONArray arr = new JSONArray((String) result.getResponseContent());
			for (int i = 0; i < arr.length(); ++i) {
				JSONArray coord = arr.optJSONArray(i);
				fragment.mPharmacyList.get(i).getPoint().setLatitude(coord.optDouble(1));
				fragment.mPharmacyList.get(i).getPoint().setLongitude(coord.optDouble(0));
				SogouPharmacy.Point p = fragment.mPharmacyList.get(i).getPoint();
				fragment.mPharmacyList.get(i).setDistance(
                        fragment.getDistance(fragment.getLongitude(), fragment.getLatitude(),
                        p.getLongitude(), p.getLatitude()));
			}
		} catch (Exception e) {
			// A reply that is not a JSON array, an entry that is not an array, or more pairs than
			// pharmacies throws above and is reported here as a failure.
			operationExecutedFailed(operation, null);
			return;
		}
		callback.operationExecutedSuccess(operation, new WebOperation.OperationResult(fragment.mPharmacyList));
	}
}
