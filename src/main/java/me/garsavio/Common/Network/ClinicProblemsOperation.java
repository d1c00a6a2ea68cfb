/*
 * Fetches a page of clinic problems with a GET request and turns the JSON array in the reply into
 * ClinicProblem objects. The fields set in the constructor feed buildUrlQuery, and the base class
 * calls parseResponseString on the body.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Network.WebOperations.GetOperation;

import org.json.JSONArray;

public final class ClinicProblemsOperation extends GetOperation {
    private int mSortType;
    private String mClinicId;
    private int mStartNum;
    private int mCount;
    private String mQuery;

    /**
     * A numeric clinic id is turned into its decimal string and passed on.
     */
    public ClinicProblemsOperation(int clinicId, int startNum, int count, int sortType, String query, OperationCallback callback) {
        this(String.valueOf(clinicId), startNum, count, sortType, query, callback);
    }

    public ClinicProblemsOperation(String clinicId, int startNum, int count, int sortType, String query, OperationCallback callback) {
        super(callback);
        this.mSortType = sortType;
        this.mClinicId = clinicId;
        this.mStartNum = startNum;
        this.mCount = count;
        this.mQuery = query;
    }

    @Override
    public final String buildUrlQuery() {
        // Example: clinic 5, start 0, count 20, sort 1 and a null query give
        // /api/clinic/problem/?clinic_nos=5&start_num=0&count=20&status=1&sort=1&type=4&query_tag=
        // ; a non-empty query is encoded with the platform default charset.
        String query = String.format("/api/clinic/problem/?clinic_nos=%s&start_num=%d&count=%d&status=1&sort=%d&type=4&query_tag=%s", new Object[]{this.mClinicId, Integer.valueOf(this.mStartNum), Integer.valueOf(this.mCount), Integer.valueOf(this.mSortType), (TextUtils.isEmpty(this.mQuery) ? "" : URLEncoder.encode(this.mQuery))});
        return query;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String content) {
        ArrayList problems = new ArrayList();

        try {
            JSONArray array = new JSONArray(content);

            for(int i = 0; i < array.length(); ++i) {
                ClinicProblem problem = new ClinicProblem();
                problem.fromJSONObject(array.getJSONObject(i));
                problems.add(problem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            problems = null;
        }

        return new OperationResult(problems);
    }
}
