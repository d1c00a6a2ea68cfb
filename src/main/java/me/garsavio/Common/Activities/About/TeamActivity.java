/*
 * Shows the team page from a remote address in a WebView behind a loading dialog. The dialog is
 * shown before loadUrl runs and is closed by TeamWebViewClient when the page finishes, and both
 * sides use the id 1010.
 */
package me.garsavio.Common.Activities.About;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorActivity;
import me.garsavio.Common.Utility.DialogUtils;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://usercenter/about_us/")
public class TeamActivity extends CYDoctorActivity {
    /**
     * Must equal the id that TeamWebViewClient passes to dismissDialog.
     */
    private static final int DIALOG_LOADING = 1010;
    private WebView mWebView;
    /**
     * Created along with the field, so it already exists when onCreate attaches it to the WebView.
     */
    private WebViewClient mWebViewClient = new TeamWebViewClient(this);

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.team_view);
        getNavigationBar().setTitle(getString(R.string.our_team));
        this.mWebView = (WebView) findViewById(R.id.web_view);
        this.mWebView.setWebViewClient(this.mWebViewClient);
        // Shown before loading starts, so the dialog is up before any page event can arrive.
        showDialog(DIALOG_LOADING);
        this.mWebView.loadUrl("http://about-team.example/aboutus?os=android");
        this.mWebView.setBackgroundColor(getResources().getColor(R.color.web_bkg_color));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_LOADING :
                return DialogUtils.createProgressDialog(this, getString(R.string.loading), null);
            default:
                return super.onCreateDialog(id);
        }
    }
}
