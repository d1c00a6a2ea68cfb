package com.pelbedex.sdk.base.tool;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers for the JSON mapping in base.orm.
 */
public class ClassHelper {

	/**
	 * Declared fields of the class and its superclasses (up to Object), made accessible.
	 */
	public static final List<Field> findFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				try {
					f.setAccessible(true);
				} catch (RuntimeException e) {
					continue;
				}
				fields.add(f);
			}
		}
		return fields;
	}

	private static final Field findField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}

	public static final Object getValueForField(Object obj, String fieldName) {
		if (obj == null || fieldName == null) {
			return null;
		}
		Field f = findField(obj.getClass(), fieldName);
		if (f == null) {
			return null;
		}
		try {
			return f.get(obj);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	/**
	 * False when the field is missing or the value does not fit it (null for a primitive, a Long
	 * for an int).
	 */
	public static final boolean setValueForField(Object obj, String fieldName, Object value) {
		if (obj == null || fieldName == null) {
			return false;
		}
		Field f = findField(obj.getClass(), fieldName);
		if (f == null) {
			return false;
		}
		try {
			f.set(obj, value);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		}
	}

	/**
	 * True when subClass is clazz or extends or implements it; false when either is null.
	 */
	public static final boolean isClassIsSubClassForClazz(Class<?> subClass, Class<?> clazz) {
		return subClass != null && clazz != null && clazz.isAssignableFrom(subClass);
	}

	/**
	 * A new instance through the no-arg constructor; null when there is none or it fails.
	 */
	public static final Object newEmptyParamsInstance(Class<?> clazz) {
		if (clazz == null) {
			return null;
		}
		try {
			Constructor<?> c = clazz.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
