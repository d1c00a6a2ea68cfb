/*
 * Converts values read from org.json trees into Java values of a requested type.
 * transformJsonElementValueByClassType takes a reflective Type and splits a parameterized type
 * into its raw class and type arguments. It builds Maps, Lists, Sets and Queues by recursing on
 * each element, and hands scalars and arrays to transformJsonElementValueByClassName. That method
 * switches first on the JSON value's runtime class and then on the destination class, converting
 * numbers, booleans and strings into each other and building typed arrays. Any pairing without a
 * branch, and any caught parse or encoding error, yields null, which the collection loops treat as
 * an element to skip.
 */
package com.pelbedex.sdk.base.orm;

import com.pelbedex.sdk.base.tool.ClassHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonToObjectUtil
{
	/**
	 * These two constants encode booleans as numbers in both directions: true maps to 0 and false
	 * maps to 1, so a number reads back as true only when its low byte is 0.
	 */
	private final static byte trueByte = 0;
	private final static byte falseByte = (byte) 0x01;

	/**
	 * Works from a plain Class with no generic information, so it can build scalars, char[] and
	 * byte[] values, OrmJsonObject subtypes and typed arrays, but not generic collections. A
	 * caught exception is printed and control falls through to the final return null.
	 */
	static final Object transformJsonElementValueByClassName(Object jsonElementValue, Class<?> destClass)
	{
		if (jsonElementValue instanceof Boolean)
		{
			Boolean jsonValue = (Boolean) jsonElementValue;
			if (destClass == Boolean.class || destClass == boolean.class)
			{
				return jsonValue.booleanValue();
			}
			else if (destClass == Short.class || destClass == short.class)
			{
				// Numeric and char targets receive the 0/1 code, so true becomes (short) 0 and
				// false becomes 1.0 for a double target.
				return (short) (jsonValue.booleanValue() ? trueByte : falseByte);
			}
			else if (destClass == Integer.class || destClass == int.class)
			{
				return (int) (jsonValue.booleanValue() ? trueByte : falseByte);
			}
			else if (destClass == Long.class || destClass == long.class)
			{
				return (long) (jsonValue.booleanValue() ? trueByte : falseByte);
			}
			else if (destClass == Float.class || destClass == float.class)
			{
				return (float) (jsonValue.booleanValue() ? trueByte : falseByte);
			}
			else if (destClass == Double.class || destClass == double.class)
			{
				return (double) (jsonValue.booleanValue() ? trueByte : falseByte);
			}
			else if (destClass == Character.class || destClass == char.class)
			{
				return (char) (jsonValue.booleanValue() ? trueByte : falseByte);
			}
			else if (destClass == String.class)
			{
				// String and char[] targets receive the text "true" or "false", and a byte[]
				// target receives the UTF-8 bytes of that text.
				return String.valueOf(jsonElementValue);
			}
			else if (destClass == char[].class)
			{
				return String.valueOf(jsonValue).toCharArray();
			}
			else if (destClass == byte[].class)
			{
				try
				{
					return String.valueOf(jsonValue).getBytes("UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (jsonElementValue instanceof Long)
		{
			Long jsonValue = (Long) jsonElementValue;
			if (destClass == Byte.class || destClass == byte.class)
			{
				// Narrowing follows Java's primitive conversions, so values out of range wrap
				// around instead of failing: 300 read as a byte gives 44.
				return jsonValue.byteValue();
			}
			else if (destClass == Short.class || destClass == short.class)
			{
				return jsonValue.shortValue();
			}
			else if (destClass == Integer.class || destClass == int.class)
			{
				return jsonValue.intValue();
			}
			else if (destClass == Long.class || destClass == long.class)
			{
				return jsonValue.longValue();
			}
			else if (destClass == Float.class || destClass == float.class)
			{
				return jsonValue.floatValue();
			}
			else if (destClass == Double.class || destClass == double.class)
			{
				return jsonValue.doubleValue();
			}
			else if (destClass == Character.class || destClass == char.class)
			{
				// A char target treats the number as a UTF-16 code unit, so 65 becomes 'A'.
				return (char) (jsonValue.intValue());
			}
			else if (destClass == Boolean.class || destClass == boolean.class)
			{
				// byteValue keeps only the low 8 bits before the comparison with 0, so 0 and 256
				// both read as true and 1 reads as false.
				return (jsonValue.byteValue() != trueByte ? false : true);
			}
			else if (destClass == String.class)
			{
				return String.valueOf(jsonElementValue);
			}
			else if (destClass == char[].class)
			{
				return String.valueOf(jsonValue).toCharArray();
			}
			else if (destClass == byte[].class)
			{
				try
				{
					return String.valueOf(jsonValue).getBytes("UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (jsonElementValue instanceof Integer)
		{
			Integer jsonValue = (Integer) jsonElementValue;
			if (destClass == Byte.class || destClass == byte.class)
			{
				return jsonValue.byteValue();
			}
			else if (destClass == Short.class || destClass == short.class)
			{
				return jsonValue.shortValue();
			}
			else if (destClass == Integer.class || destClass == int.class)
			{
				return jsonValue.intValue();
			}
			else if (destClass == Long.class || destClass == long.class)
			{
				return jsonValue.longValue();
			}
			else if (destClass == Float.class || destClass == float.class)
			{
				return jsonValue.floatValue();
			}
			else if (destClass == Double.class || destClass == double.class)
			{
				return jsonValue.doubleValue();
			}
			else if (destClass == Character.class || destClass == char.class)
			{
				return (char) (jsonValue.intValue());
			}
			else if (destClass == Boolean.class || destClass == boolean.class)
			{
				return (jsonValue.byteValue() != trueByte ? false : true);
			}
			else if (destClass == String.class)
			{
				return String.valueOf(jsonElementValue);
			}
			else if (destClass == char[].class)
			{
				return String.valueOf(jsonValue).toCharArray();
			}
			else if (destClass == byte[].class)
			{
				try
				{
					return String.valueOf(jsonValue).getBytes("UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (jsonElementValue instanceof Double)
		{
			Double jsonValue = (Double) jsonElementValue;
			if (destClass == Byte.class || destClass == byte.class)
			{
				// A Double converted to an integral type is truncated toward zero, so 3.9 gives 3
				// and -3.9 gives -3.
				return jsonValue.byteValue();
			}
			else if (destClass == Short.class || destClass == short.class)
			{
				return jsonValue.shortValue();
			}
			else if (destClass == Integer.class || destClass == int.class)
			{
				return jsonValue.intValue();
			}
			else if (destClass == Long.class || destClass == long.class)
			{
				return jsonValue.longValue();
			}
			else if (destClass == Float.class || destClass == float.class)
			{
				return jsonValue.floatValue();
			}
			else if (destClass == Double.class || destClass == double.class)
			{
				return jsonValue.doubleValue();
			}
			else if (destClass == Character.class || destClass == char.class)
			{
				return (char) (jsonValue.intValue());
			}
			else if (destClass == Boolean.class || destClass == boolean.class)
			{
				return (jsonValue.byteValue() != trueByte ? false : true);
			}
			else if (destClass == String.class)
			{
				return String.valueOf(jsonElementValue);
			}
			else if (destClass == char[].class)
			{
				return String.valueOf(jsonValue).toCharArray();
			}
			else if (destClass == byte[].class)
			{
				try
				{
					return String.valueOf(jsonValue).getBytes("UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (jsonElementValue instanceof String)
		{
			// Strings are parsed. A malformed number such as "12a" throws NumberFormatException,
			// which is caught and printed, and the method then returns null.
			try
			{
				String jsonValue = (String) jsonElementValue;
				if (destClass == Byte.class || destClass == byte.class)
				{
					return Byte.parseByte(jsonValue);
				}
				else if (destClass == Short.class || destClass == short.class)
				{
					return Short.parseShort(jsonValue);
				}
				else if (destClass == Integer.class || destClass == int.class)
				{
					return Integer.parseInt(jsonValue);
				}
				else if (destClass == Long.class || destClass == long.class)
				{
					return Long.parseLong(jsonValue);
				}
				else if (destClass == Float.class || destClass == float.class)
				{
					return Float.parseFloat(jsonValue);
				}
				else if (destClass == Double.class || destClass == double.class)
				{
					return Double.parseDouble(jsonValue);
				}
				else if (destClass == Character.class || destClass == char.class)
				{
					// An empty string has no first character, so a char target receives null; a
					// longer string keeps only its first character, so "xyz" gives 'x'.
					return jsonValue.length() > 0 ? jsonValue.charAt(0) : null;
				}
				else if (destClass == Boolean.class || destClass == boolean.class)
				{
					// Only "true", in any letter case, parses as true; "1" and "yes" both give
					// false.
					return Boolean.parseBoolean(jsonValue);
				}
				else if (destClass == String.class)
				{
					return jsonValue;
				}
				else if (destClass == char[].class)
				{
					return jsonValue.toCharArray();
				}
				else if (destClass == byte[].class)
				{
					return jsonValue.getBytes("UTF-8");
				}
			}
			catch (NumberFormatException e1)
			{
				e1.printStackTrace();
			}
			catch (UnsupportedEncodingException e2)
			{
				e2.printStackTrace();
			}
		}
		else if (jsonElementValue instanceof JSONObject)
		{
			JSONObject jsonValue = (JSONObject) jsonElementValue;
			// A JSON object becomes an object here only when the target is not a Map and is an
			// OrmJsonObject subtype. Map targets are built by
			// transformJsonElementValueByClassType, which has their type arguments.
			if (!ClassHelper.isClassIsSubClassForClazz(destClass, Map.class))
			{
				if (ClassHelper.isClassIsSubClassForClazz(destClass, OrmJsonObject.class))
				{
					return OrmJsonObject.objectWithJson(jsonValue, destClass);
				}
			}
		}
		else if (jsonElementValue instanceof JSONArray)
		{
			JSONArray jsonValue = (JSONArray) jsonElementValue;
			// Builds an array of the component type with one slot per JSON element. Each element
			// is converted by recursion, so nested targets such as int[][] work. An element that
			// converts to null leaves its slot at the default value (null, or 0 for a primitive
			// component), so indexes still line up with the JSON array.
			if (destClass.isArray())
			{
				Class<?> itemClass = destClass.getComponentType();
				if (itemClass != null)
				{
					Object array = Array.newInstance(itemClass, jsonValue.length());
					int length = jsonValue.length();
					for (int i = 0; i < length; i++)
					{
						Object item = jsonValue.opt(i);
						item = JsonToObjectUtil.transformJsonElementValueByClassName(item, itemClass);
						if (item != null)
						{
							Array.set(array, i, item);
						}
					}

					return array;
				}
			}
			else if (ClassHelper.isClassIsSubClassForClazz(destClass, List.class))
			{

			}
		}

		return null;
	}

	/**
	 * Returns null when destType is null. For a ParameterizedType such as List<String>, the raw
	 * class List becomes destClass and String is kept as actualTypeArguments[0]. A plain Class is
	 * used as it is, with no arguments.
	 */
	static final Object transformJsonElementValueByClassType(Object jsonElementValue, Type destType)
	{
		if (destType != null)
		{
			Type actualTypeArguments[] = null;
			Class<?> destClass = null;
			if (destType instanceof ParameterizedType)
			{
				ParameterizedType superClassType = (ParameterizedType) destType;
				actualTypeArguments = superClassType.getActualTypeArguments();
				Type superClass = superClassType.getRawType();
				if (actualTypeArguments != null && actualTypeArguments.length > 0)
				{
					try
					{
						// getRawType returns a Type, and this cast is inside a try, so a raw type
						// that is not a Class leaves destClass null. destClass also stays null
						// when the parameterized type has no arguments.
						destClass = (Class<?>) superClass;
					}
					catch (Exception e)
					{
						e.printStackTrace();
						destClass = null;
					}
				}
			}
			else
			{
				try
				{
					actualTypeArguments = null;
					destClass = (Class<?>) destType;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					destClass = null;
				}
			}

			// Scalar JSON values need no type arguments, so they go straight to the class-based
			// conversion.
			if (jsonElementValue instanceof Boolean)
			{
				return transformJsonElementValueByClassName(jsonElementValue, destClass);
			}
			else if (jsonElementValue instanceof Integer)
			{
				return transformJsonElementValueByClassName(jsonElementValue, destClass);
			}
			else if (jsonElementValue instanceof Long)
			{
				return transformJsonElementValueByClassName(jsonElementValue, destClass);
			}
			else if (jsonElementValue instanceof Double)
			{
				return transformJsonElementValueByClassName(jsonElementValue, destClass);
			}
			else if (jsonElementValue instanceof String)
			{
				return transformJsonElementValueByClassName(jsonElementValue, destClass);
			}
			else if (jsonElementValue instanceof JSONObject)
			{
				JSONObject jsonObject = (JSONObject) jsonElementValue;
				// A JSON object becomes a HashMap only for a Map type whose key argument is
				// String, such as Map<String, Integer>. Each value is converted with the second
				// argument, and entries whose value converts to null are left out. A raw Map, or a
				// Map with a non-String key type, matches neither branch and yields null.
				if (ClassHelper.isClassIsSubClassForClazz(destClass, Map.class))
				{
					if (actualTypeArguments != null && actualTypeArguments.length >= 2)
					{
						if (actualTypeArguments[0] == String.class)
						{
							HashMap<String, Object> map = new HashMap<String, Object>(jsonObject.length());
							@SuppressWarnings("unchecked")
							Iterator<String> keys = jsonObject.keys();
							while (keys.hasNext())
							{
								Object key = keys.next();
								if (key instanceof String)
								{
									Object itemValue = jsonObject.opt((String) key);
									itemValue = JsonToObjectUtil.transformJsonElementValueByClassType(itemValue, actualTypeArguments[1]);
									if (itemValue != null)
									{
										map.put((String) key, itemValue);
									}
								}
							}

							return map;
						}
					}
				}
				else
				{
					// Any target that is not a Map goes to OrmJsonObject.objectWithJson with the
					// resolved class.
					return OrmJsonObject.objectWithJson(jsonObject, destClass);
				}
			}
			else if (jsonElementValue instanceof JSONArray)
			{
				JSONArray jsonValue = (JSONArray) jsonElementValue;
				// Array targets reuse the array builder, which needs only the component type, so
				// no type arguments are required here.
				if (destClass != null && destClass.isArray())
				{
					return transformJsonElementValueByClassName(jsonElementValue, destClass);
				}
				else if (actualTypeArguments != null && actualTypeArguments.length > 0)
				{
					// Collection targets are tried in the order List, Set, Map, Queue, so a class
					// that implements more than one is built by the first branch that matches.
					// Unlike arrays, elements that convert to null are dropped, so [1, "x", 3]
					// read as List<Integer> gives [1, 3].
					if (ClassHelper.isClassIsSubClassForClazz(destClass, List.class))
					{
						List<Object> arrayList = new ArrayList<Object>(jsonValue.length());
						int length = jsonValue.length();
						for (int i = 0; i < length; i++)
						{
							Object itemValue = jsonValue.opt(i);
							itemValue = JsonToObjectUtil.transformJsonElementValueByClassType(itemValue, actualTypeArguments[0]);
							if (itemValue != null)
							{
								arrayList.add(itemValue);
							}
						}

						return arrayList;
					}
					else if (ClassHelper.isClassIsSubClassForClazz(destClass, Set.class))
					{
						// A HashSet merges duplicate elements, and it does not keep the order of
						// the JSON array.
						Set<Object> set = new HashSet<Object>(jsonValue.length());
						int length = jsonValue.length();
						for (int i = 0; i < length; i++)
						{
							Object itemValue = jsonValue.opt(i);
							itemValue = JsonToObjectUtil.transformJsonElementValueByClassType(itemValue, actualTypeArguments[0]);
							if (itemValue != null)
							{
								set.add(itemValue);
							}
						}

						return set;
					}
					else if (ClassHelper.isClassIsSubClassForClazz(destClass, Map.class))
					{
						// A JSON array read as a Map is keyed by the index as text, and its values
						// are converted with the last type argument. So ["a","b"] read as
						// Map<String, String> gives {"0":"a","1":"b"}, and skipped elements leave
						// gaps in the keys.
						Map<String, Object> map = new HashMap<String, Object>(jsonValue.length());
						int length = jsonValue.length();
						for (int i = 0; i < length; i++)
						{
							Object itemValue = jsonValue.opt(i);
							itemValue = JsonToObjectUtil.transformJsonElementValueByClassType(itemValue, actualTypeArguments[actualTypeArguments.length - 1]);
							if (itemValue != null)
							{
								map.put(String.valueOf(i), itemValue);
							}
						}

						return map;
					}
					else if (ClassHelper.isClassIsSubClassForClazz(destClass, Queue.class))
					{
						// A LinkedList keeps the JSON order for Queue targets.
						Queue<Object> queue = new LinkedList<Object>();
						int length = jsonValue.length();
						for (int i = 0; i < length; i++)
						{
							Object itemValue = jsonValue.opt(i);
							itemValue = JsonToObjectUtil.transformJsonElementValueByClassType(itemValue, actualTypeArguments[0]);
							if (itemValue != null)
							{
								queue.add(itemValue);
							}
						}

						return queue;
					}
				}
			}
			else
			{
				// This covers every other input, including a null value; it matches none of the
				// class-based branches either and so yields null.
				return transformJsonElementValueByClassName(jsonElementValue, destClass);
			}
		}

		return null;
	}
}
