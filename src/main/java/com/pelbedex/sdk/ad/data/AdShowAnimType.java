package com.pelbedex.sdk.ad.data;

public enum AdShowAnimType {
    // 随机
    anim_random,
    // 无动画
    anim_none,

    // 渐现
    anim_alpha,

    // 翻转
    anim_turn,

    // 渐现+翻转
    anim_alpha_turn,

    // 从左滑入
    anim_slide_from_left,

    // 从右滑入
    anim_slide_from_right,

    // 从顶部滑入
    anim_slide_from_top,

    // 从底部滑入
    anim_slide_from_bottom,

    // 水平推进
    anim_slide_hor,

    // 垂直推进
    anim_slide_ver,

    // 滑入，同时旧的移动一定距离
    anim_slide,

    // 滑入+渐现
    anim_slide_alpha,

    // 滑入+翻转
    anim_slide_turn;
}
