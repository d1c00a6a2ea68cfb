/*
 * Screen reached through the setpass route. It shows a password field and a submit button, both
 * wired through annotations, to onSubmitPassword.
 */
package me.garsavio.Common.Activities.Account;

import android.view.View;
import android.widget.EditText;

import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 输入密码页面 garsavio://register/setpass/
 */
@UrlRoute(url = "garsavio://register/setpass/")
@LayoutId(idStr = "activity_set_password")
public class SetPasswordActivity extends CYDoctorNetworkActivity40 {

    /**
     * Injected from the setpassword_textedit_pass view when the layout is bound.
     */
    @ViewInject(idStr = "setpassword_textedit_pass")
    protected EditText mPasswordEdit;

    @ClickHandler(idStr = "setpassword_button_submit")
    protected void onSubmitPassword(View btn) {
        
    }
}
