package com.pelbedex.sdk.ad.data;

/**
 * How an ad responds when tapped; anim_none turns the effect off.
 */
public enum AdClickAnimType {
    // 随机
    anim_random,
    // 无动画
    anim_none,
    // 点击时缩放
    anim_scale;
}
