/*
 * Converts between org.json values and objects of classes that extend OrmJsonObject, and between
 * JSONArray and Java arrays, lists, queues, sets and maps. To build JSON from an object, it walks
 * the fields returned by ClassHelper.findFields, skips static and transient ones, and passes each
 * value with its generic field type to ObjectToJsonUtil. Collection methods convert each element
 * in turn. To read JSON, it creates an instance and fills each field by name through
 * JsonToObjectUtil, then checks the runtime type of the result. Every entry point is static and
 * shares no state, and JSONException is caught and printed, not rethrown.
 */
package com.pelbedex.sdk.base.orm;

import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.tool.ClassHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据解析框架
 * <p/>
 * 所有的object对象要修改为对象转换，必须继承这个对象
 */
public class OrmJsonObject implements Serializable {

    public OrmJsonObject() {
        super();
    }

    /**
     * Because this method is static, the call inside objectWithJson is bound to this class at
     * compile time. A subclass that declares a static method with the same name cannot turn the
     * case fallback off, so the fallback always runs.
     */
    public static boolean isCanLowerCaseOrUpperCase() {
        return true;
    }

    /**
     * OrmJsonObject orm 对象转换 json格式的字符串对象
     *
     * @param obj object对象
     * @return string 对象json字符串
     */
    public final static String jsonStrWithObject(OrmJsonObject obj) {
        // A null obj gives null. Otherwise the result is the compact text of the JSONObject that
        // jsonWithObject builds.
        JSONObject jsonObject = jsonWithObject(obj);
        return null != jsonObject ? jsonObject.toString() : null;
    }

    /**
     * 将array对象转换成JSONArray对象类型
     *
     * @param obj
     * @return JSONArray 对象
     */
    public final static JSONArray jsonWithArray(Object obj) {
        JSONArray jsonArray = null;
        // A null value, a value that is not an array, or a char[] or byte[] gives null. An int[]
        // such as {1, 2} goes on to the converter.
        if (obj == null || !obj.getClass().isArray() || obj instanceof char[] || obj instanceof byte[]) {
            return jsonArray;
        }
        Object jsonElement = ObjectToJsonUtil.transformObjectToJsonElementObject(obj);
        // The converter's result is kept only when it is a JSONArray, so any other kind of element
        // leaves the method returning null.
        if (jsonElement instanceof JSONArray) {
            jsonArray = (JSONArray) jsonElement;
        }
        return jsonArray;
    }

    /**
     * 将list集合转换成JSONArray对象
     *
     * @param list
     * @return JSONArray 对象
     */
    public final static JSONArray jsonWithList(List<?> list) {
        if (list == null) return null;
        JSONArray jsonArray = new JSONArray();
        for (Object object : list) {
            // Elements are appended in the list's iteration order, one JSON entry per element,
            // whatever the converter returns for it.
            Object jsonElement = ObjectToJsonUtil.transformObjectToJsonElementObject(object);
            jsonArray.put(jsonElement);
        }
        return jsonArray;
    }

