/*
 * A runtime annotation for classes or methods that lists the permissions to request and whether
 * the activity finishes on failure (the default is true).
 */
package com.tencent.now.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionRequired {

    /**
     * 申请的权限
     */
    String[] permession();

    /**
     * 请求失败后是否需要退出activity
     */
    boolean isFinishActivity() default true;
}
