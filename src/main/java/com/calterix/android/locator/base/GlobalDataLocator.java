/*
 * Keeps process-wide locator state in one lazily created instance: the active location id, the
 * root directory, device name and type, the debug flag and debug position, proximity UUIDs, the
 * scan interval and the database helper. Other classes read the debug flag and database from it.
 * genLocationFileName combines the root directory with the active location id, so both should be
 * set before it is called.
 */
package com.calterix.android.locator.base;

import android.content.Context;

import com.calterix.android.locator.math.Pos3D;

import java.io.File;
import java.util.ArrayList;

public class GlobalDataLocator {

    /**
     * Stays null until the first getInstance call.
     */
    private static GlobalDataLocator instance = null;
    private int activeLocationID;
    private DatabaseHelper dataBaseHelper;
    private Pos3D debugPos;
    private String deviceName;
    private String deviceType;
    private boolean isDebug;
    private ArrayList<String> proximityUUIDs;
    private File rootDir;
    private int scanIntervalInMsec;
    private boolean updateTestDone;

    private GlobalDataLocator() {
        isDebug = false;
        deviceName = "";
        deviceType = "";
        // The scan interval and active location id start at -1 until their setters run;
        // LocationIDFinder only treats ids above 0 as found locations.
        scanIntervalInMsec = -1;
        debugPos = null;
        updateTestDone = false;
        activeLocationID = -1;
    }

    /**
     * Returns the global data object
     */
    public static GlobalDataLocator getInstance() {
        // Created on first use, then the same object is returned on every call.
        if (instance == null) {
            instance = new GlobalDataLocator();
        }
        return instance;
    }

    /**
     * Example: with id 7 and "map.bin", this gives rootDir/Location_7/map.bin. While the id is
     * still -1 it gives Location_-1/map.bin. With a null rootDir, File resolves the child path on
     * its own, relative to the working directory.
     */
    public File genLocationFileName(String fileName) {
        Integer locationID = activeLocationID;
        String locationFullFileName = "Location_" + locationID.toString() + "/" + fileName;
        return new File(rootDir, locationFullFileName);
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * getDB returns null until this runs, and each call replaces the earlier helper.
     */
    public void createLocationDatabase(Context context) {
        dataBaseHelper = new DatabaseHelper(context);
    }

    public int getActiveLocationID() {
        return activeLocationID;
    }

    public DatabaseHelper getDB() {
        return dataBaseHelper;
    }

    public Pos3D getDebugPos() {
        return debugPos;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public ArrayList<String> getProximityUUIDs() {
        return proximityUUIDs;
    }

    public File getRootDir() {
        return rootDir;
    }

    public int getScanIntervalInMsec() {
        return scanIntervalInMsec;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isUpdateTestDone() {
        return updateTestDone;
    }

    public void load() {
    }

    public void resetInstance() {
    }

    public void setActiveLocationID(int activeLocationID) {
        this.activeLocationID = activeLocationID;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setDebugPos(Pos3D debugPos) {
        this.debugPos = debugPos;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getProximityUUIDs.
     */
    public void setProximityUUIDs(ArrayList<String> proximityUUIDs) {
        this.proximityUUIDs = proximityUUIDs;
    }

    public void setRootDir(File rootDir) {
        this.rootDir = rootDir;
    }

    public void setScanIntervalInMsec(int scanIntervalInMsec) {
        this.scanIntervalInMsec = scanIntervalInMsec;
    }

    public void setUpdateTestDone(boolean updateTestDone) {
        this.updateTestDone = updateTestDone;
    }
}
