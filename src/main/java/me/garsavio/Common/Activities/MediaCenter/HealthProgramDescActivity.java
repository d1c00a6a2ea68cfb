/*
 * Shows a health program's description in the common web view and adds a subscribe button to the
 * action bar. Links in the page are mapped to local screens when possible. Returning with a
 * success result from the program jump screen closes this screen.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Utility.SuperLink2Local;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://mediacenter/healthprogram_desc/")
public class HealthProgramDescActivity extends CommonWebViewActivity40 {
    @ExtraBinding(key = "hp7")
    HealthProgram mProgram;

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 512 is the request code used for the jumpHealthProgram intent, and -1 is
        // Activity.RESULT_OK.
        if (requestCode == 512 && resultCode == -1) {
            finish();
        }
    }

    @Override
    protected void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.subscribe), new HealthProgramSubscribeClickListener(this));
        getCYSupportActionBar().showNaviBtn(true);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = SuperLink2Local.from(this, url);
        // Returning true keeps the web view from loading the url itself; only the fallback branch
        // lets the superclass decide.
        boolean skipNext = true;
        if (intent != null) {
            startActivity(intent);
        } else {
            Intent intent2 = SuperLink2Local.jumpHealthProgram(this, url, this.mProgram);
            if (intent2 != null) {
                startActivityForResult(intent2, 512);
            } else {
                skipNext = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return skipNext;
    }
}
