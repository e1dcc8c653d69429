/*
 * Turns a Base64 string into text by decoding it and decrypting it with AES in CBC mode. The key
 * and IV are the platform-charset bytes of the two strings passed in; any failure is printed and
 * yields null.
 */
package app.api;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import codec.Base64Codec;

public class AesDecryptor {
    public static String decrypt(String result, String key, String iv) {
        try {
            byte[] data = Base64Codec.decode(result);
            // NoPadding strips no padding bytes, so filler at the end of the plaintext is removed
            // only by trim() below. Decoded input whose length is not a multiple of 16 makes
            // doFinal throw, which returns null.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec iv_spec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key_spec, iv_spec);
            byte[] decryptedBytes = cipher.doFinal(data);
            return new String(decryptedBytes).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
