/*
 * Sends the BLE scan broadcasts whose action names are the constants on LocatorService, so that
 * any registered receiver gets scan events from the locator.
 */
package com.calterix.android.locator;

import android.content.Context;
import android.content.Intent;

import com.calterix.android.locator.beacon.BeaconInfo;

public class Utils 
{
	/**
	 * Extras are keyed "count" and "beacons"; receivers must read them under these exact names.
	 */
	public static void sendDeviceCountFoundBroadcastIntent(Context context, int count, BeaconInfo[] beaconInfos){
		Intent i = new Intent();
		 i.setAction(LocatorService.BLE_SCAN_DEVICE_COUNT);
		 i.putExtra("count", count); 
		 i.putExtra("beacons", beaconInfos);
		 context.sendBroadcast(i);
	}
	
	public static void sendScanIntervalSetTo(Context context, int duration){
		Intent i = new Intent();
		 i.setAction(LocatorService.BLE_SCAN_DURATION);
		 i.putExtra("duration", duration); 
		 context.sendBroadcast(i);
	}
	
	public static void sendScanStartedBroadcastIntent(Context context){
		Intent i = new Intent();
		 i.setAction(LocatorService.NEW_BLE_SCAN_STARTED);
		 context.sendBroadcast(i);
	}
}
