package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * A drug's detail page: {id,chinese_name,alias,price,product_url,image,effects,chemicals,
 * pharmacology,interaction,side_effect,contraindication,storage,precautions}.
 */
public class DrugDetailInfo extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "id")
    private String mDrugId = "";
    @JsonField(key = "chinese_name")
    private String mChineseName = "";
    @JsonField(key = "alias")
    private String mAlias = "";
    @JsonField(key = "price")
    private String mPrice = "";
    @JsonField(key = "product_url")
    private String mProductUrl = "";
    @JsonField(key = "image")
    private String mImageUrl = "";
    @JsonField(key = "effects")
    private String mEffecets = "";
    @JsonField(key = "chemicals")
    private String mChemicals = "";
    @JsonField(key = "pharmacology")
    private String mPharmacology = "";
    @JsonField(key = "interaction")
    private String mInteraction = "";
    @JsonField(key = "side_effect")
    private String mSideEffect = "";
    @JsonField(key = "contraindication")
    private String mContrindiction = "";
    @JsonField(key = "storage")
    private String mStorage = "";
    @JsonField(key = "precautions")
    private String mPrecautions = "";

    public String getDrugId() {
        return this.mDrugId;
    }

    public String getChineseName() {
        return this.mChineseName;
    }

    public String getAlias() {
        return this.mAlias;
    }

    public String getPrice() {
        return this.mPrice;
    }

    public String getProductUrl() {
        return this.mProductUrl;
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    public String getEffecets() {
        return this.mEffecets;
    }

    public String getChemicals() {
        return this.mChemicals;
    }

    public String getPharmacology() {
        return this.mPharmacology;
    }

    public String getInteraction() {
        return this.mInteraction;
    }

    public String getSideEffect() {
        return this.mSideEffect;
    }

    public String getContrindiction() {
        return this.mContrindiction;
    }

    public String getStorage() {
        return this.mStorage;
    }

    public String getPrecautions() {
        return this.mPrecautions;
    }

    public void setDrugId(String drugId) {
        this.mDrugId = drugId;
    }
}
