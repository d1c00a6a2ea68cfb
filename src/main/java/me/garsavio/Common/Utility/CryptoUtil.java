package me.garsavio.Common.Utility;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens push payloads: Base64 of AES/ECB/PKCS5Padding, keyed with the MD5 of PUSH_SECRET.
 */
public class CryptoUtil {

    static final String PUSH_SECRET = "garsavio-push";

    /** The plain text, or the input unchanged when it is not such a payload. */
    public static String decrypt(String data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(PUSH_SECRET.getBytes("utf-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "utf-8");
        } catch (Exception e) {
            return data;
        }
    }
}
