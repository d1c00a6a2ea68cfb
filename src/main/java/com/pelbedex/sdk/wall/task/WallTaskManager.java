/*
 * Keeps pending wall tasks with TaskManager under the single list key "wallsdktasklist".
 */
package com.pelbedex.sdk.wall.task;

import android.content.Context;

import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.task.TaskManager;

import java.util.ArrayList;

public class WallTaskManager {
    public static final String TaskList = "wallsdktasklist";

    /**
     * All three methods synchronize on this class, so adds, saves and get-and-clear calls made
     * through it cannot interleave.
     */
    public static final synchronized void addTask(Context context, Task task) {
        TaskManager.addTask(context, task, TaskList);
    }

    public static final synchronized ArrayList<Task> getAndClearAllTasks(Context context) {
        return TaskManager.getAndClearAllTasks(context, TaskList);
    }

    public static final synchronized boolean saveTasks(Context context, ArrayList<Task> allTasks) {
        return TaskManager.saveTasks(context, allTasks, TaskList);
    }

}
