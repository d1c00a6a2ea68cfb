/*
 * Shows results for the search key from extra "z7". Creation puts the key in the question view,
 * makes this activity the loading fragment's retry callback, hands the key to SearchResultFragment
 * and starts the search. Subclasses change the search through the getSearchHint and
 * getSearchOperation hooks, while startSearch stays the same. The survey link opens the daily
 * survey page if there is one, or SuggestionActivity for request code 49. Tapping the question
 * closes the screen.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.About.SuggestionActivity;
import me.garsavio.Common.Activities.Account.RegisterSelectionActivity;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.Common.Data.Survey;
import me.garsavio.Common.DataManager.SurveyManager;
import me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.Common.Fragment.Knowledge.SearchResultFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;
import me.garsavio.Common.Network.WebOperations40.SearchOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_search_result")
@UrlRoute(url = "garsavio://search/")
public class SearchResultActivity40 extends CYDoctorNetworkActivity40 implements
		GarsavioLoadingFragment.RetryCallback {

	@ViewInject(idStr = "searchresult_textview_question")
	private TextView mQuestionView;

	@ViewInject(idStr = "searchresult_linearlayout_result")
	View mResultView;

	@ViewInject(idStr = "searchresult_textview_survey")
	TextView mSurveyView;

	/**
	 * Bound from "k1", the same extra key as the subclass's mFrom.
	 */
	@ExtraBinding(key = "k1")
	protected int mSearchFrom;

	@ExtraBinding(key = "z7")
	protected String mSearchKey;

	@ExtraBinding(key = "z9")
	protected boolean mSearchOnly = false;
	
	/**
	 * Starts at -1 and is passed to CreateFreeProblemOperation on submit.
	 */
	@ExtraBinding(key = "f2")
	private int mClinicId = -1;

	protected String getSearchHint() {
		return getString(R.string.searchresult_searching_hint);
	}

	/**
	 * Override hook; startSearch always builds its operation through this method.
	 */
	protected WebOperation getSearchOperation(String key) {
		return new SearchOperation(key, getWebOperationCallback());
	}

	/**
	 * Builds a new SearchResultCallback for this activity on each call; subclass operations take
	 * it too.
	 */
	protected WebOperation.OperationCallback getWebOperationCallback() {
		return new SearchResultCallback(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 49 matches the openForResult call in onClickSurvey; when RESULT_OK comes
		// back, the survey link is hidden.
		if (requestCode == 49) {
			if (resultCode == RESULT_OK) {
				if (mSurveyView != null) {
					mSurveyView.setVisibility(View.GONE);
					SurveyManager sm = SurveyManager.getInstance(getApplicationContext());
					sm.isDiseaseDetailSurveyTaken();
				}
			}
		}
	}

	@ClickHandler(idStr = "searchresult_layout_question")
	protected void onClickEditProblem(View view) {
		// The activity finishes first, then the click is logged.
		finish();
		Logger.logFlurry("SearchResultClick", "position", "edit");
	}

	@ClickHandler(idStr = "searchresult_textview_survey")
	protected void onClickSurvey(View view) {
		SurveyManager sm = SurveyManager.getInstance(getApplicationContext());
		Survey dailySurvey = sm.getDailySurvey();
		// The web survey opens only for a non-null, non-empty daily survey, and that survey is
		// marked taken after launch. Otherwise SuggestionActivity opens for a result, with "k1"
		// set to "".
		if (dailySurvey != null && !dailySurvey.isEmpty()) {
			ActivityLauncher.open(this, CommonWebViewActivity40.class,
					"z5",
					dailySurvey.getSurveyUrl(),
					"z6",
					getString(R.string.satisfaction_activity_title));
			sm.dailySurveyTaken();
		} else {
			ActivityLauncher.openForResult(this, 49, SuggestionActivity.class,
					"k1", "");
		}
	}

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.searchresult_activity_title);
		if (mQuestionView != null)
			mQuestionView.setText(mSearchKey);

		// Retry calls onRetryClicked, which runs startSearch again with the same key.
		getLoadingFragment().setCallback(this);

		SearchResultFragment fragment = (SearchResultFragment) getSupportFragmentManager()
				.findFragmentById(R.id.searchresult_fragment_result);
		// The fragment gets its keys before startSearch sends the operation.
		fragment.setSearchKey(mSearchKey);
		fragment.setMoreDiseaseKey(mSearchKey);
		
		startSearch(mSearchKey);

		// 仅搜索时不显示底部提问区域
		if (mSearchOnly) {
			findViewById(R.id.searchresult_layout_bottom).setVisibility(View.GONE);
		}
	}

	@Override
	public void onRetryClicked() {
		startSearch(mSearchKey);
	}

	@Deprecated
	@ClickHandler(idStr = "searchresult_button_submit_problem")
	public void onSubmitProblem(View view) {
		Logger.logFlurry("SearchResultClick", "position", "submit");
		// A user who is not logged in goes to registration, and no problem is created.
		if (!hasLoggedIn()) {
			ActivityLauncher.open(this, RegisterSelectionActivity.class);
			return;
		} else {
			final ProblemSubmitCallback callback = new ProblemSubmitCallback(
					this);
			final CreateFreeProblemOperation op = new CreateFreeProblemOperation(
					mClinicId, "", mSearchKey, callback);
			// A blocking send with a progress message, using the callback and operation built
			// above.
			this.getScheduler()
					.sendBlockOperation(this, op, "正在提交问题");
		}
	}

	protected void startSearch(String searchKey) {
		// 搜索操作
		getLoadingFragment().showLoading(getSearchHint());
		// Results stay hidden while loading; the loading fragment shows the hint chosen by
		// getSearchHint.
		mResultView.setVisibility(View.GONE);
		this.getScheduler().sendOperation(getSearchOperation(searchKey));
	}
}
