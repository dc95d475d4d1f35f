/*
 * Builds the multipart/form-data bodies for the two upload endpoints. Each carries the file's
 * extension and the file itself, streamed through the caller's RequestBody.
 */
package com.tencent.aisee.proguard;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBodyFactory {

    public static MultipartBody createFileUploadBody(File file, RequestBody sourceBody) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        String name = file.getName();
        // The extension is the text after the last dot: "crash.log" gives "log" and "a.tar.gz"
        // gives "gz". A name with no dot gives the whole name, because lastIndexOf returns -1.
        builder.addFormDataPart("fileType", name.substring(name.lastIndexOf(".") + 1, name.length()));
        builder.addFormDataPart("needBind", "true");
        String fileMd5 = FileHashes.md5(file);
        // The hash field is left out when FileHashes.md5 returns null.
        if (fileMd5 != null) {
            builder.addFormDataPart("fileMd5", fileMd5);
        }
        builder.addFormDataPart("file", file.getName(), sourceBody);
        // Without FORM, the builder would send multipart/mixed.
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    public static MultipartBody createPictureUploadBody(File file, RequestBody sourceBody) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        String name = file.getName();
        builder.addFormDataPart("picFileType", name.substring(name.lastIndexOf(".") + 1, name.length()));
        builder.addFormDataPart("picByteData", file.getName(), sourceBody);
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }
}
