package me.garsavio.Common.Data40.Search;

/**
 * A NEARBY_DRUG_STORE search result: only its presence counts, the screen offers the nearby
 * pharmacy search.
 */
public class SmartSearchResultPharmacyItem extends SmartSearchResultItem {

    private static final long serialVersionUID = 1L;
}
