/*
 * Runs a background looper thread that starts and stops Bluetooth LE scanning on request and
 * filters the advertisements it receives. Messages posted to mHandler with what 1 start the scan
 * and 0 stop it, and mHandler exists only after run has prepared the looper. Each callback reads
 * UUID, major, minor and tx power from fixed offsets of the scan record, drops records whose UUID
 * is not in the configured list (an empty list accepts all) and hands the rest to a ScanCollector.
 * getScan extracts what the collector has gathered, while a disabled scan only resets the
 * collector.
 */
package com.calterix.android.locator.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calterix.android.locator.base.AppContextHolder;
import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.data.MacTools;

import java.util.ArrayList;

public class BeaconScanThread extends Thread implements BluetoothAdapter.LeScanCallback
{
	
	private static final String GENERIC_UUID_FORMAT = "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x";    	  
	
	public BluetoothManager mBluetoothManager;
	public BluetoothAdapter mBluetoothAdapter;
	private static boolean isScanning;
	/**
	 * Accumulates callback results between getScan calls and is reset when scanning is disabled.
	 */
	private ScanCollector actScanCollector = new ScanCollector();
	private boolean enableScan = true;

	private ArrayList<String> validUUIDs = null;
	
	public Handler mHandler;

	private static boolean newCalcProcess = true;
	
	public boolean on = false;
	
	public BeaconScanThread()
	{
		super("BeaconScanner");
		setDaemon(true);		
		mBluetoothManager = (BluetoothManager) AppContextHolder.getInstance().getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();							
	}		

	public void doHandleMessage(int what)
	{
		switch(what)
		{
			case 0:
			{	
				try
				{
					mBluetoothAdapter.stopLeScan(this);
				}
				catch(Exception e)
				{
					
				}
			}
			break;
			case 1:
			{
				try
				{								
					// Passing this registers onLeScan as the callback; stopLeScan is given the
					// same instance so the registration matches.
					mBluetoothAdapter.startLeScan(BeaconScanThread.this);					
				}
				catch(Exception e)
				{
					
				}
			}
			break;
		}
	}
	
	
	
	private boolean isValidUUID(String UUID) 
	{
		try 
			{ 
				// The list is loaded once; an empty list accepts every UUID, and any exception,
				// including one from a null list, yields false.
				if (validUUIDs == null) 
					validUUIDs = GlobalDataLocator.getInstance().getProximityUUIDs();
				
				if (validUUIDs.size() == 0) 
					return true;
				
				for (String compareUUID : validUUIDs) 
					if (UUID.equalsIgnoreCase(compareUUID)) 
						return true; 
			} 
		catch (Exception ex) { } 
		
		return false;
	}

	private String getUUID(byte[] scanRecord) 
	{
		// Bytes 9 to 24 become 16 lowercase hex pairs grouped 8-4-4-4-12.
		String uuid = String.format(GENERIC_UUID_FORMAT,
					scanRecord[9] & 0xFF,
					scanRecord[10] & 0xFF,
					scanRecord[11] & 0xFF,
					scanRecord[12] & 0xFF,
					scanRecord[13] & 0xFF,
					scanRecord[14] & 0xFF,
					scanRecord[15] & 0xFF,
					scanRecord[16] & 0xFF,
					scanRecord[17] & 0xFF,
					scanRecord[18] & 0xFF,
					scanRecord[19] & 0xFF,
					scanRecord[20] & 0xFF,
					scanRecord[21] & 0xFF,
					scanRecord[22] & 0xFF,
					scanRecord[23] & 0xFF,
					scanRecord[24] & 0xFF);
		
		return uuid;
	}

	public String getMajor(byte[] scanRecord)
	{
		// Big-endian 16-bit value: bytes 0x01 and 0x02 give 1*256+2 = 258, and the mask keeps
		// negative bytes unsigned.
		int major = (scanRecord[25]&0xFF) * 256 + (scanRecord[26]&0xFF) ;// Major
		return String.valueOf(major);	
	}

	public String getMinor(byte[] scanRecord)
	{
		int minor = (scanRecord[27]&0xFF) * 256 + (scanRecord[28]&0xFF) ;// Minor
		return String.valueOf(minor);
	}

	public synchronized Beacon_Scan getScan()
	{
		return this.actScanCollector.extractBeaconScan();
    }
	
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) 
	{ 
		if (!enableScan)
		{
			actScanCollector.reset();
			return;// ********** exit here
		}
		
		// A null result from MacTools skips the record.
		String uuid  = MacTools.getUUID(scanRecord);
		if (uuid==null)
			return; // ********** exit here

		int major = (scanRecord[25]&0xFF) * 256 + (scanRecord[26]&0xFF);// Major
		
		int minor = (scanRecord[27]&0xFF) * 256 + (scanRecord[28]&0xFF);// Minor
				
		if (!isValidUUID(uuid))
			return; // ********** exit here
		
		String deviceName = device.getName();
		
		byte txPower = scanRecord[29]; // calibrated Tx power in accordance to Apple'siBeacon specification
		String mac =""; 
		// With newCalcProcess set, the address handed on is computed from major, minor and UUID
		// instead of being the device's own address.
		if (newCalcProcess)
			mac = MacTools.getMacAdress(major,minor,uuid);
		else
			mac = device.getAddress();
		
		this.actScanCollector.onLeScan(mac, rssi, deviceName,txPower, String.valueOf(minor),String.valueOf(major));
	}
	 
	
	@Override
	public void run() 
	{
		// The looper must be prepared before the Handler is created, so that handleMessage, and
		// with it every start and stop, runs on this thread.
		Looper.prepare();
		
		mHandler = new Handler()
		{
			@Override
		    public void handleMessage(Message msg) 
			{
				int what = msg.what;
				doHandleMessage(what);
		    }
		};						
		Looper.loop();
		
	}
}
