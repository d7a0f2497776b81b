/*
 * Background loop that chooses, about every 200 ms, which of the Wi-Fi, GPS and beacon providers
 * to use and publishes that provider's newest position. Each pass reads every provider's tact ID
 * and last timestamp. findSignalType drops sources that are absent or older than their timeout
 * and, when GPS competes with another source, decides by the shared GPS affinity. The chosen
 * position goes through a post-processor into World_PositionProvider. A shared instance runs from
 * start() until stop() clears the flag the loop checks.
 */
package com.calterix.android.locator.world;

import android.util.Log;

import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.base.LocationServiceManager;
import com.calterix.android.locator.beacon.Beacon_PositionProvider;
import com.calterix.android.locator.gps.Gps_Position;
import com.calterix.android.locator.gps.Gps_PositionProvider;
import com.calterix.android.locator.wifi.Wifi_PositionProvider;

import java.util.Date;
import java.util.UUID;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider;

public class World_PositionCalcThread implements Runnable
{
    /**
     * Return codes of findSignalType; they are separate from the PosSource_* constants of
     * World_Position.
     */
    private static final int USE_NONE = 0;
    private static final int USE_GPS = 1;
    private static final int USE_WIFI = 2;
    private static final int USE_BEACON = 3;

    private Thread threadLocPos = null;
    /**
     * Read by the loop at the top of every pass, so after stop() the loop ends once the current
     * pass is done.
     */
    private boolean doRun = false;

    private static World_PositionCalcThread instance = null;

    /**
     * Maximum age in ms before a source counts as absent: 30 s for Wi-Fi and beacons, 5 s for GPS.
     */
    private static int TIMEOUT_VALID_POSITION_WIFI    = 30 * 1000;
    private static int TIMEOUT_VALID_POSITION_GPS     =  5 * 1000;
    private static int TIMEOUT_VALID_POSITION_BEACON  = 30 * 1000;

    /**
     * @return USE_NONE / GPS / WIFI / BEACON depending on to be used sensor signal type
     */
    private int findSignalType(
                                int wifiTactID, long wifiTstamp,
                                int gpsTactID, long gpsTstamp,
                                int beaconTactID, long beaconTstamp
                             )
    {
        // no signal at all
        if (wifiTactID == 0 && gpsTactID == 0 && beaconTactID == 0)
            return USE_NONE;

        // A tact ID of zero means the provider has produced nothing yet.
        boolean hasWifi = wifiTactID != 0;
        boolean hasGPS = gpsTactID != 0;
        boolean hasBEACON = beaconTactID != 0;

        // All three ages are measured against this single reading, so one pass compares the
        // sources at the same moment.
        long nowTime_ms = TimeProvider.now();

        // A timestamp of zero is treated like a missing fix. Example: a GPS fix 6000 ms old
        // exceeds the 5000 ms limit and is dropped, while a Wi-Fi fix of the same age is kept.
        if (wifiTstamp == 0 || nowTime_ms-wifiTstamp > TIMEOUT_VALID_POSITION_WIFI) hasWifi = false;
        if (gpsTstamp == 0 || nowTime_ms-gpsTstamp > TIMEOUT_VALID_POSITION_GPS) hasGPS = false;
        if (beaconTstamp == 0 || nowTime_ms-beaconTstamp > TIMEOUT_VALID_POSITION_BEACON) hasBEACON = false;

        // signal from one or above
        double gpsAffinity = World_PositionProvider.getInstance().getGpsAffinity();
        // Stays USE_NONE when every source was dropped as stale.
        int result = USE_NONE;

        // Beacon outranks Wi-Fi. GPS wins a tie only when affinity is at least 0.5; with affinity
        // 0.3, a fresh beacon and a fresh GPS fix give USE_BEACON.
        if (hasBEACON && hasGPS)
        {
            if (gpsAffinity < 0.5)
                result = USE_BEACON; // use beacon if gps affinity is low
            else
                result = USE_GPS; // use gps if gps affinity is high
        }
        else if (hasWifi && hasGPS)
        {
            // Reached only when no fresh beacon competes with GPS.
            if (gpsAffinity < 0.5)
                result = USE_WIFI; // use WiFi if gps affinity is low
            else
                result = USE_GPS; // use gps if gps affinity is high
        }
        else if(hasBEACON) result = USE_BEACON;
        else if(hasWifi) result = USE_WIFI;
        else if(hasGPS) result = USE_GPS;

        return result;
    }

    public static World_PositionCalcThread getInstance()
    {
        if (instance == null) instance = new World_PositionCalcThread();
        return instance;
    }

