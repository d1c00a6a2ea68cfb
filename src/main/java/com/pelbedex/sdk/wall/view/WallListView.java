/*
 * Shows an offer wall: a title bar with a back button, a row of category tabs and a list of offers
 * fetched from the ad request service. initContent builds the title bar and a progress spinner. It
 * then starts a background thread that loads and scales the asset bitmaps and posts back to the
 * main thread. That main-thread block builds the tab row, shadow and ListView, and only then calls
 * startGetWallAd. The request's completion callback groups contents by app type into tabs and
 * fills MyAdapter. The shared clickListener maps a row's Integer tag back to adapter.list to open,
 * download or browse the offer.
 */
package com.pelbedex.sdk.wall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.data.CyContentList;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.request.BaseReqService;
import com.pelbedex.sdk.base.request.CompleteCallback;
import com.pelbedex.sdk.base.request.ErrorCallback;
import com.pelbedex.sdk.base.request.SdkRequest;
import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.tool.Tool;
import com.pelbedex.sdk.base.view.JumpView;
import com.pelbedex.sdk.tool.ResourcesUtil;
import com.pelbedex.sdk.tool.bitmap.BitmapUtil;
import com.pelbedex.sdk.tool.device.DeviceUtil;
import com.pelbedex.sdk.tool.file.FileSdUtil;
import com.pelbedex.sdk.tool.sys.PkgUtil;
import com.pelbedex.sdk.tool.sys.UiUtil;
import com.pelbedex.sdk.wall.data.WallRequest;
import com.pelbedex.sdk.wall.task.OfferTaskProcesser;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WallListView extends JumpView {
    static final String tag = WallListView.class.getSimpleName();
    public static final String downloadCachePath = Environment.getExternalStorageDirectory() + File.separator + "download"
            + File.separator;
    /**
     * Created only in the request completion callback, so it is null until the first successful
     * load; clickListener and the tab listeners read it.
     */
    MyAdapter adapter;
    ImageView backBtn;
    Bitmap backPic;
    /** 底部广告栏 */
    FrameLayout bottomBanner;
    Bitmap downPic;
    ProgressBar gettingLabel;
    LinearLayout groupLayout;
    int groupLayoutId;
    /**
     * Shared by every row and its button; both carry the row position as an Integer tag, refreshed
     * on each bind in getView, and it is resolved against adapter.list here.
     */
    private final OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
                int index = ((Integer) v.getTag()).intValue();
                // The bounds check drops a stale tag that no longer fits the list after updateList
                // replaced the contents.
                if (index >= 0 && index < adapter.list.size()) {
                    CyContent oc = adapter.list.get(index);
                    if (oc != null) {
                        // APK offers are launched if installed or queued for download otherwise;
                        // non-APK offers go to the browser activity.
                        if (oc.isApk()) {
                            String pkgName = oc.getPkgName();
                            LogUtil.d(tag, index, " ", pkgName);
                            // An installed package counts as opened, and the cpatype(4) task is
                            // sent only if launching succeeds.
                            if (PkgUtil.isAppInstalled(getContext(), pkgName) == true) {
                                if (PkgUtil.openApp(getContext(), pkgName) == true) {
                                    /** 发送任务行为 */
                                    Task t = new Task("2", oc.getAdStatUrl2(), Tool.cpatype(4), 0);
                                    OfferTaskProcesser.tryToProcessTask(getContext(), t);
                                }
                            } else {
                                // Downloading needs writable external storage; otherwise a toast
                                // is shown and no task or intent is sent.
                                if (FileSdUtil.canSdWrite() == true) {
                                    // isDownloading stops a second click from starting another
                                    // download of the same offer; the flag is set right after the
                                    // service intent is sent.
                                    if (oc.isDownloading() == false) {
                                        /**
                                         * 发送任务行为，设置状态为正在下载
                                         */
                                        Task t = new Task("2", oc.getAdStatUrl2(), Tool.cpatype(2), 0);
                                        OfferTaskProcesser.tryToProcessTask(getContext(), t);

                                        // The bundle carries everything the install service reads,
                                        // including the whole offer serialised to JSON under the
                                        // CyContent class name.
                                        Bundle b = new Bundle();
                                        b.putString("downloadclickstat", oc.getAdStatUrl2());
                                        b.putString("downloadpkgname", pkgName);
                                        b.putString("downloadtitle", oc.getAdViewParam1());
                                        b.putString("downloadurl", oc.getAdClickUrl1());
                                        b.putString(CyContent.class.getName(), CyContent.jsonStrWithObject(oc));
                                        BaseService.sendIntent(getContext(), b, ServiceTaskOfferApkInstall.class);
                                        oc.setDownloading(true);
                                    } else {
                                        Toast.makeText(getContext(),
                                                ResourcesUtil.getString(getContext(), "hqsb_fail_app_downloading"),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getContext(),
                                            ResourcesUtil.getString(getContext(), "hqsb_fail_sdcard_error"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {

                            // Non-APK offers open their click URL in the wall browser activity,
                            // with the stat URL passed along.
                            Bundle  b = new Bundle();
                            b.putString("url", oc.getAdClickUrl1());
                            b.putString("clickstaturl", oc.getAdStatUrl2());
                            BaseActivity.sendIntent(getContext(), b, ActivityAdapterWallBrowser.class, 0);
                        }
                    }
                }
            }
        }
    };
    /** ListId */
    int listId;
    FrameLayout offerInfoPanel;
    Bitmap openPic;
    /**
     * Tab underline colour, applied only to tabs created after it is set; setTopColor also
     * repaints the title banner.
     */
    int topColor = 0xffff790b;
    int titlaBannerId;
    Bitmap titleDividerPic;
    Bitmap titleShadowPic;
    private TextView userOffer;
    private FrameLayout titleBanner;
    Bitmap listDividerPic;
    // Static, so that it is set before JumpView's constructor runs initContent, whose loader thread
    // posts to it.
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in the posted main-thread block, so it is null until the bitmaps finish loading.
     */
    ListView list;
    
    public  WallListView(Context cxt) {
        super(cxt);
    }

    public WallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Fills titleBanner, which must already exist, with the back button on the left, the centred
     * title and the userOffer label on the right. backPic is loaded by the thread started after
     * this call, so the back image is set again once loading ends. offerTextSize scales with
     * screen width: 720 px gives 720*18/640 = 20 after integer division, used as dip.
     */
    private void initTitle(Context cxt, AttributeSet paras) {
        int sw = DeviceUtil.getScreenWidth(cxt);
        int offerTextSize = sw * 18 / 640;

        backBtn = new ImageView(cxt);
        backBtn.setImageDrawable(new BitmapDrawable(getResources(), backPic));
        backBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = (int) UiUtil.getDip(getContext(), 10);
        backBtn.setPadding(padding, padding, padding, padding);
        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back first closes the offer info panel when it is showing in place of the list;
                // only otherwise does it dismiss the whole view through jumpListener.
                if (list != null && list.getVisibility() == View.GONE && offerInfoPanel != null && offerInfoPanel.getVisibility() == View.VISIBLE) {
                    list.setVisibility(View.VISIBLE);
                    offerInfoPanel.setVisibility(View.GONE);
                } else {
                    if (jumpListener != null) {
                        jumpListener.onJumpViewDismiss(WallListView.this);
                    }
                }

            }
        });

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Side margins are 1/50 of the screen width, e.g. 14 px on a 720 px screen.
        param.setMargins(sw / 50, 0, sw / 50, 0);
        titleBanner.addView(backBtn, param);

        title = new TextView(cxt);
        title.setText(ResourcesUtil.getString(getContext(), "hqsb_offerwall_title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        titleBanner.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        userOffer = new TextView(cxt);

        userOffer.setTextColor(0xff466072);
        userOffer.setGravity(Gravity.CENTER);
        userOffer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, offerTextSize);
        param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        param.setMargins(5, 0, 5, 0);
        titleBanner.addView(userOffer, param);
    }

    @Override
    protected void hadDismiss() {
        super.hadDismiss();
        // Only the two row-button bitmaps are recycled here.
        BitmapUtil.recyle(downPic);
        BitmapUtil.recyle(openPic);
    }

    @Override
    protected void hadShow() {
        super.hadShow();

    }

    @Override
    protected void initContent(Context cxt, AttributeSet paras) {
        // Synchronously adds the title banner and a centred progress spinner; everything else
        // depends on the bitmaps loaded by the thread below.
        setBackgroundColor(Color.WHITE);

        {
            // Fixed ids let RelativeLayout rules place views BELOW the title banner and the tab
            // row, so they must differ from each other within this layout.
            titlaBannerId = 100;
            listId = 104;
            groupLayoutId = 111;

            titleBanner = new FrameLayout(cxt);
            titleBanner.setId(titlaBannerId);
            titleBanner.setBackgroundColor(0xffff790b);

            initTitle(cxt, paras);

            // Title banner is pinned to the top, full width and 42 dip tall.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics()));
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(titleBanner, lp);

            {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The spinner stays visible until the request fails or completes with contents.
                gettingLabel = new ProgressBar(cxt);
                addView(gettingLabel, lp);

            }

            // load and scale the wall images off the main thread, then build the list on the main thread
            new Thread() {
                public void run() {
                    long startTime = System.currentTimeMillis();

                    int sh = DeviceUtil.getScreenHeight(getContext());

                    downPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "icon_download.png");
                    openPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "icon_check.png");
                    titleShadowPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "shadow_title.png");
                    listDividerPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "line_item.png");
                    titleDividerPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "line_right.png");
                    backPic = BitmapUtil.readBitmapFromAssets(getContext(), "wall", "icon_return.png");

                    // Bitmaps are sized for a 960 px tall screen and scaled to the real height,
                    // e.g. 1280 px gives 1280/960 ≈ 1.33; at exactly 960 they are used as read.
                    if (sh != 960) {
                        float scale = sh / 960.f;
                        downPic = BitmapUtil.scaleBitmap(downPic, scale, true);
                        openPic = BitmapUtil.scaleBitmap(openPic, scale, true);
                        titleShadowPic = BitmapUtil.scaleBitmap(titleShadowPic, scale, true);
                        listDividerPic = BitmapUtil.scaleBitmap(listDividerPic, scale, true);
                        titleDividerPic = BitmapUtil.scaleBitmap(titleDividerPic, scale, true);
                        backPic = BitmapUtil.scaleBitmap(backPic, scale, true);
                    }
                    new StringBuilder("load bitmap cost ").append(System.currentTimeMillis() - startTime);
                    // Views must be created on the main thread, hence the post through the
                    // main-looper handler.
                    mainHandler.post(new Runnable() {

                        public void run() {
                            {
                                groupLayout = new LinearLayout(getContext());
                                groupLayout.setId(groupLayoutId);
                                groupLayout.setGravity(Gravity.CENTER);
                                groupLayout.setBackgroundColor(Color.WHITE);
                                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rl.addRule(RelativeLayout.BELOW, titlaBannerId);
                                addView(groupLayout, rl);

                                {
                                    // A 7.5 dip shadow strip is placed directly below the tab row.
                                    View shadow = new View(getContext());
                                    shadow.setBackgroundDrawable(new BitmapDrawable(getResources(), titleShadowPic));
                                    rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) UiUtil.getDip(getContext(), 7.5f));
                                    rl.addRule(RelativeLayout.BELOW, groupLayoutId);
                                    addView(shadow, rl);
                                }
                                // rl still holds the shadow's params here, so this is the shadow
                                // height in px.
                                int shadowHeight = rl.height;

                                list = new ListView(getContext());
                                list.setId(listId);
                                list.setDivider(new BitmapDrawable(getResources(), listDividerPic));
                                list.setDividerHeight((int) UiUtil.getDip(getContext(), 1));
                                list.setVerticalFadingEdgeEnabled(false);
                                list.setFocusable(false);
                                list.setFocusableInTouchMode(false);
                                list.setBackgroundColor(0xfff5f5f5);

                                // Width is the smaller screen side, which is the portrait width
                                // even in landscape.
                                rl = new RelativeLayout.LayoutParams(Math.min(DeviceUtil.getScreenWidth(getContext()),
                                        DeviceUtil.getScreenHeight(getContext())), RelativeLayout.LayoutParams.MATCH_PARENT);
                                rl.addRule(RelativeLayout.BELOW, groupLayoutId);
                                // The list also sits below the tab row but is pushed down by half
                                // the shadow height; because it is added after the shadow, it
                                // covers the shadow's lower half.
                                rl.topMargin = (int) (shadowHeight * 0.5);

                                addView(list, rl);
                                // backPic is only loaded now, so the image set in initTitle is
                                // replaced here.
                                backBtn.setImageDrawable(new BitmapDrawable(getResources(), backPic));

                                // Requested only after groupLayout and list exist, since the
                                // completion callback adds tabs to one and an adapter to the
                                // other.
                                startGetWallAd();
                            }
                        }
                    });
                }
            }.start();

        }
    }

    @Override
    protected boolean isFullScreenShow() {
        return false;
    }

    /**
     * Needs titleBanner, so call it only after the view is built; tabs that already exist keep
     * their old underline colour.
     */
    public void setTopColor(int color) {
        this.topColor = color;
        titleBanner.setBackgroundColor(color);
    }

    /**
     * 启动请求广告
     */
    public void startGetWallAd() {
        // Sends an ad request of type "7" asynchronously; on error only the spinner is hidden, and
        // on completion the contents are grouped into tabs.
        WallRequest req = new WallRequest();
        req.setAdType("7");
        SdkRequest r = new SdkRequest(getContext(), req);
        r.setNormalCallback(null, new ErrorCallback() {

            @Override
            public void onMFReqError(BaseReqService s, int code, String msg) {
                // After an error the tabs and list stay empty; only the spinner goes away.
                if (gettingLabel != null) {
                    gettingLabel.setVisibility(View.GONE);
                }
            }
        }, new CompleteCallback() {

            @Override
            public void onMFReqComplete(BaseReqService s) {

                SdkRequest r = (SdkRequest) s;
                String defaultAppType = null;
                // LinkedHashMap keeps the tab order equal to the order of apptypename; the first
                // non-empty distinct name becomes the default tab.
                LinkedHashMap<String, List<CyContent>> map = new LinkedHashMap<String, List<CyContent>>();
                CyContentList cl = r.getContentList();
                if (cl != null && cl.apptypename != null && cl.apptypename.size() > 0) {
                    for (String type : cl.apptypename) {
                        if (TextUtils.isEmpty(type) == false) {
                            // Duplicate and empty type names are skipped, so each tab appears
                            // once.
                            if (map.get(type) == null) {
                                if (defaultAppType == null) {
                                    defaultAppType = type;
                                }
                                map.put(type, new ArrayList<CyContent>(20));
                            }
                        }
                    }

                    List<CyContent> contents = r.getContents();
                    // With no contents, or no type names, nothing further is built and the spinner
                    // stays shown.
                    if (contents != null && contents.size() > 0) {
                        for (CyContent c : contents) {
                            if (TextUtils.isEmpty(c.getAppType()) == false) {
                                for (String k : map.keySet()) {
                                    // Matching is by substring and every matching key gets the
                                    // item, so an offer whose app type is "game,tool" is listed
                                    // under both a "game" and a "tool" tab.
                                    if (TextUtils.isEmpty(k) == false && c.getAppType().indexOf(k) != -1) {
                                        List<CyContent> item = map.get(k);
                                        if (item == null) {
                                            item = new ArrayList<CyContent>(20);
                                            map.put(k, item);
                                        }
                                        item.add(c);
                                    }
                                }
                            }
                        }

                        {
                            for (Map.Entry<String, List<CyContent>> entry : map.entrySet()) {
                                WallSelectTitle wt = new WallSelectTitle(getContext());
                                wt.setPaintColor(topColor);
                                wt.setGravity(Gravity.CENTER);
                                wt.setBackgroundColor(Color.TRANSPARENT);
                                // Tabs share the row width equally (weight 1) and are 1/16 of the
                                // screen height tall, e.g. 80 px on a 1280 px screen.
                                int h = DeviceUtil.getScreenHeight(getContext()) / 16;
                                wt.setLayoutParams(new LinearLayout.LayoutParams(0, h, 1));
                                wt.setText(entry.getKey());
                                if (TextUtils.equals(entry.getKey(), defaultAppType)) {
                                    wt.setSelect(true);
                                }

                                // Selecting a tab clears the underline on every tab and marks this
                                // one. It then swaps the adapter contents for that tab's list,
                                // looked up by the String tag.
                                wt.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Object tag = v.getTag();
                                        if (tag instanceof String) {
                                            String key = (String) tag;
                                            int childCount = groupLayout.getChildCount();
                                            for (int i = 0; i < childCount; i++) {
                                                View cv = groupLayout.getChildAt(i);
                                                if (cv instanceof WallSelectTitle) {
                                                    ((WallSelectTitle) cv).setSelect(false);
                                                }
                                            }
                                            if (v instanceof WallSelectTitle) {
                                                ((WallSelectTitle) v).setSelect(true);
                                            }

                                            adapter.updateList(map.get(key));
                                        }

                                    }

                                });
                                groupLayout.addView(wt);
                                // The tag is the type name the click listener reads; it is set
                                // before the view can be clicked.
                                wt.setTag(entry.getKey());

                                {
                                    View line = new View(getContext());
                                    line.setBackgroundDrawable(new BitmapDrawable(getResources(), titleDividerPic));
                                    // The divider is 2 dip wide and 1/20 of the screen height
                                    // tall, e.g. 64 px at 1280 px.
                                    groupLayout.addView(line, new LinearLayout.LayoutParams((int) UiUtil.getDip(getContext(), 2), DeviceUtil.getScreenHeight(getContext()) / 20));
                                }
                            }

                            // drop the divider after the last tab
                            groupLayout.removeViewAt(groupLayout.getChildCount() - 1);
                            // The adapter starts on the default tab, which is the tab already
                            // marked selected.
                            adapter = new MyAdapter(map.get(defaultAppType));
                            list.setAdapter(adapter);
                            if (bottomBanner != null) {
                                bottomBanner.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            if (gettingLabel != null) {
                                gettingLabel.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }, null, null);

        r.startAsync();
    }

    private TextView title;

    /**
     * Holds its own LinkedList copy of the current tab's offers, so clearing it in updateList
     * leaves the lists in the map intact; item ids are positions.
     */
    public final class MyAdapter extends BaseAdapter {
        final List<CyContent> list = new LinkedList<CyContent>();

        public MyAdapter(List<CyContent> data) {
            if (data != null) {
                list.addAll(data);
            }
        }

        @Override
        public final int getCount() {
            return list.size();
        }

        @Override
        public final CyContent getItem(int position) {
            return list.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertview, ViewGroup parent) {

            WallLineView item;
            // Rows are recycled, so the divider and listeners are attached only when a new
            // WallLineView is created, while tags and content are refreshed on each bind below.
            if (convertview != null && convertview instanceof WallLineView) {
                item = (WallLineView) convertview;
            } else {
                convertview = item = new WallLineView(getContext());
                item.getDivider().setBackgroundDrawable(new BitmapDrawable(getResources(), titleDividerPic));

                item.getBtn().setTag(position);
                item.getBtn().setOnClickListener(clickListener);

                item.setOnClickListener(clickListener);
            }
            if (position >= 0 && position < list.size()) {
                // Position tags are rewritten on every bind because a recycled row may now show a
                // different offer.
                item.setTag(position);
                item.getBtn().setTag(position);
                CyContent oc = getItem(position);
                {
                    // A null icon clears the image so a recycled row does not keep the previous
                    // offer's icon.
                    if (oc.getAdViewPic1() != null) {
                        item.getIcon().setImageBitmap(oc.getAdViewPic1());
                    } else {
                        item.getIcon().setImageBitmap(null);
                    }

                    item.getTitle().setText(oc.getAdViewParam1());
                    item.getInfo().setText(oc.getAdViewParam2());
                     item.getBtn().setTag(position);
                }

                // Only APK offers not yet installed get the 24x24 dip download icon; installed
                // apps and web offers get the 28x23.5 dip open icon. The check runs on every bind,
                // so the icon follows install state whenever the list redraws.
                if (PkgUtil.isAppInstalled(getContext(), oc.getPkgName()) == false && oc.isApk()) {
                    item.getBtn().setBackgroundDrawable(new BitmapDrawable(getResources(), downPic));

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) UiUtil.getDip(getContext(), 24), (int) UiUtil.getDip(
                            getContext(), 24));
                    param.bottomMargin = (int) UiUtil.getDip(getContext(), 8);
                    item.getBtn().setLayoutParams(param);
                } else {
                    item.getBtn().setBackgroundDrawable(new BitmapDrawable(getResources(), openPic));

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) UiUtil.getDip(getContext(), 28), (int) UiUtil.getDip(
                            getContext(), 23.5f));
                    param.bottomMargin = (int) UiUtil.getDip(getContext(), 8);
                    item.getBtn().setLayoutParams(param);
                }
            }

            return convertview;
        }

        public final void updateList(List<CyContent> contents) {
            // A null list is ignored and the current rows stay.
            if (contents != null) {
                list.clear();
                list.addAll(contents);
                notifyDataSetChanged();
            }
        }

    }
}
