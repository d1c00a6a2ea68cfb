/*
 * Offers an 11-point satisfaction scale from 0 to 10 and returns the picked value to the caller
 * through SatisfactionClickListener.
 */
package me.garsavio.Common.Activities.About;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_satisfaction")
@UrlRoute(url = "garsavio://usercenter/satisfaction/")
public class SatisfactionActivity extends CYSupportActivity {
    View.OnClickListener mOnClickListener = new SatisfactionClickListener(this);

    @Override
    protected void onContinueCreate(Bundle b) {
        super.onContinueCreate(b);
        setTitle(R.string.satisfaction_activity_title);
        // Each view from satisfaction_layout_0 to satisfaction_layout_10 must exist in the layout,
        // and its tag holds its score; for example, the view for i = 7 carries Integer 7. Views 1
        // to 9 must be TextViews because their label is set here, while the end labels 0 and 10
        // live on separate text views set below.
        for (int i = 0; i <= 10; i++) {
            View v = findViewById(getResources().getIdentifier("satisfaction_layout_" + i, "id", getPackageName()));
            if (i > 0 && i <= 9) {
                ((TextView) v).setText(String.valueOf(i));
            }
            v.setTag(Integer.valueOf(i));
            v.setOnClickListener(this.mOnClickListener);
        }
        ((TextView) findViewById(R.id.satisfaction_textview_rate_10)).setText("10");
        ((TextView) findViewById(R.id.satisfaction_textview_rate_0)).setText("0");
    }
}
