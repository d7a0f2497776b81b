package com.calterix.android.locator.base;

import android.content.Context;

/**
 * Class that holds the application context.
 *
 * @see Context#getApplicationContext()
 */
public class AppContextHolder {

    /** singleton instance */
    private static AppContextHolder instance = null;
    
    /** application context */
    private Context appContext = null;
    

	/**
     * Get a instance of AppContextHolder.
     * 
     * @return the instance of AppContextHolder
     */
    public static AppContextHolder getInstance() {
        
        // The instance is created lazily on first call and the check is unsynchronized, so the
        // first call should happen on one thread before others use it.
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }
    
    /**
     * Get the application context.
     * 
     * @return the application context.
     * 
     * @see Context#getApplicationContext()
     */
    public Context getAppContext() {
        return appContext;
    }
    
    /**
     * Store the application context of the given context.
     * 
     * @param context any context of the application
     * 
     * @see Context#getApplicationContext()
     */
    public void init(Context context) {
        // Only the application context is kept, so the holder does not keep an activity alive;
        // until init runs, getAppContext returns null.
        appContext = context.getApplicationContext();
    }
    
    /** 
     * Prevent from creating a instance of this class.
     */
    private AppContextHolder() {}
}
