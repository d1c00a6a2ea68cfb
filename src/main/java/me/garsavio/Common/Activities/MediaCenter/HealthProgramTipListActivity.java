/*
 * Shows the list of tips of one health program in a WebView, with an unsubscribe button in the
 * action bar and a title built from the program name extra. Clicked URLs are tried as app deep
 * links first, then as health program links, and only then handed to the base class.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Network.WebOperations40.SubscribeHealthProgramOperation;
import me.garsavio.Common.Utility.SuperLink2Local;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://mediacenter/healthprogram_tip_list/")
public class HealthProgramTipListActivity extends CommonWebViewActivity40 {

    @ExtraBinding(key = "hp7")
    protected HealthProgram mProgram;

    /**
     * Sends a SubscribeHealthProgramOperation for this program id; TipListUnsubscribeCallback
     * handles the result.
     */
    final void unsubscribe() {
        SubscribeHealthProgramOperation.SubscribeParams params = new SubscribeHealthProgramOperation.SubscribeParams(this.mProgram.getId());
        SubscribeHealthProgramOperation operation = new SubscribeHealthProgramOperation(params, new TipListUnsubscribeCallback(this, getApplication()));
        getScheduler().sendOperation(operation);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        // The button uses a gray background and the unsubscribe label;
        // TipListUnsubscribeClickListener reacts to taps.
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_gray_40, getString(R.string.unsubscribe), new TipListUnsubscribeClickListener(this));
        getCYSupportActionBar().showNaviBtn(true);
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        // The program name from extra "z6" fills the placeholder of the title string resource.
        String programName = getIntent().getStringExtra("z6");
        setTitle(getString(R.string.health_program_tip_list_title, new Object[] { programName }));
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean r = true;

        // SuperLink2Local.from is tried before jumpHealthProgram, so a URL that both map follows
        // the generic route. The base class decides only when neither maps the URL.
        Intent intent = SuperLink2Local.from(this, url);
        if (intent != null) {
            startActivity(intent);
        } else {
            intent = SuperLink2Local.jumpHealthProgram(this, url, this.mProgram);
            if (intent != null) {
                startActivity(intent);
            } else {
                r = super.shouldOverrideUrlLoading(view, url);
            }
        }

        return r;
    }
}
