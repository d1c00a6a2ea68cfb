/*
 * Shows one of two cached ad images stretched over the whole view, with a close button at the top
 * right that closes the view. initContent(CyContent) loads a landscape and a portrait bitmap from
 * BitmapCache on a worker thread and posts showImg to the UI thread. showImg also runs after each
 * measure, so whichever of the two happens later picks the image for the view's current shape.
 * Returning true from isFullScreenShow makes JumpView add this view to the decor view in
 * full-screen mode.
 */
package com.pelbedex.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbedex.sdk.ad.tool.AdTool;
import com.pelbedex.sdk.base.cache.BitmapCache;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.tool.Tool;
import com.pelbedex.sdk.tool.view.ViewHelper;

/**
 * 全屏图片View<br />
 * 根据当前宽高选择横图或竖图显示<br />
 */
public abstract class FullScreenImageView extends JumpView implements View.OnClickListener {

	/**
	 * These are assigned by initContent during the JumpView constructor, before this class's field
	 * initializers run, so giving these fields an initializer would discard the views built there.
	 */
	protected ImageView content;
	protected ImageView close;
	private Bitmap closeBitmap;

	public FullScreenImageView(Context context) {
		super(context);
	}

	@Override
	protected boolean isFullScreenShow() {
		return true;
	}
	
	@Override
	protected void initContent(Context context, AttributeSet attrs) {
		content = new ImageView(getContext());
		// FIT_XY stretches the bitmap to the view's exact bounds and ignores its aspect ratio.
		content.setScaleType(ImageView.ScaleType.FIT_XY);
		content.setOnClickListener(this);
		addView(content, ViewHelper.fflayout);
		closeBitmap = AdTool.createCloseButton2(getContext());
		close = new ImageView(getContext());
		close.setImageBitmap(closeBitmap);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyToClose();
			}
		});
		LayoutParams params = new LayoutParams(ViewHelper.wwlayout);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		int margin = Tool.pxToDip(4);
		params.setMargins(margin,margin,margin,margin);
		addView(close, params);
	}
	
	protected CyContent cyContent;
	/**
	 * Written on the loader thread and read by showImg on the UI thread; either one stays null
	 * when its bitmap was not in the cache.
	 */
	BitmapDrawable horDrawable,verDrawable;
	
	public void initContent(CyContent content){
		if(content != null){
			cyContent = content;
			new Thread(){
				public void run() {
					// Url3 feeds the landscape drawable and Url2 the portrait one; both bitmaps
					// are also stored back on cyContent.
					Bitmap horbm = BitmapCache.getBitmapFromCache(cyContent.getAdViewUrl3());
					Bitmap verbm = BitmapCache.getBitmapFromCache(cyContent.getAdViewUrl2());
					horDrawable = horbm != null ? new BitmapDrawable(getResources(), horbm) : null;
					verDrawable = verbm != null ? new BitmapDrawable(getResources(), verbm) : null;
					cyContent.adViewPic2 = verbm;
					cyContent.adViewPic3 = horbm;
					FullScreenImageView.this.post(new Runnable() {
						public void run() {
							showImg();
						}
					});
				}
			}.start();
		}
	}
	
	final void showImg(){
		if(cyContent != null && CyContent.isViewContentCorrect(cyContent)){
			// Before the first measure both sizes are 0, so the portrait branch runs; 1920x1080
			// prefers horDrawable and 1080x1920 prefers verDrawable, each falling back to the
			// other, and with both null the image stays unchanged.
			if(getMeasuredWidth() > getMeasuredHeight()){
				if(horDrawable != null){
					content.setImageDrawable(horDrawable);
				}else{
					if(verDrawable != null){
						content.setImageDrawable(verDrawable);
					}
				}
			}else{
				if(verDrawable != null){
					content.setImageDrawable(verDrawable);
				}else{
					if(horDrawable != null){
						content.setImageDrawable(horDrawable);
					}
				}
			}
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Any Throwable thrown while drawing is printed and swallowed, so a failed frame does not
		// crash the app.
		try {
			super.dispatchDraw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		showImg();
	}
	
}
