/*
 * Declares no methods; it serves only as the type returned by FalcoContext.getMonitor.
 */
package com.tencent.falco.base.context;

public interface FalcoMonitor {
}
