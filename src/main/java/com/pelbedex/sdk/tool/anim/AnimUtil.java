package com.pelbedex.sdk.tool.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The ad views' show, hide and click animations. Each call gives a new instance, since one
 * animation can run on only one view at a time.
 */
public class AnimUtil {
	private static final long duration = 500;

	public static final Animation getFadeInAnim() {
		return timed(new AlphaAnimation(0f, 1f));
	}

	public static final Animation getFadeOutAnim() {
		return timed(new AlphaAnimation(1f, 0f));
	}

	/**
	 * Turns in: grows from a vertical line at the left edge.
	 */
	public static final Animation getTranslateLeftAnim() {
		return timed(new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f));
	}

	/**
	 * Turns out: shrinks to a vertical line at the right edge.
	 */
	public static final Animation getTranslateRightAnim() {
		return timed(new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f));
	}

	public static final Animation getSlideLeftInAnim() {
		return slide(-1f, 0f, 0f, 0f);
	}

	public static final Animation getSlideLeftOutAnim() {
		return slide(0f, -1f, 0f, 0f);
	}

	public static final Animation getSlideRightInAnim() {
		return slide(1f, 0f, 0f, 0f);
	}

	public static final Animation getSlideRightOutAnim() {
		return slide(0f, 1f, 0f, 0f);
	}

	public static final Animation getSlideTopInAnim() {
		return slide(0f, 0f, -1f, 0f);
	}

	public static final Animation getSlideTopOutAnim() {
		return slide(0f, 0f, 0f, -1f);
	}

	public static final Animation getSlideBottomInAnim() {
		return slide(0f, 0f, 1f, 0f);
	}

	public static final Animation getSlideBottomOutAnim() {
		return slide(0f, 0f, 0f, 1f);
	}

	/**
	 * Click feedback: a short press-in and back.
	 */
	public static final Animation getScaleAnim() {
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation down = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		down.setDuration(100);
		ScaleAnimation up = new ScaleAnimation(1f, 1f / 0.9f, 1f, 1f / 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		up.setDuration(100);
		up.setStartOffset(100);
		set.addAnimation(down);
		set.addAnimation(up);
		return set;
	}

	private static final Animation slide(float fromX, float toX, float fromY, float toY) {
		return timed(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
	}

	private static final Animation timed(Animation anim) {
		anim.setDuration(duration);
		return anim;
	}
}
