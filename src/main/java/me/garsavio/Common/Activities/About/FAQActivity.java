/*
 * Shows the FAQ page from the online host in a JavaScript-enabled WebView and supplies a
 * cancellable loading dialog for it. The page URL is the host returned by HostManager plus a fixed
 * path, and page events go to FaqWebViewClient. Cancelling the dialog reaches
 * CancelDialogListener, which dismisses the dialog and closes the screen.
 */
package me.garsavio.Common.Activities.About;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Utility.DialogUtils;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://usercenter/common_problems/")
public class FAQActivity extends CYDoctorNetworkActivity {
    /**
     * Must stay equal to the case handled in onCreateDialog and to the id that
     * CancelDialogListener dismisses.
     */
    private static final int LOADING_DIALOG = 1;
    private WebView mWebView;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_problem_view);
        getNavigationBar().setTitle("常见问题");
        this.mWebView = (WebView) findViewById(R.id.webview);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.mWebView.setBackgroundColor(-1);
        this.mWebView.setHorizontalScrollBarEnabled(false);
        this.mWebView.setVerticalScrollBarEnabled(false);
        this.mWebView.setWebViewClient(new FaqWebViewClient(this));
        this.mWebView.loadUrl(HostManager.getInstance(getApplicationContext()).onlineHost() + "/static/faq.html");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return DialogUtils.createProgressDialog(this, getResources().getString(R.string.loading), new CancelDialogListener(this));
            default:
                return super.onCreateDialog(id);
        }
    }
}
