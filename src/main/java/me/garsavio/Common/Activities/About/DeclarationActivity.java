/*
 * Shows a static declaration page bundled in the app's assets inside a WebView, under a localized
 * title and with a background colour taken from resources.
 */
package me.garsavio.Common.Activities.About;

import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorActivity40;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://usercenter/declare/")
public class DeclarationActivity extends CYDoctorActivity40 {
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_common_web_view);
        setTitle(getString(R.string.declaration));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.web_bkg_color));
        // The page is read from the APK asset folder, so it loads without network access.
        webView.loadUrl("file:///android_asset/clinic_law.html");
    }
}
