/*
 * Prints get_long of "A": each character fills one byte, so 'A' (65) gives 65.
 */
package valnenex.test;

import org.junit.Assert;
import org.junit.Test;

import valnenex.util.StegUtil;

public class StegUtil_Test {

    @Test
    public void test() {
        
        String s = "A";
        System.out.println(s);
        
        long n = StegUtil.get_long(s);
        System.out.println(n);
        
      
        Assert.assertTrue(true);
    }

}
