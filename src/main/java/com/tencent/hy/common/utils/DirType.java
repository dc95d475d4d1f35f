package com.tencent.hy.common.utils;

/** The app's directories that QTDirectoryContext hands out. */
public enum DirType {
    cache
}
