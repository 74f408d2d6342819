/*
 * Opens the main window on an engine built from the detected algorithms and keeps the test running
 * until the window closes.
 */
package valnenex.test;

import org.junit.Assert;
import org.junit.Test;

import valnenex.core.ValneNexEngine;
import valnenex.gui.MainGUI;
import valnenex.util.StegUtil;

public class Gui_test {

    @Test
    public void test() throws InterruptedException {
        //Display the window.
        ValneNexEngine engine = new ValneNexEngine(StegUtil.detectAlgs());
        MainGUI frame = new MainGUI(engine,null);
        frame.setVisible(true);
        // Polls every half second.
        while(frame.isVisible()){
           Thread.sleep(500);
        }
        
        Assert.assertTrue(true);
    }

}
