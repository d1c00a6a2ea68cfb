// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.BaseReq): a request from WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
