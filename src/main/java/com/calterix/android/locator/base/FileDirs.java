/*
 * Keeps one shared root directory and builds per-location subdirectory paths under it. setRootDir
 * should come first, because getLocationDir resolves against whatever root is stored at the time.
 */
package com.calterix.android.locator.base;

import java.io.File;

public class FileDirs {

	/** singleton instance */
    private static FileDirs instance = null;
	
    private File rootDir = null;
	
    /**
     * Get a instance of FileDirs.
     * @return the instance
     */
    public static FileDirs getInstance() {
    	
        if (instance == null) {
            instance = new FileDirs();
        }
        
        return instance;
    }
    
    public synchronized File getLocationDir(int locId) {
    	// For locId 3 the path is rootDir/Location_3, and nothing is created on disk.
    	String subDir = "Location_" + new Integer(locId).toString();
    	return new File (rootDir,subDir);
    }
    
    public synchronized void setRootDir(File dir) {
    	rootDir = dir;
    }
    
    public synchronized File getRootDir() {
    	return rootDir;
    }
}
