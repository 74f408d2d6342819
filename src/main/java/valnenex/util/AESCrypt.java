package valnenex.util;

import de.rtner.security.auth.spi.PBKDF2Engine;
import de.rtner.security.auth.spi.PBKDF2Parameters;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class to do the AES stuff
 *
 */
public class AESCrypt {

    /**
     * Salt to use
     */
    public static final byte[] salt = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};
    
    /**
     * Random number generator
     */
    static final SecureRandom rand = new SecureRandom();
    
    /**
     * The key length to be used. Default 128Bit
     */
    public static final int KEY_LEN = 16;
    
    /**
     * The used block size for the message size
     */
    public static final int BLOCK_SIZE = 16;

    /**
     * Convert a binary byte array into readable hex form
     *
     * @param buf
     * @return
     */
    public static String asHex(final byte[] buf) {
        final StringBuffer strbuf = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            if ((buf[i] & 0xff) < 0x10) {
                strbuf.append("0");
            }
            strbuf.append(Long.toString(buf[i] & 0xff, 16));
        }
        return strbuf.toString();
    }

    /**
     * Generate the key to be used by the password
     * @param password
     * @return
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static Key getKey(final String password) throws InvalidKeySpecException, NoSuchAlgorithmException, UnsupportedEncodingException {

        PBKDF2Parameters pars = new PBKDF2Parameters("HmacSHA256", "ASCII", salt, 1000);
        PBKDF2Engine e = new PBKDF2Engine(pars);
        byte[] key = e.deriveKey(password);

        byte[] kk = new byte[KEY_LEN];
        for (int i = 0; i < KEY_LEN; i++) {
            kk[i] = key[i];
        }
        return new SecretKeySpec(kk, "AES");
    }

    /**
     * Encrypt a full byte array
     * @param plain
     * @param password
     * @return
     * @throws Exception
     */
    public static byte[] encrypt(final byte[] plain, final String password) throws Exception {
       
        final byte[] padded = new byte[plain.length + (plain.length % BLOCK_SIZE)];
        final byte[] iv = new byte[BLOCK_SIZE];
        byte[] ch;
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        Key key = getKey(password);

        for (int i = padded.length - (plain.length % BLOCK_SIZE); i < padded.length; i++) {
            padded[i] = (byte) (plain.length % BLOCK_SIZE);
        }

        rand.nextBytes(iv);
        final IvParameterSpec ips = new IvParameterSpec(iv);

        cipher.init(Cipher.ENCRYPT_MODE, key, ips);
        ch = cipher.doFinal(plain);

        // put IV before data
        byte[] msg = new byte[ch.length + BLOCK_SIZE];

        for (int i = 0; i < BLOCK_SIZE; i++) {
            msg[i] = iv[i];
        }
        for (int i = 0; i < ch.length; i++) {
            msg[i + BLOCK_SIZE] = ch[i];
        }

        return msg;
    }

    /**
     * Decrypt a byte array
     * @param ciphertext
     * @param password
     * @return
     * @throws Exception
     */
    public static byte[] decrypt(final byte[] ciphertext, final String password) throws Exception {
        final byte[] iv = new byte[BLOCK_SIZE];
        final byte[] ch = new byte[ciphertext.length - BLOCK_SIZE];
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");


        for (int i = 0; i < BLOCK_SIZE; i++) {
            iv[i] = ciphertext[i];
        }
        final IvParameterSpec ips = new IvParameterSpec(iv);
     

        for (int i = BLOCK_SIZE; i < ciphertext.length; i++) {
            ch[i - BLOCK_SIZE] = ciphertext[i];
        }
        cipher.init(Cipher.DECRYPT_MODE, AESCrypt.getKey(password), ips);

        return cipher.doFinal(ch);

    }
}
