package com.pelbedex.sdk.base.tool;

/**
 * Class checks and field writes used by the SDK's setup and views; they go through ClassHelper.
 */
public class ClassTools {

	public static final boolean isClassBeSubClassOfClazz(Class<?> subClass, Class<?> clazz) {
		return ClassHelper.isClassIsSubClassForClazz(subClass, clazz);
	}

	/**
	 * Sets a field, also a private one of a framework class; a field that is missing or hidden
	 * leaves the object as it was.
	 */
	public static final boolean setFieldValue(Object obj, String fieldName, Object value) {
		try {
			return ClassHelper.setValueForField(obj, fieldName, value);
		} catch (Throwable e) {
			return false;
		}
	}
}
