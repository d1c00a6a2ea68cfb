package me.garsavio.G7Annotation.Json;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the data objects: maps each @JsonField field of the class and its superclasses to its
 * key. Supported field types: String, int, long, double, boolean (and their wrappers), nested
 * JSONableObjects (or plain classes with @JsonField fields) and Lists of these. Serializable, so it can travel as an intent extra.
 */
public abstract class JSONableObject implements JSONable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Sets each field whose key is present (and not null); a missing key sets the converted
     * defValue if one is given, else leaves the field unchanged. Returns this, or null for null.
     */
    @Override
    public Object fromJSONObject(JSONObject json) {
        return json == null ? null : fill(this, json);
    }

    /** Sets target's @JsonField fields from json, as fromJSONObject describes; returns target. */
    private static Object fill(Object target, JSONObject json) {
        for (Class<?> cls = target.getClass(); cls != JSONableObject.class && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                JsonField jsonField = field.getAnnotation(JsonField.class);
                if (jsonField == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value;
                    if (json.has(jsonField.key()) && !json.isNull(jsonField.key())) {
                        value = readValue(json.get(jsonField.key()), field.getType(), field.getGenericType());
                    } else if (!JsonField.NO_DEFAULT.equals(jsonField.defValue())) {
                        value = readValue(jsonField.defValue(), field.getType(), field.getGenericType());
                    } else {
                        continue;
                    }
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(target, value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (JSONException e) {
                    // a value of the wrong shape leaves the field unchanged
                } catch (NumberFormatException e) {
                    // likewise
                }
            }
        }
        return target;
    }

    /**
     * Parses text as a JSON object into this; null when text is not a JSON object.
     */
    public Object fromJSONString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return fromJSONObject(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JSONObject toJSONObject() {
        return write(this);
    }

    /** Puts source's @JsonField fields into a new JSON object. */
    private static JSONObject write(Object source) {
        JSONObject json = new JSONObject();
        for (Class<?> cls = source.getClass(); cls != JSONableObject.class && cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                JsonField jsonField = field.getAnnotation(JsonField.class);
                if (jsonField == null || json.has(jsonField.key())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = writeValue(field.get(source));
                    if (value != null) {
                        json.put(jsonField.key(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (JSONException e) {
                    // a non-finite double is left out
                }
            }
        }
        return json;
    }

    private static Object readValue(Object raw, Class<?> type, Type genericType) throws JSONException {
        if (type == String.class) {
            return String.valueOf(raw);
        }
        if (type == int.class || type == Integer.class) {
            return raw instanceof Number ? ((Number) raw).intValue() : (int) Double.parseDouble(String.valueOf(raw).trim());
        }
        if (type == long.class || type == Long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : (long) Double.parseDouble(String.valueOf(raw).trim());
        }
        if (type == double.class || type == Double.class) {
            return raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(String.valueOf(raw).trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            if (raw instanceof Boolean) {
                return raw;
            }
            String text = String.valueOf(raw).trim();
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (JSONableObject.class.isAssignableFrom(type)) {
            JSONObject json = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(String.valueOf(raw));
            return ((JSONableObject) newInstance(type)).fromJSONObject(json);
        }
        if (List.class.isAssignableFrom(type)) {
            JSONArray array = raw instanceof JSONArray ? (JSONArray) raw : new JSONArray(String.valueOf(raw));
            Class<?> elementType = String.class;
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    elementType = (Class<?>) arg;
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    list.add(readValue(array.get(i), elementType, elementType));
                }
            }
            return list;
        }
        if (type.isInstance(raw)) {
            return raw;
        }
        if (raw instanceof JSONObject) {
            // a plain class with @JsonField fields, such as TopicDetail.TopicDetailReference
            return fill(newInstance(type), (JSONObject) raw);
        }
        throw new JSONException("cannot read " + type);
    }

    private static Object writeValue(Object value) {
        if (value instanceof JSONable) {
            return ((JSONable) value).toJSONObject();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(writeValue(item));
            }
            return array;
        }
        if (value != null && hasJsonFields(value.getClass())) {
            return write(value);
        }
        return value;
    }

    private static boolean hasJsonFields(Class<?> type) {
        for (Class<?> cls = type; cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getAnnotation(JsonField.class) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no default constructor in " + type, e);
        }
    }
}
