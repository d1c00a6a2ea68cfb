package com.pelbedex.sdk.base.data;

import com.pelbedex.sdk.base.orm.OrmJsonObject;

/**
 * A new end date (yyyy-MM-dd) the server sends for a stored full-screen ad, by its aoid.
 */
public class CyFullEndTimeItem extends OrmJsonObject {
	private static final long serialVersionUID = 1L;

	public String id;
	public String end_at;

	public CyFullEndTimeItem() {
		super();
	}
}
