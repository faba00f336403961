/*
 * Hashes a string key to a fixed-length lowercase hex string. A null key is returned unchanged,
 * and the raw key is returned if MD5 is unavailable.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a cache key (often a long URL) into its MD5 hex digest, so equal keys map to equal
 * entries.
 */
public class KeyEncoder {

    public static String encode(String key) {
        if (key == null) {
            return null;
        }
        try {
            // The key's bytes are taken as UTF-8, so the digest does not depend on the device's
            // default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0–255, so byte -1 prints as "ff".
                // The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return key;
        }
    }
}
