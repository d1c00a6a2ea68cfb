/*
 * A base for search sub-items that makes clone public, so list parsing can copy a seed item.
 */
package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Json.JSONableObject;

public class SmartSearchSubItem extends JSONableObject implements Cloneable {

	private static final long serialVersionUID = 8090605287266111102L;

	/**
	 * Object.clone copies fields shallowly.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
