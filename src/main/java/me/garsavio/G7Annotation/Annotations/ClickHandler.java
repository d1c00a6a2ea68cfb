package me.garsavio.G7Annotation.Annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a void m(View) method as the click listener of the view with this id (or of each view whose id
 * resource is named in idStr).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickHandler {
    int id() default 0;

    String[] idStr() default {};
}
