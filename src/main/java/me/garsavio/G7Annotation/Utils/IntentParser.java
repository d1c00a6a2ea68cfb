package me.garsavio.G7Annotation.Utils;

import android.os.Bundle;

import java.lang.reflect.Field;

import me.garsavio.G7Annotation.Annotations.ExtraBinding;

/**
 * Fills the @ExtraBinding fields of a target from intent extras or fragment arguments.
 */
public final class IntentParser {
    private IntentParser() {
    }

    /**
     * A key missing from extras keeps the field's value; a null Bundle changes nothing. A value of
     * another type than the field is converted: a number or text to int, long, double or boolean,
     * anything to String, text to an enum constant. A value that cannot be converted is skipped.
     */
    public static void parseIntent(Object target, Bundle extras) {
        if (extras == null) {
            return;
        }
        for (Class<?> cls = target.getClass(); ReflectUtils.isOwnClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ExtraBinding binding = field.getAnnotation(ExtraBinding.class);
                if (binding == null || !extras.containsKey(binding.key())) {
                    continue;
                }
                Object value = extras.get(binding.key());
                try {
                    value = convert(value, field.getType());
                } catch (IllegalArgumentException e) {
                    continue;
                }
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Class<?> type) {
        if (value == null || wrap(type).isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        String text = String.valueOf(value).trim();
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue() != 0;
            }
            if (!"true".equalsIgnoreCase(text) && !"false".equalsIgnoreCase(text)) {
                throw new IllegalArgumentException(value.getClass() + " to " + type);
            }
            return Boolean.valueOf(text);
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, text);
        }
        throw new IllegalArgumentException(value.getClass() + " to " + type);
    }

    private static Class<?> wrap(Class<?> type) {
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        }
        return type;
    }
}
