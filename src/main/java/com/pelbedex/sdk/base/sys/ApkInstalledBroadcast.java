/*
 * Launches apps the caller is waiting on once the system reports that they were installed. Callers
 * queue package names with addPkgName and register the receiver with getIntentFilter. Each
 * matching ACTION_PACKAGE_ADDED broadcast opens that app through PkgUtil.openApp, reports the
 * outcome to the listener and drops the name, so one queued entry triggers at most one launch.
 */
package com.pelbedex.sdk.base.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.tool.sys.PkgUtil;

import java.util.ArrayList;

/**
 * Apk自动安装广播
 */
public class ApkInstalledBroadcast extends BroadcastReceiver
{
    /**
     * Package names awaiting installation. Duplicates are allowed, and each matching broadcast
     * consumes one entry.
     */
    private final ArrayList<String> pkgNameList = new ArrayList<String>(5);

    /**安装广播事件*/
    public interface ApkInstallStartListener {
        public void openSuccess(String packageName);

        public void openFailed(String packageName);
    }

    private ApkInstallStartListener listener;

    public static final IntentFilter getIntentFilter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would not
        // match them.
        filter.addDataScheme("package");
        return filter;
    }

    public void addPkgName(String pkgName){
        pkgNameList.add(pkgName);
    }

    public void clear(){
        pkgNameList.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
            //接收安装广播
            String dataString = intent.getDataString();
            String pkg = null;
            // 去掉 "package:" 前缀
            if(!TextUtils.isEmpty(dataString) && dataString.length() > 8){
                // The prefix is eight characters, so "package:a.b" yields "a.b". A string of eight
                // characters or fewer leaves pkg null, and nothing is launched.
                pkg = dataString.substring(8);
            }
            if(!TextUtils.isEmpty(pkg)) {
                for(int i=0;i<pkgNameList.size();i++) {
                    String name = pkgNameList.get(i);
                    if(!TextUtils.isEmpty(name)
                            && pkg.equals(name)){
                        if (PkgUtil.openApp(context, pkg)) {
                            if(listener != null)
                                listener.openSuccess(name);
                        }else{
                            if(listener != null)
                                listener.openFailed(name);
                        }
                        pkgNameList.remove(i);
                        // Pushing i past the end stops the loop after the first match, so each
                        // broadcast removes only one queued entry.
                        i = pkgNameList.size() + 10;
                    }
                }
            }
            LogUtil.d("broadcast", "receiver pkg installed", dataString);
        }
    }


    public void removePkgName(String name) {
        try {
            pkgNameList.remove(name);
        }catch (Exception e){}
    }

    public void setApkInstallStartListener(ApkInstallStartListener l) {
        listener = l;
    }
}
