/*
 * Drug detail screen. The base class fetches a DrugDetailInfo from the drug endpoint by id, and
 * loadViews fills the name, a price line, an optional image and labeled rows for each non-empty
 * text field. The price view carries the info object as its tag and gets a
 * DrugProductClickListener, and a separate button opens the nearby pharmacy list.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.Common.Activities.Nearby.NearbyPharmacyActivity;
import me.garsavio.Common.Data.DrugDetailInfo;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://knowledge/drug/detail_40/")
@LayoutId(idStr = "activity_drug_detail_40")
public class DrugDetailActivity40 extends KnowledgeDetailBaseActivity {

	@ViewInject(idStr = "drug_detail_textview_name")
	private TextView mTitleView;

	@ViewInject(idStr = "drug_detail_textview_price")
	private TextView mPriceText;

	@ViewInject(idStr = "drug_detail_linearlayout_content")
	private LinearLayout mContentLayout;

	@ViewInject(idStr = "drug_detail_webimageview_image")
	private WebImageView mImageView;

	@Override
	protected Class<?> getDataClass() {
		return DrugDetailInfo.class;
	}

	@Override
	protected String getURL() {
		// For example, id 7 requests /api/drugdetail/7/.
		return String.format("/api/drugdetail/%s/", mId);
	}

	@Override
	protected void loadViews(Object data) {
		DrugDetailInfo info = (DrugDetailInfo) data;

		// The name is set unconditionally, so an empty name leaves the title blank.
		mTitleView.setText(info.getChineseName());

		if (!TextUtils.isEmpty(info.getPrice())) {
			String priceText = info.getPrice();
			// The " >>" suffix appears only when a product URL exists, e.g. price "35" becomes "35
			// >>".
			if (!TextUtils.isEmpty(info.getProductUrl())) {
				priceText += " >>";
			}
			mPriceText.setTag(info);
			mPriceText.setText(priceText);
			mPriceText.setOnClickListener(new DrugProductClickListener(this));
			mPriceText.setVisibility(View.VISIBLE);
		} else {
			mPriceText.setVisibility(View.GONE);
		}

		// Without an image URL the image view is hidden, so no empty frame stays on screen.
		if (!TextUtils.isEmpty(info.getImageUrl())) {
			mImageView.setImageURL(info.getImageUrl(),this);
			mImageView.setVisibility(View.VISIBLE);
		} else {
			mImageView.setVisibility(View.GONE);
		}
		// Cleared first so a repeat load replaces the rows rather than adding a second set.
		mContentLayout.removeAllViews();
		// Each field is added in this fixed order and only when non-empty.
		if (!TextUtils.isEmpty(info.getEffecets())) {
			appendKeyValueField(mContentLayout, "功效主治", info.getEffecets());
		}
		if (!TextUtils.isEmpty(info.getChemicals())) {
			appendKeyValueField(mContentLayout, "化学成分", info.getChemicals());
		}
		if (!TextUtils.isEmpty(info.getPharmacology())) {
			appendKeyValueField(mContentLayout, "药理作用", info.getPharmacology());
		}
		if (!TextUtils.isEmpty(info.getInteraction())) {
			appendKeyValueField(mContentLayout, "药物相互作用", info.getInteraction());
		}
		if (!TextUtils.isEmpty(info.getSideEffect())) {
			appendKeyValueField(mContentLayout, "不良反应", info.getSideEffect());
		}
		if (!TextUtils.isEmpty(info.getContrindiction())) {
			appendKeyValueField(mContentLayout, "禁忌症", info.getContrindiction());
		}
		if (!TextUtils.isEmpty(info.getStorage())) {
			appendKeyValueField(mContentLayout, "贮藏方法", info.getStorage());
		}
		if (!TextUtils.isEmpty(info.getPrecautions())) {
			appendKeyValueField(mContentLayout, "注意事项", info.getPrecautions());
		}
	}

	/**
	 * Opens the nearby pharmacy screen; no drug data is passed along.
	 */
	@ClickHandler(idStr = "drug_detail_textview_nearby_store")
	public void viewNearbyStores(View view) {
		ActivityLauncher.open(this, NearbyPharmacyActivity.class);
	}
}
