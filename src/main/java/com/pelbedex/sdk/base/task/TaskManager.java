package com.pelbedex.sdk.base.task;

import android.content.Context;

import com.pelbedex.sdk.base.cache.SprCache;
import com.pelbedex.sdk.base.orm.OrmJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps tasks that could not be sent as a JSON array in SprCache, one list per name.
 */
public class TaskManager {

	public static final void addTask(Context context, Task task, String list) {
		if (context == null || task == null) {
			return;
		}
		ArrayList<Task> tasks = readTasks(context, list);
		tasks.add(task);
		saveTasks(context, tasks, list);
	}

	public static final boolean saveTasks(Context context, ArrayList<Task> tasks, String list) {
		if (context == null || tasks == null) {
			return false;
		}
		JSONArray array = new JSONArray();
		for (Task t : tasks) {
			JSONObject o = OrmJsonObject.jsonWithObject(t);
			if (o != null) {
				array.put(o);
			}
		}
		return SprCache.saveSprString(context, list, array.toString());
	}

	public static final ArrayList<Task> getAndClearAllTasks(Context context, String list) {
		ArrayList<Task> tasks = readTasks(context, list);
		if (context != null) {
			SprCache.remove(context, list);
		}
		return tasks;
	}

	private static final ArrayList<Task> readTasks(Context context, String list) {
		ArrayList<Task> tasks = new ArrayList<Task>();
		if (context == null) {
			return tasks;
		}
		String stored = SprCache.getSprString(context, list, null);
		if (stored == null || stored.length() == 0) {
			return tasks;
		}
		try {
			JSONArray array = new JSONArray(stored);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					Task t = (Task) OrmJsonObject.objectWithJson(o, Task.class);
					if (t != null) {
						tasks.add(t);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tasks;
	}
}
