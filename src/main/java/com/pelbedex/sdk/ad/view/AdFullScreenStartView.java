/*
 * Shows a full-screen launch ad that was stored on an earlier run, and fetches a fresh one so it
 * is stored for the next launch. showStartFullScreenView starts the fetch through loadAd, then
 * reads the stored content from AdStartManager and shows it if it is complete. loadAd's callback
 * stores the first returned item, updates stored end times and can also show the item. Once a view
 * is shown, hadShow records the display, sends a stat task and starts a timer that closes the view
 * after 5 to 8 seconds.
 */
package com.pelbedex.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelbedex.sdk.ad.AdStatusListener;
import com.pelbedex.sdk.ad.click.AdClickViewHelper;
import com.pelbedex.sdk.ad.data.AdReceiveState;
import com.pelbedex.sdk.ad.data.AdRequest;
import com.pelbedex.sdk.ad.data.FullRequest;
import com.pelbedex.sdk.ad.manager.AdStartManager;
import com.pelbedex.sdk.ad.task.AdTaskProcesser;
import com.pelbedex.sdk.base.cache.BitmapCache;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.data.CyFullEndTimeItem;
import com.pelbedex.sdk.base.request.BaseReqService;
import com.pelbedex.sdk.base.request.CompleteCallback;
import com.pelbedex.sdk.base.request.ErrorCallback;
import com.pelbedex.sdk.base.request.SdkRequest;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.view.FullScreenImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class AdFullScreenStartView extends FullScreenImageView {

    private String publisherId;
    private Timer timer;
    private String adIdentify;
    private AdStatusListener listener;

    AdFullScreenStartView(Context context) {
        super(context);
    }

    final void setInfo(CyContent content) {
        initContent(content);
    }

    /**
     * isDelayLoad decides whether the fetched item is also shown now or only stored. The one
     * caller in this class passes false, so there the fetch only refreshes storage for a later
     * launch.
     */
    private static final void loadAd(final boolean isDelayLoad, final String publisherId, final Activity activity, final String adIdentify, final AdStatusListener listener) {
        final long startTime = System.currentTimeMillis();
        FullRequest adRequest = new FullRequest(publisherId);
        adRequest.setAdType("4");
        final SdkRequest request = new SdkRequest(activity, adRequest);
        request.setNormalCallback(null, new ErrorCallback() {
            @Override
            public void onMFReqError(BaseReqService reqService, int error, String msg) {
                if (listener != null) {
                    listener.onReceiveAdFailad(adIdentify, AdReceiveState.ad_content_error);
                }
            }
        }, new CompleteCallback() {
            @Override
            public void onMFReqComplete(BaseReqService reqService) {
                List<CyContent> contents = ((SdkRequest) reqService).getContents();
                if (contents != null && contents.size() > 0) {
                    CyContent content = contents.get(0);
                    // A CPT item replaces everything stored so far, so only it remains.
                    if (content.isCptType()) {
                        AdStartManager.clear(reqService.getContext());
                    }

                    AdStartManager.addFullScreenAdInfo(reqService.getContext(), content);
                    if (listener != null) {
                        listener.onReceiveAdSuccess(adIdentify);
                    }

                    // Each end-time entry changes the stored end time of the ad with that id.
                    // Entries that are null or have an empty id are skipped.
                    if (content.fullendtime != null && content.fullendtime.size() > 0) {
                        for (int i = 0; i < content.fullendtime.size(); i++) {
                            CyFullEndTimeItem timeItem = content.fullendtime.get(i);
                            if (timeItem !=null && !TextUtils.isEmpty(timeItem.id)){
                                AdStartManager.updateFullScreenAdInfo(activity, timeItem.id, timeItem.end_at);
                            }
                        }
                    }

                    // The item is shown now only if the response took less than 3000 ms. For
                    // example, a reply after 3500 ms is stored but not shown.
                    if (isDelayLoad && CyContent.isViewContentCorrect(content) && (System.currentTimeMillis() - startTime) < 3000) {
                        AdFullScreenStartView view = new AdFullScreenStartView(activity);
                        view.setPublisherId(publisherId);
                        view.setCaller(activity);
                        view.setAdIdentify(adIdentify);
                        view.setAdStatusListener(listener);
                        view.setInfo(content);
                        view.notifyToShow();
                    }
                } else {
                    if (listener != null) {
                        listener.onReceiveAdFailad(adIdentify, AdReceiveState.no_ad_fill);
                    }
                }
            }
        }, null, null);
        request.startAsync();
    }

    /**
     * Returns whether a stored ad was shown at once, not whether the fetch succeeded. The fetch
     * result reaches the listener later through its callbacks.
     */
    public static boolean showStartFullScreenView(String publisherId, Activity activity, String adIdentify, AdStatusListener listener) {
        boolean result = false;
        loadAd(false, publisherId, activity, adIdentify, listener);

        if (activity == null) {
            return false;
        }
        CyContent content = AdStartManager.getFullScreenAdInfo(activity.getApplicationContext());
        if (content != null) {
            // The stored item holds image URLs, so its bitmaps are looked up in the cache again
            // before the content check runs.
            content.adViewPic2 = BitmapCache.getBitmapFromCache(content.adViewUrl2);
            content.adViewPic3 = BitmapCache.getBitmapFromCache(content.adViewUrl3);
        }

        if (content != null && CyContent.isViewContentCorrect(content)) {
            AdFullScreenStartView view = new AdFullScreenStartView(activity);
            view.setPublisherId(publisherId);
            view.setCaller(activity);
            view.setAdIdentify(adIdentify);
            view.setAdStatusListener(listener);
            view.setInfo(content);
            view.notifyToShow();
            result = true;
        }
        return result;
    }

    public final String getAdIdentify() {
        return adIdentify;
    }

    @Override
    protected final void hadDismiss() {
        if (listener != null) {
            listener.onAdFullScreenClose(adIdentify);
            listener.onAdClosed(adIdentify);
        }
    }

    @Override
    protected final void hadShow() {
        // Records the display with the ad manager before starting the countdown.
        AdStartManager.updateFullScreenAdInfo(getContext(), cyContent);

        int maxGoneInterval = 8;
        int notGoneInterval = 5;
        String showTime = cyContent.getShowTime();
        int showTimeInt = 0;
        if (showTime != null) {
            try {
                showTimeInt = Integer.parseInt(showTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The display time in seconds is kept between 5 and 8. For example, "3" becomes 5, "12"
        // becomes 8, and a missing or unparseable value stays 0 and becomes 5.
        if (showTimeInt < notGoneInterval) {
            showTimeInt = notGoneInterval;
        }
        if (showTimeInt > maxGoneInterval) {
            showTimeInt = maxGoneInterval;
        }

        // task is a single TimerTask field, and java.util.Timer rejects a task that was already
        // scheduled, so each view can start its countdown only once. The close runs on the Timer's
        // own thread.
        timer = new Timer();
        timer.schedule(task, showTimeInt * 1000);
        Task adTask = new Task("2",
                this.cyContent.getAdStatUrl1(), AdRequest.getPublisherIdParams(this.publisherId), 0);
        AdTaskProcesser.tryToProcessTask(getContext(), adTask);

        if (listener != null) {
            listener.onShowAdSuccess(adIdentify);
            listener.onAdFullScreenShow(adIdentify);
        }
    }

    /**
     * Closes the view when the display time runs out.
     */
    private final TimerTask task = new TimerTask() {
        @Override
        public void run() {
            AdFullScreenStartView.this.notifyToClose();
        }
    };

    @Override
    public final void notifyToClose() {
        // Cancelling here stops a pending auto-close when the view is closed earlier, for example
        // by a click. Clearing the field makes a second call skip this block.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        super.notifyToClose();
    }

    @Override
    public final void onClick(View v) {
        // Only clicks on the content child are handled, and only once content has been set.
        if (v == this.content && this.cyContent != null) {
            AdClickViewHelper.processAdContentClickEvent(
                    this,
                    this.publisherId,
                    this.cyContent,
                    null);
        }
    }

    public final void setAdIdentify(String adIdentify) {
        this.adIdentify = adIdentify;
    }

    public final void setAdStatusListener(AdStatusListener listener) {
        this.listener = listener;
    }

    public final void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }
}
