/*
 * Runs a search narrowed to one item, using the type, id and name from its extras in a
 * TypedProblemSearchOperation instead of the base SearchOperation. mFrom and mType choose the hint
 * and title. The question line shows the item name. The inherited search key, the type and, for
 * diseases, the name are handed to the result fragment after the base setup.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Fragment.Knowledge.SearchResultFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.TypedProblemSearchOperation;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_l2_search_result")
@UrlRoute(url = "garsavio://search/level2/")
public class Level2SearchResultActivity extends SearchResultActivity40 {
	@ExtraBinding(key = "k1")
	protected int mFrom;
	
	@ExtraBinding(key = "z0")
	protected String mItemId;

	@ExtraBinding(key = "z1")
	protected String mItemName;

	@ExtraBinding(key = "z4")
	protected String mType;

	@Override
	protected String getSearchHint() {
		String hint;
		// A mFrom of 5 or 8 uses the second hint string; any other value uses the base hint.
		if (mFrom == 5
				|| mFrom == 8) {
			hint = getString(R.string.searchresult_searching_hint_2);
		} else {
			hint = super.getSearchHint();
		}

		return hint;
	}

	@Override
	protected WebOperation getSearchOperation(String key) {
		return new TypedProblemSearchOperation(key, mType, mItemId, mItemName,
				getWebOperationCallback());
	}

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {

		super.onContinueCreate(savedInstanceState);

		View treatmentPlanView = findViewById(R.id.searchresult_textview_question);
		TextView treatmentPlanTextView = (TextView) treatmentPlanView;
		treatmentPlanTextView.setText(mItemName);

		// mType is dereferenced here and below, so extra "z4" must be present.
		if (mType.equals("disease") || mType.equals("checkup")
				|| mType.equals("normal")) {
			setTitle(R.string.searchresult_possibility_mentioned);
		}

		// This runs after the type check, so it overrides that title: type "disease" with mFrom 8
		// ends with searchresult_title_diseases.
		if (mFrom == 5) {
			setTitle(R.string.searchresult_title_drugs);
		} else if (mFrom == 8) {
			setTitle(R.string.searchresult_title_diseases);
		} else if (mFrom == 10) {
			setTitle(R.string.searchresult_title_related_problem);
		}

		SearchResultFragment fragment = (SearchResultFragment) getSupportFragmentManager()
				.findFragmentById(R.id.searchresult_fragment_result);
		
		// Only the "disease" type passes the item name to the fragment.
		if (mType.equals("disease")) {
			fragment.setMoreDiseaseName(mItemName);
		}
		// mSearchKey is the base class field bound from extra "z7".
		fragment.setMoreDiseaseKey(mSearchKey);
		fragment.setMoreDiseaseType(mType);
	}
}
