/*
 * Gives the ad SDK its own task queue by passing every call to TaskManager with the fixed list
 * name in TaskList. The methods are synchronized on this class, so calls made through it run one
 * at a time.
 */
package com.pelbedex.sdk.ad.task;

import android.content.Context;

import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.task.TaskManager;

import java.util.ArrayList;

public class AdTaskManager {
	public static final String TaskList = "adsdktasklist";

	public final synchronized static void addTask(Context context, Task task) {
		TaskManager.addTask(context, task, TaskList);
	}

	public final synchronized static boolean saveTasks(Context context,
			ArrayList<Task> tasks) {
		return TaskManager.saveTasks(context, tasks, TaskList);
	}

	public final synchronized static ArrayList<Task> getAndClearAllTasks(
			Context context) {
		return TaskManager.getAndClearAllTasks(context, TaskList);
	}
}
