/*
 * Readable by reflection at runtime on a class and its subclasses; when no values are given, url
 * keeps its default and clz stays UnsetClass.
 */
package me.garsavio.Common.vip;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.garsavio.G7Annotation.Annotations.UnsetClass;

/*
 * 标注在类上，给出VIP介绍页的URL和目标类
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VipIntro2 {
	String url() default "garsavio://mediacenter/vip_intro/";
	
	Class<?> clz() default UnsetClass.class;
}
