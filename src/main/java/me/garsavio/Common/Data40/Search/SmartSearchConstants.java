/*
 * Gathers the search constants: int codes for where a search started, "L2" search-mode strings and
 * result-type strings. It also keeps one result list per instance, reached through getResultList.
 */
package me.garsavio.Common.Data40.Search;

import java.util.LinkedList;

public final class SmartSearchConstants {
    /**
     * Source codes 5, 8 and 10 are distinct, so callers can tell drug, disease and related-problem
     * searches apart.
     */
    public final static int SEARCH_FROM_DRUGS = 5;

    public final static int SEARCH_FROM_DISEASES = 8;

    public final static int SEARCH_FROM_RELATED_PROB = 10;

    /**
     * The L2 values are plain lowercase words; "related_content" is the only one with two parts.
     */
    public static final String L2_SEARCH_NORMAL = "normal";
    public static final String L2_SEARCH_SELF_DISEASE = "self_disease";
    public static final String L2_SEARCH_SELF_DRUG = "self_drug";
    public static final String L2_SEARCH_DISEASE = "disease";
    public static final String L2_SEARCH_DRUG = "drug";
    public static final String L2_SEARCH_CHECKUP = "checkup";
    public static final String L2_SEARCH_RELATED = "related_content";

    /**
     * Result-type values are uppercase strings, and several differ from their constant names, e.g.
     * RESULT_TYPE_PROBLEM is "SIMILAR_PRO".
     */
    public static final String RESULT_TYPE_DOCTOR_LIST = "DOCTOR_LIST";
    public static final String RESULT_TYPE_PEDIA = "PEDIA_INFO";
    public static final String RESULT_TYPE_DISEASE = "DISEASE_PREDICT";
    public static final String RESULT_TYPE_CHECKUP_DESC = "CHECKUP_DESC";
    public static final String RESULT_TYPE_DRUG_DESC = "DRUG_DESC";
    public static final String RESULT_TYPE_DISEASE_DESC = "DISEASE_DESC";
    public static final String RESULT_TYPE_TREAT = "TREAT_INFO";
    public static final String RESULT_TYPE_TERM_LINK = "TERM_LINK";
    public static final String RESULT_TYPE_PROBLEM = "SIMILAR_PRO";
    public static final String RESULT_TYPE_QUERY = "SIMILAR_PROBLEM_QUERY";
    public static final String RESULT_TYPE_NEARBY_DOC = "NEARBY_DOC";
    public static final String RESULT_TYPE_NEARBY_DRUGSTORE = "NEARBY_DRUG_STORE";
    public static final String RESULT_TYPE_TOOL = "PEDIA_TOOL";

    /**
     * Created once per instance and never replaced; getResultList returns this same list, so
     * callers add to it and read it in place.
     */
    private LinkedList<SmartSearchResultItem> mResultList = new LinkedList<SmartSearchResultItem>();

	public final LinkedList<SmartSearchResultItem> getResultList() {
		return mResultList;
	}

}
