/*
 * Checks that detectAlgs finds at least one algorithm class and that the first configured name
 * also loads directly by reflection.
 */
package valnenex.test;

import org.junit.Assert;
import org.junit.Test;

import valnenex.core.StegCore;
import valnenex.core.ValneNexEngine;
import valnenex.util.StegUtil;

public class Reflection_test {

    @Test
    public void test_reflection() throws ClassNotFoundException {
        
        // detectAlgs returns null if any listed name fails to load, so the loop below would then
        // throw.
        Class[] algs = StegUtil.detectAlgs();

        for (Class<StegCore> c : algs) {
            System.out.println(c.getSimpleName());
        }
        System.out.println(ValneNexEngine.class.getResource("ValneNexEngine.class").getFile());
        
        Class cls = Class.forName(StegCore.algorithm_package+"."+StegCore.algorithms[0]);
        System.out.println(cls);
        
        Assert.assertTrue(algs.length>0);
    }

}
