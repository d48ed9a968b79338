/*
 * Compile-time switches that turn on debug behaviour, app logging and SDK logging.
 */
package ch.ixdaro.smartlogin.test.utils;

public class Settings {
	
    public final static boolean DEBUG = true;
    

    public final static boolean LOGGING = true;	 
    
    public final static boolean SDK_LOGGING = true;	 

}
