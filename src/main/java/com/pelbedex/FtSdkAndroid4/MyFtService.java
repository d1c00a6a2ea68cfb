/*
 * Empty BaseService subclass that the launcher registers with the SDK.
 */
package com.pelbedex.FtSdkAndroid4;

import com.pelbedex.sdk.base.sys.BaseService;

public class MyFtService extends BaseService {
}
