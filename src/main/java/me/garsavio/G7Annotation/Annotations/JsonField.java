package me.garsavio.G7Annotation.Annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field of a JSONableObject to the JSON key.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    /** Marks that no default is given: a missing key leaves the field unchanged. */
    String NO_DEFAULT = "\u0000";

    String key();

    /** Value used when the key is missing, converted to the field type. */
    String defValue() default NO_DEFAULT;
}
