package com.pelbedex.sdk.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbedex.sdk.ad.AdConfig;
import com.pelbedex.sdk.ad.AdStatusListenerHelper;
import com.pelbedex.sdk.ad.click.AdClickViewHelper;
import com.pelbedex.sdk.ad.data.AdShowState;
import com.pelbedex.sdk.ad.task.AdTaskProcesser;
import com.pelbedex.sdk.ad.tool.AdAnim;
import com.pelbedex.sdk.ad.tool.AdTool;
import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.data.Request;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.tool.view.ViewHelper;

import java.util.Random;

/**
 * Banner ad (types 1, 2 and 3): the ad's picture, or its title and text on a gradient of the
 * banner's colour, 3/20 as high as wide, with an optional close button.
 * <p/>
 * AdView's constructor calls init before this class's field initializers run, so the fields below
 * have none.
 */
public class AdBannerView extends AdView implements View.OnClickListener {
	private static final String[] canReceiveAdTypes = { "1", "2", "3" };

	private View adContentView;
	private ImageView close;
	private boolean showCloseButton;
	private int bkgColor;
	private Random random;

	public AdBannerView(Context context) {
		super(context);
	}

	public AdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		random = new Random();
		bkgColor = Color.WHITE;
		setOnClickListener(this);
		close = new ImageView(context);
		close.setImageBitmap(AdTool.createCloseButton(context));
		close.setVisibility(GONE);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeBanner();
			}
		});
		LayoutParams params = new LayoutParams(ViewHelper.wwlayout);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_TOP);
		addView(close, params);
	}

	public void setShowCloseButton(boolean show) {
		showCloseButton = show;
		close.setVisibility(show && adContentView != null ? VISIBLE : GONE);
	}

	/**
	 * The colour is kept, since a text ad's gradient is made from it.
	 */
	@Override
	public void setBackgroundColor(int color) {
		bkgColor = color;
		super.setBackgroundColor(color);
	}

	@Override
	public String[] getCanReceiveAdType() {
		return canReceiveAdTypes;
	}

	@Override
	public boolean canReceiveAd() {
		return isViewShow();
	}

	/**
	 * Keeps the ad and shows it on the thread that made this view.
	 */
	@Override
	public void receiveAdContent(Object object) {
		if (object instanceof CyContent) {
			ftadContent = (CyContent) object;
			receiveHandler.sendEmptyMessage(receive_adview_initbyad);
		}
	}

	@Override
	protected void initByAdContent() {
		CyContent content = ftadContent;
		String adIdentify = getAdIdentify();
		if (content == null || !CyContent.isViewContentCorrect(content)) {
			AdStatusListenerHelper.onShowAdFailed(adIdentify, AdShowState.ad_content_error);
			return;
		}
		AdStatusListenerHelper.onReceiveAdSuccess(adIdentify);
		View newView = createContentView(content);
		View oldView = adContentView;
		int randNum = random.nextInt(6);
		if (oldView != null) {
			Animation out = AdAnim.getOutAnimation(randNum);
			if (out != null) {
				oldView.startAnimation(out);
			}
			removeView(oldView);
		}
		adContentView = newView;
		addView(newView, 0, new LayoutParams(ViewHelper.fflayout));
		Animation in = AdAnim.getInAnimation(randNum);
		if (in != null) {
			newView.startAnimation(in);
		}
		close.setVisibility(showCloseButton ? VISIBLE : GONE);
		Task task = new Task("2", content.getAdStatUrl1(), Request.getPublisherIdParams(getPublisherId()), 0);
		AdTaskProcesser.tryToProcessTask(getContext(), task);
		AdStatusListenerHelper.onShowAdSuccess(adIdentify);
	}

	private View createContentView(CyContent content) {
		Bitmap pic = content.getAdViewPic1();
		if (pic != null) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap(pic);
			return image;
		}
		LinearLayout text = new LinearLayout(getContext());
		text.setOrientation(LinearLayout.VERTICAL);
		text.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (getResources().getDisplayMetrics().density * 8);
		text.setPadding(pad, 0, pad, 0);
		// the banner's colour darkened downwards, under white text
		text.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { AdTool.resetBkgColors(bkgColor)[4], AdTool.resetBasicColors(bkgColor)[9] }));
		int textColor = Color.WHITE;
		TextView title = new TextView(getContext());
		title.setText(content.getAdViewParam1());
		title.setTextColor(textColor);
		title.setShadowLayer(1f, 1f, 1f, Color.BLACK);
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		text.addView(title);
		if (!TextUtils.isEmpty(content.getAdViewParam2())) {
			TextView info = new TextView(getContext());
			info.setText(content.getAdViewParam2());
			info.setTextColor(textColor);
			info.setShadowLayer(1f, 1f, 1f, Color.BLACK);
			info.setSingleLine(true);
			info.setEllipsize(TextUtils.TruncateAt.END);
			text.addView(info);
		}
		return text;
	}

	private String getPublisherId() {
		String pid = getAdManager() != null ? getAdManager().getPublisherId() : null;
		return TextUtils.isEmpty(pid) ? AdConfig.strPID : pid;
	}

	@Override
	public void onClick(View v) {
		if (ftadContent == null || adContentView == null) {
			return;
		}
		Animation anim = AdAnim.getClickAnimation();
		if (anim != null) {
			adContentView.startAnimation(anim);
		}
		if (AdClickViewHelper.processAdContentClickEvent(this, ftadContent, null)) {
			AdStatusListenerHelper.onClick(getAdIdentify());
		}
	}

	private void closeBanner() {
		setVisibility(GONE);
		if (getAdManager() != null) {
			getAdManager().stop();
		}
		AdStatusListenerHelper.onAdClosed(getAdIdentify());
	}

	/**
	 * As wide as given (the screen's short side when free), 3/20 of that high.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
			width = Config.getBarWidth(getContext());
		}
		int height = width * Config.getBarHeight(getContext()) / Math.max(1, Config.getBarWidth(getContext()));
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
