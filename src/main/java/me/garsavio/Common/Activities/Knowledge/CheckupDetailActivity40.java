/*
 * Detail screen for one checkup item. The base class fetches the item from the checkup endpoint as
 * a CheckupInfo, and loadViews turns each non-empty field into a labeled row in the scroll view's
 * content layout.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.text.TextUtils;
import android.widget.LinearLayout;

import me.garsavio.Common.Utility.CheckupInfo;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://knowledge/checkup/detail_40/")
@LayoutId(idStr = "activity_common_scroll_view")
public class CheckupDetailActivity40 extends KnowledgeDetailBaseActivity {

	@ViewInject(idStr = "scroll_view_linearlayout_content")
	private LinearLayout mContentLayout;

	@Override
	protected Class<?> getDataClass() {
		return CheckupInfo.class;
	}

	@Override
	protected String getURL() {
		// The id from the launching intent fills the path, e.g. id 12 gives /api/checkup/12/,
		// which the base loadData requests with GET.
		return String.format("/api/checkup/%s/", mId);
	}

	@Override
	protected void loadViews(Object data) {
		CheckupInfo info = (CheckupInfo) data;
		// The price is shown under the item's own name as a single value tag; each field below is
		// skipped when empty, so missing data adds no row.
		if (!TextUtils.isEmpty(info.getPrice())) {
			appendKeyMultiValuesField(mContentLayout, info.getName(), new String[]{info.getPrice()});
		}
		if (!TextUtils.isEmpty(info.getIntroduct())) {
			appendKeyValueField(mContentLayout, "介绍", info.getIntroduct());
		}
		if (!TextUtils.isEmpty(info.getNormalValue())) {
			appendKeyValueField(mContentLayout, "正常值", info.getNormalValue());
		}
		if (!TextUtils.isEmpty(info.getProcess())) {
			appendKeyValueField(mContentLayout, "检查过程", info.getProcess());
		}
		if (!TextUtils.isEmpty(info.getNotice())) {
			appendKeyValueField(mContentLayout, "注意事项", info.getNotice());
		}
		if (!TextUtils.isEmpty(info.getClinicGuide())) {
			appendKeyValueField(mContentLayout, "临床意义", info.getClinicGuide());
		}
	}
}
