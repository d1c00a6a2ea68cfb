/*
 * Abstract name-entry dialog: it drops the title bar, spans the screen width, inflates the name
 * layout, binds the annotated EditText and save button, and hands the save click to
 * NameInputClickListener. Subclasses decide in onSubmit what happens to the entered name.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public abstract class SetNameDialogFragment extends DialogFragment {
    @ViewInject(id = R.id.modifyname_et)
    EditText editText;
    @ViewInject(id = R.id.modifyname_btn_save)
    private Button saveBtn;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog fills the width and is only as
        // tall as its content.
        dialog.getWindow().setLayout(-1, -2);
        return dialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mytask_set_name, container);
        // Fills the @ViewInject fields; saveBtn is null until this runs, so the listener can only
        // be attached after binding.
        ViewBinder.bindView(view, this);
        this.saveBtn.setOnClickListener(new NameInputClickListener(this));
        return view;
    }

    protected abstract void onSubmit(String paramString);
}
