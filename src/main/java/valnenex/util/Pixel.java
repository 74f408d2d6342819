package valnenex.util;

/**
 * Representative class a RGB Pixel object.
 * It provides different methods to access (manipulate) data
 * 
 *
 *
 */
public class Pixel {

    private int argb; // ALPHA | R | G | B

    
    /**
     * Constructor
     * @param argb
     */
    public Pixel(int argb) {
        this.argb = argb;
    }

    
    /**
     * 
     * @return the Value for Alpha (0..255)
     */
    public int getAlpha(){
        return (argb&0xFF000000)>>>24;
    }
    
    /**
     * 
     * @return the value for red (0..255)
     */
    public int getRed(){
        return (argb&0x00FF0000)>>16;
    }
    
    /**
     * 
     * @return the value for green (0..255)
     */
    public int getGreen(){
        return (argb&0x00ff00)>>8;
    }
    
    /**
     * the value for blue (0..255)
     * @return
     */
    public int getBlue(){
        return (argb&0x0000ff);
    }
    
    
    public int getArgb(){ return argb; }
    
    public void setAlpha(int val){ 
        val  =  Math.abs(val) % 256;
        argb = (argb&0x00ffffff | (val<<24)); 
    }
    
    public void setRed(int val){ 
        val  =  Math.abs(val) % 256;
        argb = (argb&0xff00ffff | (val<<16)); 
    }
    
    public void setGreen(int val){ 
        val  =  Math.abs(val) % 256;
        argb = (argb&0xffff00ff | (val<<8)); 
    }
    
    public void setBlue(int val){ 
        val  =  Math.abs(val) % 256;
        argb = (argb&0xffffff00 | val); 
    }
    
    public void setArgb(int val){ 
        argb = val; 
    }
    
    
   

    /**
     * "Even" the Blue,Green,Red value
     */
    public void evenPixel(){
        int red     = getRed();
        int green   = getGreen();
        int blue    = getBlue();
       
        if(( red   % 2 )  == 1) setRed(red-1);
        if(( green % 2 )  == 1) setGreen(green-1);
        if(( blue  % 2 )  == 1) setBlue(blue-1);       
    } 
    
}
