/*
 * Names cached files with the parent generator. A URI whose last path segment ends in ".tkm" is
 * named from that segment alone, with ".tkm" appended. Other URIs are named from the full string.
 */
package com.tencent.now.app.userinfomation;

import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalfileloader.cache.disc.naming.Md5FileNameGenerator;

public class FileLoaderNameGenerator extends Md5FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        Uri uri = Uri.parse(imageUri);
        String fileName = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".tkm")) {
            return super.generate(fileName) + ".tkm";
        }
        return super.generate(imageUri);
    }
}
