/*
 * Adds no members of its own to ExtraInfoProvider.
 */
package com.tencent.now.od.logic.core.av.impl;

import com.tencent.ilivesdk.core.impl.ExtraInfoProvider;

public class ODExtInfoProvider implements ExtraInfoProvider {
}
