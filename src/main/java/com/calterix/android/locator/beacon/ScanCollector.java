/*
 * Gathers BLE advertisement callbacks per MAC address until extractBeaconScan turns them into one
 * Beacon_Scan and empties both maps. onLeScan keeps the first name, tx power, minor and major seen
 * for an address, together with a running RSSI value. Extraction joins the two maps by address and
 * broadcasts the beacon count and entries. The TreeMaps keep addresses sorted, so entries enter
 * the scan in address order. All three methods hold the instance lock, so callbacks and extraction
 * cannot interleave.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.Utils;
import com.calterix.android.locator.base.AppContextHolder;

import java.util.Set;
import java.util.TreeMap;

/**
 * this is a class only intended for cumulation of scan results of a ble scan
 *
 */
class ScanCollector {
    private TreeMap<String, Integer> collectScans = new TreeMap<String, Integer>();
    private TreeMap<String, BeaconRawData> rawDataByMacAdr = new TreeMap<String, BeaconRawData>();

    public ScanCollector(){

    }
    public synchronized Beacon_Scan extractBeaconScan(){
        Beacon_Scan out = new Beacon_Scan();
        Set<String> rawScanKeySet = collectScans.keySet();
        for (String macAdr : rawScanKeySet){
            int rssiAccu = collectScans.get(macAdr);
            // Addresses that have an RSSI value but no raw data are skipped.
            if (!rawDataByMacAdr.containsKey(macAdr))
                continue;
            BeaconRawData data = rawDataByMacAdr.get(macAdr);
            BeaconInfo newEntry = new BeaconInfo(macAdr, rssiAccu, data.name, data.txPower, data.minor, data.major);
            out.addBeaconInfo(newEntry);
        }
        // reset map
        collectScans.clear();
        rawDataByMacAdr.clear();

        Utils.sendDeviceCountFoundBroadcastIntent(
                AppContextHolder.getInstance().getAppContext(),
                out.getBeaconInfos().length,
                out.getBeaconInfos());

        return out;
    }

    public synchronized void onLeScan(String address,  int rssi, String name, short raw_txPower, String minor, String major){
        try {
            if (!rawDataByMacAdr.containsKey(address)) {
                BeaconRawData data = new BeaconRawData(raw_txPower, name, minor, major);
                rawDataByMacAdr.put(address, data);
            }

            if (!collectScans.containsKey(address)){
                collectScans.put(address, rssi);
            } else {
                int rssiAccu = collectScans.get(address);
                // This is not a true mean: each new reading weighs half. For readings of -60, -70
                // and -80, the result is -65 and then -72, since integer division truncates toward
                // zero.
                rssiAccu = (rssi+rssiAccu)/2;
                collectScans.put(address, rssiAccu);
            }
        } catch(Exception ex) {
            // Any exception is swallowed, so a failing callback only drops that reading.
            ex.getMessage();
        }
    }

    public synchronized void reset(){
        rawDataByMacAdr.clear();
        collectScans.clear();
    }

}
