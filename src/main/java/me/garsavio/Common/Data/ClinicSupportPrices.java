package me.garsavio.Common.Data;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * The daily request's clinic_support_prices: {price_list[],select_price_info,idea_price,
 * idea_price_rate}.
 */
public class ClinicSupportPrices extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "price_list")
    private ArrayList<Integer> mPriceList;
    @JsonField(key = "select_price_info")
    private String mSelectPriceInfo;
    @JsonField(key = "idea_price")
    private String mIdeaPrice;
    @JsonField(key = "idea_price_rate")
    private String mIdeaPriceRate;
}
