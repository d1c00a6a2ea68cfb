/*
 * Sends topic favor and unfavor requests to the server and passes successes to one registered
 * listener. toggleFavor builds a TopicFavorOperation with a FavorOperationCallback that holds this
 * manager. The callback later reads mContext and successListener from it. A single instance is
 * kept.
 */
package me.garsavio.GarsavioSexReform461.manager;

import android.content.Context;

import me.garsavio.GarsavioSexReform461.operation.TopicFavorOperation;
import me.garsavio.Common.Network.OperationSender;

/**
 * 话题点赞管理类
 */
public final class TopicFavorManager {
	
    public interface FavorSuccessListener {
        void onTopicFavorSuccess(int topicId, int totalFavor);
    }
	
    /**
     * Each setter call replaces this field, so only the latest listener is notified.
     */
    FavorSuccessListener successListener;
    public void setOnFavorSuccessListener(FavorSuccessListener listener) {
    	successListener = listener;
    }	
	
    Context mContext;
	private static TopicFavorManager mTopicFavorManager = null;
	private TopicFavorManager(Context context) {
		mContext = context;
	}
	
    public static TopicFavorManager getInstance(Context context) {
        if (mTopicFavorManager == null) {
        	mTopicFavorManager = new TopicFavorManager(context);
        }
        return mTopicFavorManager;		
    }
    
    public void toggleFavor(int topicId, boolean isFavor) {
		// true sends 1 and false sends 0. The same value goes to the callback, which uses it to
		// choose its message and the sign it reports.
		int favor = isFavor ? 1 : 0;
    	TopicFavorOperation op = new TopicFavorOperation(
    			topicId, favor, new FavorOperationCallback(this, favor, topicId));
		OperationSender sender = new OperationSender(mContext);
		sender.sendOperation(op);
    }

}
