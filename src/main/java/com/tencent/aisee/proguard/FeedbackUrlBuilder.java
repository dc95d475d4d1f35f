package com.tencent.aisee.proguard;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the request data with the product's RSA public key (Base64 X.509), in blocks that fit
 * the key with PKCS#1 padding, and gives the result in Base64.
 */
public class FeedbackUrlBuilder {
    public static String encrypt(String data, String publicKey) {
        if (data == null || TextUtils.isEmpty(publicKey)) {
            return null;
        }
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += block) {
                out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The encrypted data, ready to go in a URL's query. */
    public static String build(String data, String publicKey) {
        String encrypted = encrypt(data, publicKey);
        if (encrypted == null) {
            return null;
        }
        try {
            return URLEncoder.encode(encrypted, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
