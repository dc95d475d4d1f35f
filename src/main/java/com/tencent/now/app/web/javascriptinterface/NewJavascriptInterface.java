/*
 * Runtime-retained method marker, so the web framework can find JS-callable methods by reflection
 * at runtime.
 */
package com.tencent.now.app.web.javascriptinterface;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NewJavascriptInterface {
}
