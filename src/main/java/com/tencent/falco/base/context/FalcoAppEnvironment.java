/*
 * Lets the host app describe its build: debug and release flags, test-environment selection,
 * version name and code, and distribution channel ID. BaseChannelService reads the version fields
 * and isTestEnv for every forwarded request.
 */
package com.tencent.falco.base.context;

public interface FalcoAppEnvironment {

    /**
     * 是否进行逻辑调试，主要是让外部管理的
     *
     * @return
     */
    boolean isDebug();

    /**
     * 是否SSO正式环境，主要是测试环境管理
     *
     * @return
     */
    boolean isRelease();

    /**
     * 是否系统管理的环境，主要是代码判断
     *
     * @return
     */
    boolean isTestEnv();

    /**
     * 是否是正式的二进制
     *
     * @return
     */
    boolean isFinalRelease();

    String getAppVersionName();

    int getAppVersionCode();

    String getChannelID();
}
