/*
 * Turns Java values into values org.json can hold: scalars, strings, JSONArray and JSONObject.
 * transformObjectFieldValueToJsonElementObjectByFieldType uses a field's declared generic Type and
 * converts the elements of collections and maps with their declared type by recursing into itself.
 * Values it has no typed rule for fall to transformObjectToJsonElementObject, which works from
 * runtime classes alone and hands OrmJsonObject instances to OrmJsonObject.jsonWithObject. Small
 * numeric types widen to int or double, and chars become one-character strings. A null input, or a
 * type that no branch handles, gives null.
 */
package com.pelbedex.sdk.base.orm;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ObjectToJsonUtil
{
	/**
	 * Returns null when either argument is null. Type arguments are read only from a
	 * ParameterizedType; for a raw field type, the collection branches fall back to the untyped
	 * converter for each element.
	 */
	static final Object transformObjectFieldValueToJsonElementObjectByFieldType(Object objectFieldValue, Type objectFieldType)
	{
		if (objectFieldValue != null && objectFieldType != null)
		{
			Type actualTypeArguments[] = null;
			if (objectFieldType != null && objectFieldType instanceof ParameterizedType)
			{
				ParameterizedType superClassType = (ParameterizedType) objectFieldType;
				actualTypeArguments = superClassType.getActualTypeArguments();
			}
			if (objectFieldValue instanceof Boolean)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof Byte)
			{
				// Byte and Short widen to Integer and Float widens to Double, keeping the float's
				// exact value, so (short) 7 gives 7 and 0.1f gives 0.10000000149011612.
				return (int) ((Byte) objectFieldValue).byteValue();
			}
			else if (objectFieldValue instanceof Short)
			{
				return (int) ((Short) objectFieldValue).shortValue();
			}
			else if (objectFieldValue instanceof Integer)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof Long)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof Float)
			{
				return (double) ((Float) objectFieldValue).floatValue();
			}
			else if (objectFieldValue instanceof Double)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof Character)
			{
				return String.valueOf(objectFieldValue);
			}
			else if (objectFieldValue instanceof String)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue.getClass().isArray())
			{
				int length = Array.getLength(objectFieldValue);
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < length; i++)
				{
					Object jsonElementObject = ObjectToJsonUtil.transformObjectToJsonElementObject(Array.get(objectFieldValue, i));
					if (jsonElementObject != null)
					{
						jsonArray.put(jsonElementObject);
					}
				}

				return jsonArray;
			}
			else if (objectFieldValue instanceof Map)
			{
				// Only entries with String keys are written, and other keys are skipped. With two
				// or more type arguments, each value is converted using the second one, as in
				// Map<String, Float>. A value that converts to null is put as null, which org.json
				// treats as removing the key.
				@SuppressWarnings("unchecked")
				Map<Object, Object> mapValue = (Map<Object, Object>) objectFieldValue;
				Set<Object> keys = mapValue.keySet();
				JSONObject jsonObject = new JSONObject();
				for (Object key : keys)
				{
					if (key != null && (key instanceof String))
					{
						Object itemValue = mapValue.get(key);
						if (actualTypeArguments != null && actualTypeArguments.length >= 2)
						{
							itemValue = ObjectToJsonUtil.transformObjectFieldValueToJsonElementObjectByFieldType(itemValue, actualTypeArguments[1]);
							try
							{
								jsonObject.put((String) key, itemValue);
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							itemValue = ObjectToJsonUtil.transformObjectToJsonElementObject(itemValue);
							try
							{
								jsonObject.put((String) key, itemValue);
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
				}

				return jsonObject;
			}
			else if (objectFieldValue instanceof Queue)
			{
				Queue<Object> queue = (Queue<Object>) objectFieldValue;
				JSONArray jsonArray = new JSONArray();
				for (Object itemValue : queue)
				{
					if (itemValue != null)
					{
						if (actualTypeArguments != null && actualTypeArguments.length > 0)
						{
							itemValue = ObjectToJsonUtil.transformObjectFieldValueToJsonElementObjectByFieldType(itemValue, actualTypeArguments[0]);
							jsonArray.put(itemValue);
						}
						else
						{
							itemValue = ObjectToJsonUtil.transformObjectToJsonElementObject(itemValue);
							try
							{
								jsonArray.put(itemValue);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}

				return jsonArray;
			}
			else if (objectFieldValue instanceof List)
			{
				List<Object> list = (List<Object>) objectFieldValue;
				JSONArray jsonArray = new JSONArray();
				for (Object itemValue : list)
				{
					if (itemValue != null)
					{
						if (actualTypeArguments != null && actualTypeArguments.length > 0)
						{
							itemValue = ObjectToJsonUtil.transformObjectFieldValueToJsonElementObjectByFieldType(itemValue, actualTypeArguments[0]);
							jsonArray.put(itemValue);
						}
						else
						{
							itemValue = ObjectToJsonUtil.transformObjectToJsonElementObject(itemValue);
							try
							{
								jsonArray.put(itemValue);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}

				return jsonArray;
			}
			else if (objectFieldValue instanceof Set)
			{
				// The set's own iteration order decides the JSON order, and for a HashSet that
				// order is unspecified.
				Set<Object> set = (Set<Object>) objectFieldValue;
				JSONArray jsonArray = new JSONArray();
				for (Object itemValue : set)
				{
					if (itemValue != null)
					{
						if (actualTypeArguments != null && actualTypeArguments.length > 0)
						{
							itemValue = ObjectToJsonUtil.transformObjectFieldValueToJsonElementObjectByFieldType(itemValue, actualTypeArguments[0]);
							jsonArray.put(itemValue);
						}
						else
						{
							itemValue = ObjectToJsonUtil.transformObjectToJsonElementObject(itemValue);
							try
							{
								jsonArray.put(itemValue);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}

				return jsonArray;
			}
			else
			{
				// Values with no typed rule, such as OrmJsonObject instances, go to the untyped
				// converter.
				return ObjectToJsonUtil.transformObjectToJsonElementObject(objectFieldValue);
			}
		}

		return null;
	}

	/**
	 * Converts by runtime class only. Every element or value inside an array, collection or map is
	 * converted by calling this method again, and null items in arrays and collections are
	 * skipped.
	 */
	static final Object transformObjectToJsonElementObject(Object objectFieldValue)
	{
		if (objectFieldValue != null)
		{
			if (objectFieldValue instanceof Boolean)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof Byte)
			{
				return (int) ((Byte) objectFieldValue).byteValue();
			}
			else if (objectFieldValue instanceof Short)
			{
				return (int) ((Short) objectFieldValue).shortValue();
			}
			else if (objectFieldValue instanceof Integer)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof Long)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof Float)
			{
				return (double) ((Float) objectFieldValue).floatValue();
			}
			else if (objectFieldValue instanceof Double)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof Character)
			{
				return String.valueOf(objectFieldValue);
			}
			else if (objectFieldValue instanceof String)
			{
				return objectFieldValue;
			}
			else if (objectFieldValue instanceof char[])
			{
				// A char[] becomes one string and a byte[] is decoded as UTF-8 text, so {'h','i'}
				// gives "hi".
				return new String((char[]) objectFieldValue);
			}
			else if (objectFieldValue instanceof byte[])
			{
				try
				{
					return new String((byte[]) objectFieldValue, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					// If the charset could not be found, the bytes would instead be written as a
					// JSON array of ints.
					int length = Array.getLength(objectFieldValue);
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < length; i++)
					{
						Object jsonElementObject = ObjectToJsonUtil.transformObjectToJsonElementObject(Array.get(objectFieldValue, i));
						if (jsonElementObject != null)
						{
							jsonArray.put(jsonElementObject);
						}
					}

					return jsonArray;
				}
			}
			else if (objectFieldValue.getClass().isArray())
			{
				int length = Array.getLength(objectFieldValue);
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < length; i++)
				{
					Object jsonElementObject = ObjectToJsonUtil.transformObjectToJsonElementObject(Array.get(objectFieldValue, i));
					if (jsonElementObject != null)
					{
						jsonArray.put(jsonElementObject);
					}
				}

				return jsonArray;
			}
			else if (objectFieldValue instanceof Map)
			{
				@SuppressWarnings("unchecked")
				Map<Object, Object> mapValue = (Map<Object, Object>) objectFieldValue;
				Set<Object> keys = mapValue.keySet();
				JSONObject jsonObject = new JSONObject();
				for (Object key : keys)
				{
					if (key != null && (key instanceof String))
					{
						Object itemValue = mapValue.get(key);
						itemValue = ObjectToJsonUtil.transformObjectToJsonElementObject(itemValue);
						try
						{
							jsonObject.put((String) key, itemValue);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}

				return jsonObject;
			}
			else if (objectFieldValue instanceof Queue)
			{
				Queue<Object> queue = (Queue<Object>) objectFieldValue;
				JSONArray jsonArray = new JSONArray();
				for (Object itemValue : queue)
				{
					if (itemValue != null)
					{
						itemValue = ObjectToJsonUtil.transformObjectToJsonElementObject(itemValue);
						jsonArray.put(itemValue);
					}
				}

				return jsonArray;
			}
			else if (objectFieldValue instanceof List)
			{
				List<Object> list = (List<Object>) objectFieldValue;
				JSONArray jsonArray = new JSONArray();
				for (Object itemValue : list)
				{
					if (itemValue != null)
					{
						itemValue = ObjectToJsonUtil.transformObjectToJsonElementObject(itemValue);
						jsonArray.put(itemValue);
					}
				}

				return jsonArray;
			}
			else if (objectFieldValue instanceof Set)
			{
				Set<Object> set = (Set<Object>) objectFieldValue;
				JSONArray jsonArray = new JSONArray();
				for (Object itemValue : set)
				{
					if (itemValue != null)
					{
						itemValue = ObjectToJsonUtil.transformObjectToJsonElementObject(itemValue);
						jsonArray.put(itemValue);
					}
				}

				return jsonArray;
			}
			else if (objectFieldValue instanceof OrmJsonObject)
			{
				// OrmJsonObject values are serialized by OrmJsonObject.jsonWithObject; a type that
				// matches none of these branches gives null.
				return OrmJsonObject.jsonWithObject((OrmJsonObject) objectFieldValue);
			}
		}

		return null;
	}
}
