/*
 * Contract for the handler of one cmd and subcmd pair of a scheme.
 */
package com.tencent.falco.framework.base;

import android.content.Context;

import java.util.Map;

/**
 * 处理一个指定Scheme
 */
public interface ISchemeHandler {
    void process(Context context, Map<String, String> params);
}
