package me.garsavio.G7Annotation.Network.Http.HttpRequest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

/**
 * HTTP method of a Request2; without it the request is a GET.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Method {
    G7HttpMethod method();
}
