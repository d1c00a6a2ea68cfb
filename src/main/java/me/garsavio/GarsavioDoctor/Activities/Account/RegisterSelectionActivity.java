/*
 * Registration choice screen that wires the Sina and QQ buttons to login flows inherited from the
 * shared selection screen.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;

public class RegisterSelectionActivity extends me.garsavio.Common.Activities.Account.RegisterSelectionActivity {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Listeners are attached only after the base setup has run, and each one keeps this
        // activity so it can call back into it.
        View sinaLogin = findViewById(R.id.login_button_sina_login);
        sinaLogin.setOnClickListener(new SinaLoginClickListener(this));
        View tencentLogin = findViewById(R.id.login_button_qq_login);
        tencentLogin.setOnClickListener(new TencentLoginClickListener(this));
    }
}
