/*
 * Configures FavorManager for topic collections. Items are TopicPreviewItemResult and are stored
 * under the name TopicCollectManager. No remote list URL, params or processing are given, so this
 * class fetches no list from the server. Add and remove requests are POSTs to a per-topic collect
 * URL that carry an is_collected flag. One shared instance is created on the first getInstance
 * call.
 */
package me.garsavio.GarsavioSexReform461.manager;

import android.content.Context;

import java.util.List;

import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.Common.favor.FavorManager;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

/**
 * 话题收藏管理类
 */
public final class TopicCollectManager extends FavorManager {
	private static TopicCollectManager mManager = null;
	private boolean mFavor;
	
	private TopicCollectManager(Context context) {
		super(context);
	}

	@Override
	protected Class<?> getItemClass() {
		return TopicPreviewItem.TopicPreviewItemResult.class;
	}

	@Override
	protected String getDataFileName() {
		return "TopicCollectManager";
	}

	@Override
	protected boolean needForceLoad() {
		return false;
	}
	
	@Override
	protected String getFetchListUrl(int start, int count, boolean local) {
		return null;
	}
	
	@Override
	protected String[] getFetchListParams(boolean local) {
		return new String[0];
	}
	
	@Override
	protected void processRemoteList(List list) {
	}

	@Override
	protected String getModRequestUrl(String key, boolean add) {
		// getModRequestParams reads this field, so this method must run before it for each
		// request.
		mFavor = add;
		return String.format("/api/forum/topic/collect/%s/", key);
	}

	@Override
	protected G7HttpMethod getModRequestMethod(boolean add) {
		return G7HttpMethod.POST;
	}

	@Override
	protected String[] getModRequestParams() {
		// Example: add true sends is_collected=1, and false sends 0.
		return new String[] { "is_collected", "" + (mFavor ? 1 : 0) };
	}
	
	@Override
	protected int getCacheDuration() {
		return 30;
	}
	
    /**
     * 获得话题收藏管理类单例。
     * @param context
     * @return 话题收藏管理类的对象
     */
    public static TopicCollectManager getInstance(Context context) {
        if (mManager == null) {
            // Later calls return this first instance and ignore their context argument.
            mManager = new TopicCollectManager(context);
        }
        return mManager;    
    }
}
