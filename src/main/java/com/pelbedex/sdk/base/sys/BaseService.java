/*
 * Runs background work units inside one service. Callers name a BaseServiceTask subclass and pass
 * extras, and the static helpers build an Intent for Config.newServiceClass when the manifest
 * declares it, or for this class otherwise. Each start command instantiates the task by
 * reflection. A new task is kept in a list, started and watched through ServiceTaskListener, while
 * a task equal to one already held restarts the held one instead. Finished tasks are dropped and
 * destroyed, and destroying the service destroys every task still held.
 */
package com.pelbedex.sdk.base.sys;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个平台都控制的Service</br>
 * 使用方式1：
 * 1、直接声明，没有定制界面逻辑
 * 2、直接使用getIntentToService()方法，然后传入参数，获取Intent进行跳转；或使用sendIntent，直接跳转BaseService
 */
public class BaseService extends Service implements BaseServiceTask.ServiceTaskListener{
    public static final String taskKey = "taskclassname";
    public static final String dataKey = "data";
    private static final String tag = BaseService.class.getSimpleName();

    /**
     * Tasks currently running, created lazily on the first valid start command. The service owns
     * this list and destroys its entries.
     */
    private ArrayList<BaseServiceTask> tasks;

    /**
     * Prefers the configured service when it is declared, or this class otherwise; returns null
     * for a null caller.
     */
    public static final Intent getIntentToService(Context caller, Bundle extra, Class<?> adapterClass){
        return isServiceRegNew(caller)
                ? getIntentToServiceNew(caller, extra, adapterClass)
                : getIntentToServiceSdk(caller, extra, adapterClass);
    }

    private static final Intent getIntentToServiceNew(Context caller, Bundle extra, Class<?> adapterClass){
        if(caller == null)
            return null;
        LogUtil.v(tag, adapterClass.getName());
        Intent intent = new Intent();
        intent.setClassName(caller, Config.newServiceClass.getName());
        intent.putExtras(extra);
        intent.putExtra(taskKey, adapterClass.getName());
        return intent;
    }

    private static final Intent getIntentToServiceSdk(Context caller, Bundle extra, Class<?> adapterClass){
        if(caller == null)
            return null;
        LogUtil.v(tag, adapterClass.getName());
        Intent intent = new Intent();
        intent.setClassName(caller, BaseService.class.getName());
        intent.putExtras(extra);
        intent.putExtra(taskKey, adapterClass.getName());
        return intent;
    }

    public static final boolean isServiceReg(Context caller){
        return isServiceRegSdk(caller) || isServiceRegNew(caller);
    }

    /**
     * queryIntentServices with an explicit component matches only a declared service. A null
     * Config.newServiceClass counts as absent.
     */
    private static final boolean isServiceRegNew(Context caller){
        if(caller == null || Config.newServiceClass == null)
            return false;
        Intent intent = new Intent();
        intent.setClassName(caller, Config.newServiceClass.getName());
        PackageManager manager = caller.getPackageManager();
        List<ResolveInfo> services = manager.queryIntentServices(intent, 0);
        if(services.size() > 0)
            return true;
        else
            return false;
    }

    private static final boolean isServiceRegSdk(Context caller){
        if(caller == null)
            return false;
        Intent intent = new Intent();
        intent.setClassName(caller, BaseService.class.getName());
        PackageManager manager = caller.getPackageManager();
        List<ResolveInfo> services = manager.queryIntentServices(intent, 0);
        if(services.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns false only when caller is null and no Intent could be built.
     */
    public static final boolean sendIntent(Context caller, Bundle extra, Class<?> adapterClass){
        Intent intent = getIntentToService(caller, extra, adapterClass);
        if(intent != null){
            caller.startService(intent);
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; work is requested only through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(tasks != null) {
            for (BaseServiceTask t : tasks) {
                // Each held task is destroyed before the list is emptied, so no task outlives the
                // service.
                t.destroy();
            }
            tasks.clear();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            // Apart from logging, the command is ignored when the class name is missing or
            // unknown, cannot be instantiated, or is not a BaseServiceTask.
            String className = intent.getStringExtra(taskKey);
            LogUtil.v(tag, "className:", className);
            Bundle extras = intent.getExtras();
            Class adapterClass = null;
            try {
                adapterClass = Class.forName(className);
            } catch (Exception e) {
                LogUtil.v(tag, e);
            }
            if(adapterClass == null){
                return super.onStartCommand(intent, flags, startId);
            }
            Object instance = null;
            try {
                instance = adapterClass.newInstance();
            } catch (IllegalAccessException ie) {
                LogUtil.v(tag, ie);
            } catch (InstantiationException ie) {
                LogUtil.v(tag, ie);
            }
            if(instance!=null && instance instanceof BaseServiceTask){
                BaseServiceTask task  = (BaseServiceTask) instance;
                // The new instance is initialised before the duplicate check, so equalsTask sees
                // its extras. A duplicate instance is then dropped without being started or
                // destroyed.
                task.init(getApplicationContext(), extras);
                if(tasks == null){
                    tasks = new ArrayList<BaseServiceTask>(10);
                }
                boolean hasSameTask = false;
                // 记录最后一个相同的任务
                BaseServiceTask oldTask = null;
                if(tasks.size() > 0){
                    // The scan does not stop at the first match, so with two equal held tasks A
                    // then B, B is the one restarted.
                    for(BaseServiceTask t : tasks){
                        if(t != null && t.equalsTask(task)){
                            hasSameTask = true;
                            oldTask = t;
                        }
                    }
                }
                if(!hasSameTask) {
                    tasks.add(task);
                    // The task is listed and its listener attached before start, so a task that
                    // finishes during start still reaches taskFinished and leaves the list.
                    task.setServiceTaskListener(this);
                    task.start();
                    LogUtil.v(tag, "add task");
                }else{
                    if(oldTask != null)
                        oldTask.restart();
                }
            }

        }
        // The default result is returned whether or not a task was created.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void taskFinished(BaseServiceTask task) {
        LogUtil.v(tag, "taskFinished");
        // Only tasks held in the list are destroyed here, so a finish reported twice destroys the
        // task once.
        if(tasks!= null && tasks.contains(task)) {
            tasks.remove(task);
            if(task != null)
                task.destroy();
        }
    }

    @Override
    public void taskPaused(BaseServiceTask task) {
    }

    @Override
    public void taskStarted(BaseServiceTask task) {

    }
}
