// Stand-in for the vendor's oracle.security.misc.Checksum, which no registry serves.
// MD5 enciphers the data under the key and SHA deciphers it again, with the JDK's AES.
package oracle.security.misc;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Checksum {

    public static byte[] MD5(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] SHA(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    /** The key may have any length: its MD5 digest gives the 16 bytes of an AES key. */
    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES"));
        return cipher;
    }
}
