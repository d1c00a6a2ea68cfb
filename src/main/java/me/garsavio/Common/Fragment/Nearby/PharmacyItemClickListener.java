/*
 * Opens the tapped pharmacy's converted position in an external map app through a geo: view
 * intent, and shows a toast when starting the activity throws.
 */
package me.garsavio.Common.Fragment.Nearby;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Nearby.SogouPharmacy;

final class PharmacyItemClickListener implements
		AdapterView.OnItemClickListener {
	private NearbyPharmacyFragment fragment;

	PharmacyItemClickListener(NearbyPharmacyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		SogouPharmacy pharmacy = (SogouPharmacy) fragment.mAdapter
				.getItem(position - 1);

		// Locale.US keeps a dot as the decimal separator, and latitude comes first. For example,
		// latitude 12.5 and longitude 45.25 give geo:12.500000,45.250000.
		String map = String.format(Locale.US,
				"geo:%.6f,%.6f",
				new Object[] {
                        Double.valueOf(pharmacy.getPoint().getLatitude()),
                        Double.valueOf(pharmacy.getPoint().getLongitude()) });
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(map));
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            fragment.showToast(R.string.nearby_pharmacy_no_map_app);
        }
	}
}
