/*
 * Base for overlay views that attach themselves to an activity's window and later remove
 * themselves. Callers set an Activity or a View with setCaller, then call notifyToShow and
 * notifyToClose. Both send messages to jumpHandler, which adds the view to the decor view or the
 * content view depending on isFullScreenShow, toggles the activity's full-screen flag and reports
 * to the JumpViewStatusListener. Subclasses build their children in initContent(Context,
 * AttributeSet), which runs from every constructor.
 */
package com.pelbedex.sdk.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelbedex.sdk.tool.view.ActivityViewTools;
import com.pelbedex.sdk.tool.view.ContentViewTools;
import com.pelbedex.sdk.tool.view.DecorViewTools;
import com.pelbedex.sdk.tool.view.ViewHelper;

/**
 * 具备显示和关闭的View接口<br />
 * 初始构造方法参考{@link #setCaller(Activity)} 与 {@link #setCaller(View)} <br />
 * 
 * @see android.app.Activity
 */
public abstract class JumpView extends RelativeLayout {

	protected static final int jump_close = 11, jump_show = 10;

	public static interface JumpViewStatusListener {
		/**
		 * 跳转页面显示<br />
		 * @param jumpView
		 */
		void onJumpViewShow(JumpView jumpView);

		/**
		 * 跳转页面关闭<br />
		 * @param jumpView
		 */
		void onJumpViewDismiss(JumpView jumpView);

		/**
		 * 开始加载<br />
		 * @param jumpView
		 */
		void onJumpViewLoadStarted(JumpView jumpView);
		
		/**
		 * 加载进度变更<br />
		 * @param jumpView
		 * @param prog 当前加载进度
		 */
		void onJumpViewLoadProgressChanged(JumpView jumpView, int prog);
		
		/**
		 * 加载完成<br />
		 * @param jumpView
		 */
		void onJumpViewLoadFinished(JumpView jumpView);
	}

	/**
	 * Each constructor makes the view focusable before calling the subclass hook, so the view can
	 * take the back key once shown; the hook runs before any subclass field initializers.
	 */
	public JumpView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
		initContent(context, attrs);
	}

	public JumpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initContent(context, attrs);
	}

	public JumpView(Context context) {
		super(context);
		init();
		initContent(context, null);
	}

	Activity activity;
	View caller;
	/**
	 * Window flags saved when a full-screen show starts from an activity; on close they decide
	 * whether full screen must be switched off again.
	 */
	int oldflags;
	public JumpViewStatusListener jumpListener;

	/**
	 * The Handler binds to the looper of the thread that creates the view, so show and close work
	 * runs there in the order it was sent.
	 */
	private final Handler jumpHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case jump_show:
				ViewGroup.LayoutParams p = getLayoutParams();
				FrameLayout.LayoutParams params = null;
				if (p instanceof FrameLayout.LayoutParams) {
					params = (FrameLayout.LayoutParams) p;
				}
				if (params == null) {
					// Without FrameLayout params, the view fills the parent.
					params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				}
				if (activity != null) {
					if (isFullScreenShow()) {
						// The flags are saved before full screen is turned on, so close can tell
						// whether the activity was already full screen; a window that lacked the
						// full-screen flag gets it cleared again.
						oldflags = activity.getWindow().getAttributes().flags;
						if (!ActivityViewTools.isActivityFullScreen(activity)) {
							ActivityViewTools.setActivityFullScreen(activity, true);
						}
						// hadShow runs only if the helper reports that the view was added.
						if (DecorViewTools.addViewToDecorView(JumpView.this, activity, params, isFullScreenShow())) {
							hadShow();
						}
					} else {
						if (ContentViewTools.addViewToContentView(
								JumpView.this, activity, params)) {
							hadShow();
						}
					}
				} else if (caller != null) {
					// With only a caller view, full screen is not switched on and oldflags keeps
					// whatever value it already had.
					if (isFullScreenShow()) {
						if (DecorViewTools.addViewToDecorView(
								JumpView.this, caller, params, isFullScreenShow())) {
							hadShow();
						}
					} else {
						if (ContentViewTools.addViewToContentView(
								JumpView.this, caller, params)) {
							hadShow();
						}
					}
				}
				// Focus is requested so that the back key reaches onKeyDown and onKeyUp.
				requestFocus();
				requestFocusFromTouch();
				break;
			case jump_close:
				if (isFullScreenShow() && !ViewHelper.isFullScreen(oldflags)) {
					ActivityViewTools.setActivityFullScreen(activity, false);
				}
				hadDismiss();
				ViewHelper.removeViewFromSuperView(JumpView.this);
				break;
			}
		}
	};

	/**
	 * 隐藏控件<br/>
	 * 恢复全屏状态并从父视图中移除<br />
	 */
	public void notifyToClose() {
		jumpHandler.sendEmptyMessage(jump_close);
	}

	/**
	 * 显示控件<br/>
	 * 并请求焦点<br/>
	 */
	public void notifyToShow() {
		// The no-argument hook runs at once on the calling thread; the attach happens later, when
		// the message is handled.
		initContent();
		jumpHandler.sendEmptyMessage(jump_show);
	}

	public void setCaller(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 设置调用者，若其Context为Activity则同时设置Activity<br />
	 * @param caller
	 */
	public void setCaller(View caller) {
		this.caller = caller;
		// A caller whose context is an Activity also sets activity, which then takes precedence in
		// jumpHandler.
		if(caller != null && caller.getContext() instanceof Activity){
			setCaller((Activity) caller.getContext());
		}
	}

	public void setJumpViewStatusListener(JumpViewStatusListener jumpListener) {
		this.jumpListener = jumpListener;
	}

	/**
	 * 显示前调用，子类可重载<br />
	 */
	protected void initContent(){
		
	}
	
	protected abstract void initContent(Context context, AttributeSet attrs);

	/**
	 * 指定控件是否以全屏方式显示<br/>
	 * 全屏时添加到DecorView覆盖Activity
	 * 
	 * @return
	 */
	protected abstract boolean isFullScreenShow();

	protected void hadDismiss() {
		if (jumpListener != null) {
			jumpListener.onJumpViewDismiss(this);
		}
	}

	protected void hadShow() {
		if (jumpListener != null) {
			jumpListener.onJumpViewShow(this);
		}
	}

	private boolean backPressed = false;
	protected boolean canClose = true;

	public void setCanClose(boolean canClose) {
		this.canClose = canClose;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The down event is consumed and remembered; closing waits for the matching up event.
			backPressed  = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only an up event that follows a down seen here closes the view, so a back press that
		// began elsewhere is ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && backPressed) {
			backPressed = false;
			//按键抬起 后执行
			notifyToClose();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
}
