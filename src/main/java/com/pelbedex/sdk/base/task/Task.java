package com.pelbedex.sdk.base.task;

import com.pelbedex.sdk.base.orm.OrmJsonObject;

/**
 * A stat report to send: its type, the URL it goes to and the parameters added to the common
 * ones. Stored as JSON in the task lists when it can't be sent.
 */
public class Task extends OrmJsonObject {
	private static final long serialVersionUID = 1L;

	public String type;
	public String url;
	public String params;
	/**
	 * How often sending was tried before it was stored.
	 */
	public long times;

	public Task() {
		super();
	}

	public Task(String type, String url, String params, int times) {
		this.type = type;
		this.url = url;
		this.params = params;
		this.times = times;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The parameters ready to append to a query: "" when there are none, and starting with '&'.
	 */
	public String getTaskParams() {
		if (params == null || params.length() == 0) {
			return "";
		}
		return params.charAt(0) == '&' ? params : "&" + params;
	}
}
