package com.dratatec.engine.graphics;

 /**
 * Implementation of the Singleton Pattern. Contains a table of the Sine function for each multiple of one degree, and the method to get them
 */
public class OwnSinTable {
	
    float[] sin;   
    private static OwnSinTable table = new OwnSinTable();

    private OwnSinTable(){
		// 361 entries, though lookups take %360 and never read index 360.
		this.sin = new float[361];
		 for (int i = 0; i <= 360;i++) {
			 sin[i] = (float)Math.sin(Math.toRadians(i));
		}
	}
    
    public static OwnSinTable getTable(){
    	return table;
    }
	
    public float getCos(int degrees){
    	
    	// Adds whole turns only, so negative angles map into 0..359.
    	while(degrees<0){
    		degrees += 360;
    	}
    	
    	// cos(x) = sin(x+90); for example, 0 degrees reads sin[90] = 1.
    	return sin[(degrees+90)%360];
    }
    
    public float getSine(int degrees){

    	while(degrees<0){
    		degrees += 360;
    	}
    	
    	return sin[degrees%360];
    }
    
}
