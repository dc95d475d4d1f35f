/*
 * Plain data holder for one method call: class, method name, signature, JSON arguments and static
 * flag.
 */
package com.tencent.sdk.scf;

public class SCFMethodInfo {
    /**
     * 类名
     */
    public String className;
    /**
     * 方法名
     */
    public String methodName;
    /**
     * 方法签名
     */
    public String methodDesc;
    /**
     * 方法入参列表json字符串
     */
    public String paramJsonStr;
    /**
     * 方法是否为静态方法
     */
    public boolean isStatic;
}
