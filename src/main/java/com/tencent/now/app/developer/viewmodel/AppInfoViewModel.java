/*
 * Reads the signatures of the app's own package and returns the MD5 of the first one as lowercase
 * hex; it returns an empty string when there is no signature or any step throws.
 */
package com.tencent.now.app.developer.viewmodel;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.now.app.AppRuntime;

import java.security.MessageDigest;

/** The app-information page's data: the MD5 of the certificate the app is signed with. */
public class AppInfoViewModel {
    public String getKeystore() {
        try {
            PackageInfo info = AppRuntime.getContext().getPackageManager()
                    .getPackageInfo(AppRuntime.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature sig = info.signatures[0];
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sig.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // b & 0xff maps each byte to 0–255 so %02x writes exactly two digits; the 16-byte
                // digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
