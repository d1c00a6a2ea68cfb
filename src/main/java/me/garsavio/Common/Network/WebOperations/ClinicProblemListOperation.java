/*
 * Requests a page of problems for one clinic, filtered by an optional tag query and ordered by a
 * sort code, and parses the JSON array into ClinicProblem objects. The int constructor turns the
 * clinic number into text and delegates to the String constructor.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.Common.Data.ClinicProblem;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClinicProblemListOperation extends GetOperation {

	private String mClinicId;
	private int mStartNum;
	private int mCount;
	private int mSortType;
	private String mQuery;
	
	public ClinicProblemListOperation(int clinicNo, int startNum, int count, int type, String query, OperationCallback callback) {
		this(String.valueOf(clinicNo), startNum, count, type, query, callback);
	}
	
	public ClinicProblemListOperation(String clinicNo, int startNum, int count, int type, String query, OperationCallback callback) {
		super(callback);
		mSortType = type;
		mClinicId = clinicNo;
		mStartNum = startNum;
		mCount = count;
		mQuery = query;
	}

	@Override
	public String buildUrlQuery() {
		// status=1 and type=4 are fixed in every request. A null or empty query gives an empty
		// query_tag, and other text is URL-encoded, so "a b" becomes a+b. Example: clinic 5, start
		// 0, count 20 and sort 2 with no query give
		// ...?clinic_no=5&start_num=0&count=20&status=1&sort=2&type=4&query_tag=.
		return String.format("/api/clinic/problem/?clinic_no=%s&start_num=%d&count=%d&status=1&sort=%d&type=4&query_tag=%s", 
				mClinicId, mStartNum, mCount, mSortType, TextUtils.isEmpty(mQuery) ? "" : URLEncoder.encode(mQuery)
		);
	}
	
	@Override
	protected OperationResult parseResponseString(Context context,
			String responseStr) {
		ArrayList<ClinicProblem> data = new ArrayList<ClinicProblem>();
		try {
			JSONArray jsonArray = new JSONArray(responseStr);
			for ( int i = 0; i < jsonArray.length(); ++i ) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ClinicProblem question = new ClinicProblem();
				question.fromJSONObject(jsonObject);
				data.add(question);
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return new OperationResult(data);
	}
}
