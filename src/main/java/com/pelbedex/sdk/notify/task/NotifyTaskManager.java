/*
 * Routes notify-side task storage through the shared TaskManager under one fixed list name, so
 * notify tasks never mix with other lists. Being static synchronized, all three methods lock on
 * this class and run one at a time, including calls from background threads.
 */
package com.pelbedex.sdk.notify.task;

import android.content.Context;

import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.task.TaskManager;

import java.util.ArrayList;

public class NotifyTaskManager {
	
	/**
	 * The list name passed to every TaskManager call; changing it would leave tasks stored under
	 * the old name unread.
	 */
	public static final String TaskList = "notifysdktasklist";
	public static final synchronized void addTask(Context context,Task task) {
		TaskManager.addTask(context, task, TaskList);
	}
	
	public static final synchronized ArrayList<Task> getAndClearAllTasks(Context context) {
		return TaskManager.getAndClearAllTasks(context, TaskList);
	}
	
	public static final synchronized boolean saveTasks(Context context,ArrayList<Task> tasks) {
		return TaskManager.saveTasks(context,tasks, TaskList);
	}
}
