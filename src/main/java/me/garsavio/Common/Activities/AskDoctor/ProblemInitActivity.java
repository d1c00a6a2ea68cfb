/*
 * Entry screen where the user types a question and starts a search. The search button trims the
 * text, rejects empty input with a toast, stores the text in search history and opens the search
 * route with it under "z7". A successful result for request 309 that carries "z7" fills the box
 * and searches again. onPause always hides the keyboard and sets mNeedShowKeyboard; onResume
 * forces the keyboard open only while that flag is set.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.SearchHistoryManager;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_problem_init")
@UrlRoute(url = "garsavio://problem/init/")
public class ProblemInitActivity extends CYDoctorNetworkActivity40 {

    @ExtraBinding(key = "h11")
    protected String mAskContent;
    @ViewInject(idStr = "problem_init_edittext_content")
    protected EditText mContent;

    @ViewInject(idStr = "action_bar_button_navi_right")
    protected Button mAskBtn;

    /**
     * Cleared by gotoSearchProblem. If a search starts before this screen's next onResume, as with
     * prefilled content or a returned result, that resume leaves the keyboard closed.
     */
    private boolean mNeedShowKeyboard = true;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.problem_init_title);

        getCYSupportActionBar().setNaviImgBtn(R.drawable.icon_search_history,
                new SearchHistoryClickListener(this));

        // Prefilled content from the "h11" extra starts a search at once. searchProblem does not
        // read its view argument.
        if (!TextUtils.isEmpty(mAskContent)) {
            mContent.setText(mAskContent);
            searchProblem(mContent);
        }
    }

    private void gotoSearchProblem(String query) {
        mNeedShowKeyboard = false;
        ActivityRouter.open(this, "garsavio://search/", "z7", query.trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 309
                && resultCode == Activity.RESULT_OK)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("z7"))
            {
                // This calls gotoSearchProblem directly, so the returned text skips the empty
                // check and is not added to history.
                String content = bundle.getString("z7");
                mContent.setText(content);
                this.gotoSearchProblem(content);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);

        mNeedShowKeyboard = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedShowKeyboard) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @ClickHandler(idStr = "probleminit_btn_search")
    public void searchProblem(View v) {
        String keyword = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.problem_init_input_empty_msg));
            return;
        }

        // Only non-empty trimmed text reaches history, and the same trimmed text is what gets
        // searched.
        SearchHistoryManager.sharedInstance().addSearchHistory(keyword);

        gotoSearchProblem(keyword);
    }
}
