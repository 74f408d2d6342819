/*
 * Round-trips a short string through AESCrypt.encrypt and decrypt with one password and asserts
 * the recovered text equals the original.
 */
package valnenex.test;

import org.junit.Assert;
import org.junit.Test;

import valnenex.util.AESCrypt;

public class AESCrypt_test  {
 @Test
    public void aes_test() {
        
     
        String text = "plain";
        String pwd = "pwd";

        byte[] cipher = null;
        byte[] plain = null;
           try{
               // Five plaintext bytes pad to one 16-byte block, so this yields 32 bytes: a random
               // IV, then the ciphertext, which differs each run.
               cipher = AESCrypt.encrypt(text.getBytes(), pwd);
                System.out.println(AESCrypt.asHex(cipher));

                plain = AESCrypt.decrypt(cipher, pwd);
                System.out.println(AESCrypt.asHex(cipher));
                
                String plains = new String(plain);
                System.out.println(plains);

                Assert.assertTrue (plains.equals(text));           
               
           }catch(Exception e){
                System.err.println(e.toString());
                e.printStackTrace();
                
                Assert.fail();
           }
        
    }
}
