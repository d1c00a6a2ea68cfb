/*
 * Base for work units run by BaseService. Subclasses implement init, start, restart, destroy and
 * equalsTask, and report progress through the attached listener, which the service uses to drop
 * and destroy finished tasks.
 */
package com.pelbedex.sdk.base.sys;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseServiceTask {

    public interface ServiceTaskListener {
        public void taskStarted(BaseServiceTask task);

        public void taskPaused(BaseServiceTask task);

        public void taskFinished(BaseServiceTask task);
    }

    protected ServiceTaskListener taskListener;

    public abstract boolean equalsTask(BaseServiceTask t);

    public abstract void init(Context context, Bundle b);

    public abstract void start();

    public abstract boolean restart();

    protected void pause(){
        if(taskListener != null)
            taskListener.taskPaused(this);
    }

    /**
     * Without a listener attached, the call does nothing.
     */
    public void finish() {
        if(taskListener != null)
            taskListener.taskFinished(this);
    }

    public void setServiceTaskListener(ServiceTaskListener l){
        taskListener = l;
    }

    public abstract void destroy();
}
