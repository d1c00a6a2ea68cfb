/*
 * Chooses the enter and exit animations for an ad from AdConfig.showAnimType, using the caller's
 * number to pick among the variants a mode allows, and the click animation from
 * AdConfig.clickAnimType. The in and out methods mirror each other branch by branch, so passing
 * the same number to both gives paired results such as getSlideRightInAnim with
 * getSlideRightOutAnim. A mode that matches no branch yields null, as anim_none does.
 */
package com.pelbedex.sdk.ad.tool;

import android.view.animation.Animation;

import com.pelbedex.sdk.ad.AdConfig;
import com.pelbedex.sdk.ad.data.AdClickAnimType;
import com.pelbedex.sdk.ad.data.AdShowAnimType;
import com.pelbedex.sdk.tool.anim.AnimUtil;

import java.util.Random;

public class AdAnim {

	public final static Animation getInAnimation(int randNum) {
		Animation anim = null;
		if (AdConfig.showAnimType == AdShowAnimType.anim_random) {
			// The remainder picks one of six; 2 has no case and goes to the default slide-left, as
			// does a negative number, whose remainder is negative: 8 gives 2 and -7 gives -1, both
			// slide left.
			switch (randNum % 6) {
			case 0:
				anim = AnimUtil.getFadeInAnim();
				break;
			case 1:
				anim = AnimUtil.getTranslateLeftAnim();
				break;
			case 3:
				anim = AnimUtil.getSlideRightInAnim();
				break;
			case 4:
				anim = AnimUtil.getSlideTopInAnim();
				break;
			case 5:
				anim = AnimUtil.getSlideBottomInAnim();
				break;
			default:
				anim = AnimUtil.getSlideLeftInAnim();
				break;
			}
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_none) {
			return null;
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_alpha) {
			anim = AnimUtil.getFadeInAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_turn) {
			anim = AnimUtil.getTranslateLeftAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_alpha_turn) {
			// An even number gives the fade and an odd one the translate; a negative odd number
			// leaves remainder -1, which is not 0, so it also gets the translate.
			anim = (randNum % 2 == 0) ? AnimUtil.getFadeInAnim() : AnimUtil
					.getTranslateLeftAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_left) {
			anim = AnimUtil.getSlideLeftInAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_right) {
			anim = AnimUtil.getSlideRightInAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_top) {
			anim = AnimUtil.getSlideTopInAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_bottom) {
			anim = AnimUtil.getSlideBottomInAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_hor) {
			anim = (randNum % 2 == 0) ? AnimUtil.getSlideLeftInAnim() : AnimUtil
					.getSlideRightInAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_ver) {
			anim = (randNum % 2 == 0) ? AnimUtil.getSlideTopInAnim() : AnimUtil
					.getSlideBottomInAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide) {
			// Remainders 0 to 3 give right, top, bottom and left; 6 gives 2 and so bottom, and a
			// negative remainder falls through every test to slide-left.
			randNum = randNum % 4;
			anim = (randNum == 0) ? AnimUtil.getSlideRightInAnim()
					: ((randNum == 1) ? AnimUtil.getSlideTopInAnim()
							: ((randNum == 2) ? AnimUtil.getSlideBottomInAnim()
									: AnimUtil.getSlideLeftInAnim()));
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_alpha) {
			// Same as the four-way case with a fifth outcome, the fade; 9 gives 4 and so the fade,
			// and a negative remainder also ends in the fade.
			randNum = randNum % 5;
			anim = (randNum == 0) ? AnimUtil.getSlideRightInAnim()
					: ((randNum == 1) ? AnimUtil.getSlideTopInAnim()
							: ((randNum == 2) ? AnimUtil.getSlideBottomInAnim()
									: ((randNum == 3) ? AnimUtil
											.getSlideLeftInAnim() : AnimUtil
											.getFadeInAnim())));
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_turn) {
			// Same mapping, with the translate animation as the fifth outcome.
			randNum = randNum % 5;
			anim = (randNum == 0) ? AnimUtil.getSlideRightInAnim()
					: ((randNum == 1) ? AnimUtil.getSlideTopInAnim()
							: ((randNum == 2) ? AnimUtil.getSlideBottomInAnim()
									: ((randNum == 3) ? AnimUtil
											.getSlideLeftInAnim() : AnimUtil
											.getTranslateLeftAnim())));
		}
		return anim;
	}

