/*
 * Empty BaseActivity subclass that the launcher registers with the SDK.
 */
package com.pelbedex.FtSdkAndroid4;

import com.pelbedex.sdk.base.sys.BaseActivity;

public class MyFtActivity extends BaseActivity {
}
