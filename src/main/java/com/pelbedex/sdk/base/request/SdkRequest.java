package com.pelbedex.sdk.base.request;

import android.content.Context;

import com.pelbedex.sdk.ad.manager.AdContentPrepare;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.data.CyContentList;
import com.pelbedex.sdk.base.data.Request;
import com.pelbedex.sdk.base.orm.OrmJsonObject;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.net.HttpUtil;

import org.apache.http.HttpStatus;
import org.apache.http.util.ByteArrayBuffer;

import java.util.List;

/**
 * Posts a Request to the ad server, reads the reply into a CyContentList and fetches the ads'
 * pictures into the picture cache before the callback runs.
 */
public class SdkRequest extends BaseReqService {
	private final Request request;
	private CyContentList contentList;

	public SdkRequest(Context context, Request request) {
		super(context);
		this.request = request;
	}

	public CyContentList getContentList() {
		return contentList;
	}

	/**
	 * The ads of the reply; null before it came or when it held none.
	 */
	public List<CyContent> getContents() {
		return contentList != null ? contentList.contents : null;
	}

	@Override
	protected void doRequest() {
		Context context = getContext();
		ByteArrayBuffer buf = new ByteArrayBuffer(1024);
		int status = HttpUtil.postString(context, buf, request.getRequestUrl(),
				request.getRequestParams(context).toString());
		if (status != HttpStatus.SC_OK) {
			notifyError(status == 0 ? error_network : error_http_status, Util.string("http status ", status));
			return;
		}
		String body = Util.byteToString(buf.toByteArray());
		CyContentList list = body != null && body.length() > 0
				? (CyContentList) OrmJsonObject.objectWithJsonStr(body, CyContentList.class) : null;
		if (list == null) {
			notifyError(error_parser, "reply is no ad list");
			return;
		}
		contentList = list;
		new AdContentPrepare(list.contents, false).startPrepareData(context);
		notifyComplete();
	}
}
