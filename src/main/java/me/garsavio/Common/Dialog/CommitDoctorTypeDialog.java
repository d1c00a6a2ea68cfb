/*
 * Shows a centred dialog with a transparent window background and three buttons. Each button has
 * its own one-letter tag, and all three share a single DoctorTypeClickListener built around this
 * dialog. The listener field is package-visible, so that click handler can reach it through the
 * dialog.
 */
package me.garsavio.Common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * 提交问题的对话框
 */
@Deprecated
public final class CommitDoctorTypeDialog extends Dialog {
    DoctorTypeListener mListener;

    private View.OnClickListener onClickListener = new DoctorTypeClickListener(
            this);

    public CommitDoctorTypeDialog(Context context,
            DoctorTypeListener listener) {
        super(context);
        mListener = listener;
        // The content view is set in the constructor, so the buttons already exist when onCreate
        // looks them up.
        setContentView(R.layout.new_commit_dialog_view);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        // Each button carries its own tag (n, g or q), while all three share the same listener
        // instance.
        findViewById(R.id.commit_free).setTag("n");
        findViewById(R.id.commit_free).setOnClickListener(onClickListener);
        findViewById(R.id.commit_good_doc).setTag("g");
        findViewById(R.id.commit_good_doc).setOnClickListener(onClickListener);
        findViewById(R.id.commit_quick_doc).setTag("q");
        findViewById(R.id.commit_quick_doc).setOnClickListener(onClickListener);
    }

    public interface DoctorTypeListener {
        public abstract void onChooseDoctorType(String doctorType);
    }
}
