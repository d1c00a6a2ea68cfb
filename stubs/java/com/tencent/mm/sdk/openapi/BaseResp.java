// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.BaseResp): WeChat's answer; errCode 0 is
// success, -2 cancelled, -4 denied.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
}
