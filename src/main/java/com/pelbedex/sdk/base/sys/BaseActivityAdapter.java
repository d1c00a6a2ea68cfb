package com.pelbedex.sdk.base.sys;

import android.content.Context;
import android.os.Bundle;

import com.pelbedex.sdk.base.view.JumpView;

/**
 * Activity适配器对象
 */
public abstract class BaseActivityAdapter {

    /**
     * 创建JumpView
     */
    public abstract JumpView createView(Context context, Bundle parameter);

}
