/*
 * Text editor capped at MAX_LENGTH characters, optionally prefilled from the extra bound to
 * content. onCreate binds the views, installs the length filter, prefills the text and wires the
 * action bar's confirm button to TextInputSubmitListener and the text field to TextInputWatcher.
 * It then shows the first remaining-count hint.
 */
package me.garsavio.Common.Activities;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Utils.ViewBinder;

/**
 *
 * 文字输入Activity, 带有字数限制的
 *
 */

@UrlRoute(url="garsavio://mediacenter/text_input/")
public class TextInputActivity  extends CYSupportActivity {
    /**
     * The %s receives the remaining count, shown in red once Html.fromHtml renders the markup.
     */
    private static final String HINT_FORMAT = "还可以输入<font color='red'>%s</font>字";

    public static final int MAX_LENGTH = 130;

    @ExtraBinding(key="hp12")
    private String content;

    @ViewInject(idStr="input_hinter")
    private TextView inputHint;

    @ViewInject(idStr="edit_text")
    EditText inputText;

    /**
     * Remaining is 130 minus the current length: 30 typed characters show 100. The LengthFilter
     * keeps this from going below 0.
     */
    final void HintShow() {
        final String hint = String.format(HINT_FORMAT, "" + (MAX_LENGTH - inputText.length()));
        final Spanned hintText = Html.fromHtml(hint);
        inputHint.setText(hintText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        // Fills inputHint and inputText from their @ViewInject ids; this must run before either
        // view is used.
        ViewBinder.bindView(this, this);

        //文字最大长度
        inputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });

        //用于编辑文字
        if (content != null) {
            // The filter is already installed, so a content extra longer than 130 characters is
            // cut to 130.
            inputText.setText(content);
        }

        setTitle(R.string.invite_weibo_share);
        getCYSupportActionBar().setNaviBtn(getString(R.string.ok), new TextInputSubmitListener(this));

        inputText.addTextChangedListener(new TextInputWatcher(this));
        
        // Called once here so the hint is correct before any typing.
        HintShow();
    }
}
