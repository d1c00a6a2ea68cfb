package com.dallanex.huafubao.input;

public enum InputType {
	PHONE
}
