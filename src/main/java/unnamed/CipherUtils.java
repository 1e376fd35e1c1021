package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the values the server sends encrypted: Base64 text, AES with a key taken from the
 * SHA-256 digest of the key string.
 */
class CipherUtils {

    /**
     * Returns null when the data cannot be decrypted with that key.
     */
    static String decrypt(String data, String key) {
        try {
            // Hashing gives 32 bytes for a key of any length, so a 5-character key still yields an
            // AES-256 key.
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            // A ciphertext that is not a whole number of 16-byte blocks, or that is decrypted with
            // the wrong key, fails here and returns null.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // Bad Base64 throws IllegalArgumentException, which is caught and returns null; null
            // data or a null key throws instead.
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
