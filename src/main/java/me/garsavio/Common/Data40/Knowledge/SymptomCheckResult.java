/*
 * Collects the result of a symptom check from a JSON object into three lists: similar problems,
 * numeric ids of other symptoms and possible diseases. fromJSONObject builds a SmartSearchProblem
 * or PossibleDisease for each array entry and adds it to the matching list, and the getters hand
 * those lists back.
 */
package me.garsavio.Common.Data40.Knowledge;

import java.util.ArrayList;

import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.G7Annotation.Json.JSONable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SymptomCheckResult implements JSONable {

	private ArrayList<SmartSearchProblem> mProblemsList = new ArrayList<SmartSearchProblem>();

	private ArrayList<Integer> mOtherSymptoms = new ArrayList<Integer>();

	private ArrayList<PossibleDisease> mDiseases = new ArrayList<PossibleDisease>();

	@Override
	public final JSONObject toJSONObject() {
		return null;
	}

	@Override
	public final Object fromJSONObject(JSONObject jsonObject) {
		int i = 0;
		JSONArray jsonArray;
		jsonArray = jsonObject.optJSONArray("similar_problems");
		if (jsonArray != null) {
			for (i = 0; i < jsonArray.length(); i++) {
				SmartSearchProblem symptomProblem = new SmartSearchProblem();
				mProblemsList.add((SmartSearchProblem) symptomProblem.fromJSONObject(jsonArray.optJSONObject(i)));
			}
		}

		jsonArray = jsonObject.optJSONArray("other_symptoms");
		if (jsonArray != null) {
			for (i = 0; i < jsonArray.length(); i++) {
				// optInt yields 0 for an entry that is not a number, so such an entry is stored as
				// 0 rather than skipped.
				mOtherSymptoms.add(jsonArray.optInt(i));
			}
		}

		jsonArray = jsonObject.optJSONArray("possible_diseases");
		PossibleDisease possibleDisease;
		if (jsonArray != null) {
			for (i = 0; i < jsonArray.length(); i++) {
				possibleDisease = new PossibleDisease();
				mDiseases.add((PossibleDisease) possibleDisease.fromJSONObject(jsonArray.optJSONObject(i)));
			}
		}
		return this;
	}

	/**
	 * Returns the live list, not a copy, so changes made by a caller show up in this result.
	 */
	public final ArrayList<PossibleDisease> getDiseases() {
		return mDiseases;
	}

	public final ArrayList<Integer> getOtherSymptoms() {
		return mOtherSymptoms;
	}

	public final ArrayList<SmartSearchProblem> getProblemsList() {
		return mProblemsList;
	}
}