	public final static Animation getOutAnimation(int randNum) {
		Animation anim = null;
		if (AdConfig.showAnimType == AdShowAnimType.anim_random) {
			// Same remainder mapping as getInAnimation, so the exit matches the entry for the same
			// number.
			switch (randNum % 6) {
			case 0:
				anim = AnimUtil.getFadeOutAnim();
				break;
			case 1:
				anim = AnimUtil.getTranslateRightAnim();
				break;
			case 3:
				anim = AnimUtil.getSlideRightOutAnim();
				break;
			case 4:
				anim = AnimUtil.getSlideTopOutAnim();
				break;
			case 5:
				anim = AnimUtil.getSlideBottomOutAnim();
				break;
			default:
				anim = AnimUtil.getSlideLeftOutAnim();
				break;
			}
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_none) {
			return null;
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_alpha) {
			anim = AnimUtil.getFadeOutAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_turn) {
			// Translate-right pairs with the translate-left used on entry for this mode.
			anim = AnimUtil.getTranslateRightAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_alpha_turn) {
			anim = (randNum % 2 == 0) ? AnimUtil.getFadeOutAnim() : AnimUtil
					.getTranslateRightAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_left) {
			anim = AnimUtil.getSlideLeftOutAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_right) {
			anim = AnimUtil.getSlideRightOutAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_top) {
			anim = AnimUtil.getSlideTopOutAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_bottom) {
			anim = AnimUtil.getSlideBottomOutAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_hor) {
			anim = (randNum % 2 == 0) ? AnimUtil.getSlideLeftOutAnim() : AnimUtil
					.getSlideRightOutAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_ver) {
			anim = (randNum % 2 == 0) ? AnimUtil.getSlideTopOutAnim() : AnimUtil
					.getSlideBottomOutAnim();
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide) {
			randNum = randNum % 4;
			anim = (randNum == 0) ? AnimUtil.getSlideRightOutAnim()
					: ((randNum == 1) ? AnimUtil.getSlideTopOutAnim()
							: ((randNum == 2) ? AnimUtil.getSlideBottomOutAnim()
									: AnimUtil.getSlideLeftOutAnim()));
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_alpha) {
			randNum = randNum % 5;
			anim = (randNum == 0) ? AnimUtil.getSlideRightOutAnim()
					: ((randNum == 1) ? AnimUtil.getSlideTopOutAnim()
							: ((randNum == 2) ? AnimUtil.getSlideBottomOutAnim()
									: ((randNum == 3) ? AnimUtil
											.getSlideLeftOutAnim() : AnimUtil
											.getFadeOutAnim())));
		} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_turn) {
			randNum = randNum % 5;
			anim = (randNum == 0) ? AnimUtil.getSlideRightOutAnim()
					: ((randNum == 1) ? AnimUtil.getSlideTopOutAnim()
							: ((randNum == 2) ? AnimUtil.getSlideBottomOutAnim()
									: ((randNum == 3) ? AnimUtil
											.getSlideLeftOutAnim() : AnimUtil
											.getTranslateRightAnim())));
		}
		return anim;
	}

	public final static Animation getClickAnimation() {
		Animation anim = null;
		// Random mode passes a number to getClickAnimation(int), which ignores it, so both random
		// and scale modes yield the scale animation; any other type gives null.
		if (AdConfig.clickAnimType == AdClickAnimType.anim_none) {
			return null;
		} else if (AdConfig.clickAnimType == AdClickAnimType.anim_random) {
			Random random = new Random();
			anim = getClickAnimation(Math.abs(random.nextInt()) % 2);
		} else if (AdConfig.clickAnimType == AdClickAnimType.anim_scale) {
			anim = AnimUtil.getScaleAnim();
		}
		return anim;
	}

	/**
	 * The argument is not used; the scale animation is returned for any value.
	 */
	public final static Animation getClickAnimation(int randNum) {
		return AnimUtil.getScaleAnim();
	}
}
