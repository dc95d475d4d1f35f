/*
 * Empty interface whose instances are only passed through constructors.
 */
package com.tencent.ilivesdk.core.impl;

public interface ExtraInfoProvider {

}
