/*
 * Class-level marker kept at runtime, so reflection can read it; its single tag value defaults to
 * an empty string.
 */
package com.tencent.now.app.room.bizplugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 注解这个类可标识是否使用所有
 */
@Retention(RetentionPolicy.RUNTIME)// 注解会在class中存在，运行时可通过反射获取
@Target(ElementType.TYPE) //目标是类
public @interface PushAllConfigAn {
	public String tag() default "";
}
