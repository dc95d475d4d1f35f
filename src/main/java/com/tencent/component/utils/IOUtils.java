package com.tencent.component.utils;

/** The same stream helpers as com.tencent.qt.framework.util.IOUtils. */
public class IOUtils extends com.tencent.qt.framework.util.IOUtils {
}
