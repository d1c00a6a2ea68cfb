package com.dallanex.huafubao;

/** Told when a billing request cannot start; returns whether it dealt with the error. */
public interface b_2 {
	boolean onError(int code, String msg);
}
