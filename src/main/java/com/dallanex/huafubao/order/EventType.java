package com.dallanex.huafubao.order;

/** Steps of the billing pad that are recorded. */
public enum EventType {
	GET_APK
}