    @Override
    public void run()
    {
        // Tact IDs last handled per source; a source is processed only when its ID differs, so an
        // unchanged fix is not published twice.
        int lastgpstactid = 0;
        int lastwifitactid = 0;
        int lastbeacontactid = 0;

        World_PositionProvider posProv = World_PositionProvider.getInstance();

        Wifi_PositionProvider wifiPosProv = Wifi_PositionProvider.getInstance();
        Gps_PositionProvider gpsPosProv = Gps_PositionProvider.getInstance();
        Beacon_PositionProvider beaconPosProv = Beacon_PositionProvider.getInstance();

        // One post-processor instance lives for the whole run.
        World_PositionPostProcessor posPostProcessor = new World_PositionPostProcessor();

        try
        {
            while (doRun)
            {
                try
                {
                    int wifitactid = wifiPosProv.getTactID();
                    int gpstactid = gpsPosProv.getTactID();
                    int beacontactid = beaconPosProv.getTactID();

                    long wifiTimeStamp_ms = wifiPosProv.getLastTimeStamp();
                    long gpsTimeStamp_ms = gpsPosProv.getLastTimeStamp();
                    long beaconTimeStamp_ms = beaconPosProv.getLastTimeStamp();

                    // Reads are not atomic across providers, so a provider may update between its
                    // tact ID and timestamp reads.
                    int signalType = findSignalType(
                            wifitactid, wifiTimeStamp_ms,
                            gpstactid, gpsTimeStamp_ms,
                            beacontactid, beaconTimeStamp_ms
                    );

                    switch (signalType)
                    {
                        case USE_GPS:
                            // Here the provider's GPS fix is converted into a World_Position
                            // tagged with the active location ID.
                            if (gpstactid != lastgpstactid) {
                                int locID = LocationServiceManager.getInstance().getActiveLocationID();

                                // position provided by gps
                                Gps_Position gpgpsPos = gpsPosProv.getGpsPosition();

                                // An all-zero building ID together with level 0.
                                UUID nullUUId = new UUID(0, 0);
                                // Quality starts at 0.5 and the timestamp is taken now, not from
                                // the GPS fix.
                                World_Position gpsPos = new World_Position(World_Position.PosSource_Gps, locID, gpgpsPos.x, gpgpsPos.y, 0, 0, nullUUId, gpgpsPos.orientationInDegree, new Date(), 0.5f, 0.5f);
                                gpsPos.posSource = World_Position.PosSource_Gps;
                                // The constructor has no accuracy parameter, so it is copied
                                // separately; levelQuality is then lowered from 0.5 to 0.
                                gpsPos.accuracyInMeters = gpgpsPos.accuracyInMeters;
                                gpsPos.levelQuality = 0;

                                posProv.setPosition(posPostProcessor.apply(gpsPos));
                                lastgpstactid = gpstactid;
                            }
                            break;

                        case USE_WIFI:
                            if (wifitactid != lastwifitactid) {
                                // position provided by WIFI
                                World_Position wifiPos = wifiPosProv.getWorldPos();
                                LocationServiceManager.getInstance().getActiveLocationID();

                                // A null position is skipped, yet its tact ID is still recorded
                                // below, so that update is not retried.
                                if (wifiPos != null) {
                                    posProv.setPosition(posPostProcessor.apply(wifiPos));
                                }
                                lastwifitactid = wifitactid;
                            }
                            break;


                        case USE_BEACON:
                            if (beacontactid != lastbeacontactid) {
                                // position provided by Beacon
                                World_Position beaconPos = beaconPosProv.getWorldPos();
                                // Same handling as the Wi-Fi case, using the beacon provider.
                                LocationServiceManager.getInstance().getActiveLocationID();

                                if (beaconPos != null) {
                                    posProv.setPosition(posPostProcessor.apply(beaconPos));
                                }
                                lastbeacontactid = beacontactid;
                            }
                            break;
                    }

                    // This pause sets the polling rate at about five passes per second.
                    Thread.sleep(200);
                }
                catch (Exception e)
                {
                    // Any failure in a pass is logged and the loop continues with the next pass.
                    e.getMessage();
                    try
                    {
                        Log.d("FEHLER", e.getMessage());
                    }
                    catch (Exception logException)
                    {
                        // a failing log call must not stop the loop
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Reached only for an exception thrown outside the inner try, which ends the loop.
            Log.d("FEHLER", e.getMessage());
        }
    }

    /**
     * Every call creates and starts a new thread; doRun is set before start so that the new
     * thread's first check sees true.
     */
    public synchronized void start()
    {
        threadLocPos = new Thread(this);
        if (GlobalDataLocator.getInstance().isDebug())
        {
            threadLocPos.setName("LocPositionCalc");
        }
        doRun = true;
        threadLocPos.start();
    }

    public synchronized void stop()
    {
        // Does not interrupt the thread; it stops after its current sleep and pass.
        doRun = false;
    }
}
