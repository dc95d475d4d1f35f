/*
 * An annotation for types and methods, readable by reflection at runtime, that carries one of two
 * MethodTypeEnum values and is TYPE1 when omitted.
 */
package com.tencent.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface MethodType {
	
	public MethodTypeEnum methodType() default MethodTypeEnum.TYPE1;
	
	public static enum MethodTypeEnum{
		TYPE1,TYPE2
	}
	
}
