/*
 * Login screen opened through the account login route. It runs the shared login setup, passes the
 * login-button string to b.a, and shows a custom title when one is set.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.umeng.analytics.b;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * Reachable by the login URL route. Everything else is inherited from GarsavioLoginActivity40.
 */
@UrlRoute(url = "garsavio://account/login/")
public class GarsavioLoginActivity extends GarsavioLoginActivity40 {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        b.a(this, getString(R.string.umeng_login_button));
        // TextUtils.isEmpty treats both null and "" as empty, so the view lookup and setText run
        // only for a real title.
        if (!TextUtils.isEmpty(this.mTitle)) {
            TextView title = (TextView) findViewById(R.id.login_imageview_logo);
            title.setText(this.mTitle);
        }
    }
}
