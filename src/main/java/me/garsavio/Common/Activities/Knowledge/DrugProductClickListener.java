/*
 * Opens a drug's product page when a product view is tapped. The DrugDetailInfo is read from the
 * tapped view's tag. If its product URL is not empty, the common web route opens with the URL
 * under z5 and the Chinese name under z6. Otherwise the tap does nothing.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.Common.Data.DrugDetailInfo;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class DrugProductClickListener implements View.OnClickListener {

    final DrugDetailActivity40 activity;

    DrugProductClickListener(DrugDetailActivity40 activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DrugDetailInfo drugDetailInfo = (DrugDetailInfo) view.getTag();
        if (TextUtils.isEmpty(drugDetailInfo.getProductUrl()) == false)
        {
            ActivityRouter.open(activity, "garsavio://utility/common_web/", new Object[] {
                "z5",
                drugDetailInfo.getProductUrl(),
                "z6",
                drugDetailInfo.getChineseName()
            });
        }
    }
}
