package com.tencent.qt.framework.util;

/** The same screen helpers as com.tencent.misc.utils.DeviceManager. */
public class DeviceManager extends com.tencent.misc.utils.DeviceManager {
}
