package com.pelbedex.sdk.base.data;

import com.pelbedex.sdk.base.orm.OrmJsonObject;

import java.util.List;

/**
 * A reply of the ad server: the ads in "contents" and, for the offer wall, the names of its tabs.
 */
public class CyContentList extends OrmJsonObject {
	private static final long serialVersionUID = 1L;

	public List<CyContent> contents;
	public List<String> apptypename;

	public CyContentList() {
		super();
	}
}