    /**
     * 将orm的obj对象转换成JSONObject格式，跳过transient和static字段
     *
     * @param obj
     * @return JSONObject
     */
    public final static JSONObject jsonWithObject(OrmJsonObject obj) {
        if (obj == null) return null;
        JSONObject jsonObject = new JSONObject();
        List<Field> fields = ClassHelper.findFields(obj.getClass());
        for (Field field : fields) {
            // Static and transient fields never appear in the output, the same rule objectWithJson
            // uses when reading.
            if (field == null || Modifier.isTransient(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = ClassHelper.getValueForField(obj, field.getName());
            // The generic type is passed, not just the value, so a field such as List<String> is
            // converted with its element type in view.
            Object jsonElement = ObjectToJsonUtil.transformObjectFieldValueToJsonElementObjectByFieldType(value, field.getGenericType());
            // A field whose converted value is null is left out of the object instead of being
            // written as JSON null.
            if (jsonElement == null) continue;
            try {
                jsonObject.put(field.getName(), jsonElement);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 将queue集合转换成JSONArray对象
     *
     * @param queue
     * @return JSONArray 对象
     */
    public final static JSONArray jsonWithQueue(Queue<?> queue) {
        if (queue == null) return null;
        JSONArray jsonArray = new JSONArray();

        // Entries follow the queue's iterator, which for a PriorityQueue is not its removal order.
        for (Object object : queue) {
            Object jsonElement = ObjectToJsonUtil.transformObjectToJsonElementObject(object);
            jsonArray.put(jsonElement);
        }
        return jsonArray;
    }

    /**
     * 将set集合转换成JSONArray对象
     *
     * @param set
     * @return JSONArray 对象
     */
    public final static JSONArray jsonWithSet(Set<?> set) {
        if (set == null) return null;
        JSONArray jsonArray = new JSONArray();

        // Entries follow the set's iterator, so a HashSet gives no fixed order in the array.
        for (Object object : set) {
            Object jsonElement = ObjectToJsonUtil.transformObjectToJsonElementObject(object);
            jsonArray.put(jsonElement);
        }
        return jsonArray;
    }

    /**
     * 将JSONArray对象转换成类型为type的list集合
     *
     * @param jsonArray
     * @param type
     * @return List<?>集合
     */
    public final static List<?> listWithJson(JSONArray jsonArray, Type type) {
        if (jsonArray == null || type == null) return null;

        Object object = JsonToObjectUtil.transformJsonElementValueByClassType(jsonArray, type);
        // The type decides what the converter builds. A type that produces anything other than a
        // List gives null here.
        if (object != null && object instanceof List) {
            return (List<?>) object;
        }
        return null;
    }

    /**
     * 将JSONArray对象转换成Map集合类型
     *
     * @param jsonArray
     * @param type
     * @return HashMap<?, ?> 集合对象
     */
    public final static HashMap<?, ?> mapWithJson(JSONArray jsonArray, Type type) {
        if (jsonArray == null || type == null) return null;

        Object object = JsonToObjectUtil.transformJsonElementValueByClassType(jsonArray, type);
        // Any HashMap subclass, such as LinkedHashMap, passes this check, while other Map kinds
        // give null.
        if (object != null && object instanceof HashMap) {

            return (HashMap<?, ?>) object;
        }
        return null;
    }

    /**
     * 将JSONObject对象转换成clazz实例对象，clazz必须继承OrmJsonObject；
     * 字段名找不到时依次尝试小写、大写的键
     *
     * @param json
     * @param clazz
     * @return OrmJsonObject实例对象
     */
    public final static Object objectWithJson(JSONObject json, Class<?> clazz) {
        // A null class, or one that ClassHelper does not report as a subclass of OrmJsonObject,
        // gives null before any instance is created.
        if (clazz == null || !ClassHelper.isClassIsSubClassForClazz(clazz, OrmJsonObject.class)) {
            return null;
        }
        // The instance is created without arguments, so a class that cannot be built this way
        // yields null.
        Object obj = ClassHelper.newEmptyParamsInstance(clazz);
        if (obj == null)
            return null;

        List<Field> fields = ClassHelper.findFields(clazz);
        for (Field field : fields) {
            if (field == null || Modifier.isTransient(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String key = field.getName();
            Object jsonValue = json.opt(key);
            // Lookup order is exact name, then lower case, then upper case, so "userName" tries
            // "userName", "username", "USERNAME". The case change uses Locale.ROOT, so results
            // do not depend on the device locale. This always runs, because the static flag
            // method returns true.
            if (isCanLowerCaseOrUpperCase()) {
                if (jsonValue == null) {
                    jsonValue = json.opt(key.toLowerCase(Locale.ROOT));
                }
                if (jsonValue == null) {
                    jsonValue = json.opt(key.toUpperCase(Locale.ROOT));
                }
            }
            // A key that is missing under all three spellings makes the field be set to null. A
            // false return from setValueForField is only logged with the field name, and the
            // object is still returned.
            if (jsonValue == null) {
                obj.toString();
                if (!ClassHelper.setValueForField(obj, key, null)) {
                    LogUtil.e(OrmJsonObject.class.getSimpleName(), key);
                }
            } else {
                // A value that is present is converted against the field's generic type before it
                // is set. A failure is logged in the same way as a missing key.
                if (!ClassHelper.setValueForField(obj, key, JsonToObjectUtil.transformJsonElementValueByClassType(jsonValue, field.getGenericType()))) {
                    LogUtil.e(OrmJsonObject.class.getSimpleName(), key);
                }
            }
        }
        return obj;
    }

    /**
     * 将JSON字符串转化成类型为clazz的实例对象，参考objectWithJson(JSONObject json, Class<?> clazz) 这个方法
     *
     * @param jsonStr
     * @param clazz
     * @return OrmJsonObject实例对象
     */
    public final static Object objectWithJsonStr(String jsonStr, Class<?> clazz) {
        Object object = null;
        try {
            // Malformed JSON text throws JSONException here, which is printed, and the method
            // returns null.
            object = objectWithJson(new JSONObject(jsonStr), clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 将JSONArray对象转换成类型为type的Queue集合
     *
     * @param jsonArray
     * @param type
     * @return Queue<?>集合
     */
    public final static Queue<?> queueWithJson(JSONArray jsonArray, Type type) {
        if (jsonArray == null || type == null) return null;

        Object object = JsonToObjectUtil.transformJsonElementValueByClassType(jsonArray, type);
        // The result is returned only if the converter built a Queue for this type, otherwise
        // null.
        if (object != null && object instanceof Queue) {
            return (Queue<?>) object;
        }
        return null;
    }

    /**
     * 将JSONArray对象转换成类型为type的Set集合
     *
     * @param jsonArray
     * @param type
     * @return Set<?>集合
     */
    public final static Set<?> setWithJson(JSONArray jsonArray, Type type) {
        if (jsonArray == null || type == null) return null;

        Object object = JsonToObjectUtil.transformJsonElementValueByClassType(jsonArray, type);
        // As with the other collection readers, a result that is not a Set gives null.
        if (object != null && object instanceof Set) {

            return (Set<?>) object;
        }
        return null;
    }
}
