/*
 * An empty class with no members, so it adds no behavior.
 */
package com.tencent.falco.framework.utils;

public class ResourceUtil {
}
