/*
 * Adds nothing to FileLoader; DownLoaderMgr creates and configures the one instance it uses.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.download;

import com.nostra13.universalfileloader.core.FileLoader;

public class DownLoaderFileLoader extends FileLoader {
}
