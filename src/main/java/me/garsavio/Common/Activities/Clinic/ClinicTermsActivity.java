/*
 * Displays a fixed declaration page: a bundled HTML asset loaded into the shared web view layout
 * under a translated title, with the web view background set from a color resource before loading.
 */
package me.garsavio.Common.Activities.Clinic;

import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorActivity;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://clinic/terms/")
public class ClinicTermsActivity extends CYDoctorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web_view);
		getNavigationBar().setTitle(getString(R.string.clinic_declaration));
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.setBackgroundColor(getResources().getColor(
				R.color.web_bkg_color));
		webView.loadUrl("file:///android_asset/clinic_law.html");
	}
}
