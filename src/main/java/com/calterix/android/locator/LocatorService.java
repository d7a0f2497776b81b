package com.calterix.android.locator;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.calterix.android.locator.base.DebugHolder;
import com.calterix.android.locator.base.FileDirs;
import com.calterix.android.locator.base.GOinsideLocatorServiceInitializer;
import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.base.LocationServiceManager;
import com.calterix.android.locator.base.MyUrlCall;
import com.calterix.android.locator.base.XmlHelper;
import com.calterix.android.locator.beacon.Beacon_Scan;
import com.calterix.android.locator.math.Gps_Pos;
import com.calterix.android.locator.math.MapTileSystem;
import com.calterix.android.locator.wifi.Wifi_ActScanResultProvider;
import com.calterix.android.locator.wifi.Wifi_Scan;
import com.calterix.android.locator.wifi.Wifi_ScanResult;
import com.calterix.android.locator.world.World_Position;

import java.io.File;
import java.util.Date;

public final class LocatorService extends Service {

	
	//---------------------Broadcast intent keywords ----------------------------------------------------------
	/**The name of the intent sent for location updates*/
	public static final String NEW_LOCATION_AVAILABLE_ACTION="goinside.android.locator.LOCATION_RESULTS_AVAILABLE_ACTION";
	
	//---------------------new BLE SCAN STARTED ---------------------------------------------------------------
	/** Name of the Broadcasted Intent for new ble scan	*/
	public static final String NEW_BLE_SCAN_STARTED = "goinside.android.locator.NEW_BLE_SCAN_STARTED";
		
	/** Name of the Broadcasted Intent for the duration of the ble scan */
	public static final String BLE_SCAN_DURATION = "goinside.android.locator.BLE_SCAN_DURATION";
		
	/** Name of the Broadcasted Intent for the number of devices found by the ble scan */
	public static final String BLE_SCAN_DEVICE_COUNT = "goinside.android.locator.BLE_SCAN_DEVICE_COUNT";

	
	private int responseCounter = 0;
	private int testCounter=0;

	private Wifi_ActScanResultProvider theActScanResultProvider;
	
	private LocationServiceManager theLocationServiceManager;
	
	//metadata
	private String packageName = "";
	private String authority = "";
	private Thread thread;
	
	
	/**defines the own global data specific to LocatorService*/
	private void initServiceEnvironment(){
		GOinsideLocatorServiceInitializer.createGlobData(this);
		GlobalDataLocator gDL = GlobalDataLocator.getInstance();
        gDL.setActiveLocationID(-1);
        gDL.createLocationDatabase(this);
	}

	private void readMetaData()
	{
	    try {
	    	PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
	    	
	    	//get package name
	    	packageName = info.packageName;
	    	
	    	//get Provider authority
	    	authority = "";
	    	if (info.providers != null)
	    	{
		    	for (int i = 0; i < info.providers.length; i++)
		    	{
		    		if (info.providers[i].name.equalsIgnoreCase("com.calterix.android.locator.WalkItemsProvider"))
		    		{
		    			authority = info.providers[i].authority;
		    			break;
		    		}
		    	}
	    	}
	    	
	    	//get ignoreScreenOff
		    ComponentName cn = new ComponentName(getPackageName(), "com.calterix.android.locator.LocatorService");
		    ServiceInfo app = getPackageManager().getServiceInfo(cn, android.content.pm.PackageManager.GET_META_DATA);
		    Object o = app.metaData.get("ignoreScreenOff");
		    
		    if (o == null)
		    {
		    	LocationServiceManager.getInstance().setIgnoreScreenOff(false);
		    }
		    else if (o instanceof Boolean)
		    {
		    	Boolean b = (Boolean)o;
		    	LocationServiceManager.getInstance().setIgnoreScreenOff(b.booleanValue());
		    }
		    else
		    {    		    		
		    	LocationServiceManager.getInstance().setIgnoreScreenOff(false);
		    }
		    
		    //get ignoreGPS
		    o = app.metaData.get("ignoreGPS");
		    if (o == null)
		    {
		    	LocationServiceManager.getInstance().setIgnoreGPS(false);
		    }
		    else if (o instanceof Boolean)
		    {
		    	Boolean b = (Boolean)o;
		    	LocationServiceManager.getInstance().setIgnoreGPS(b.booleanValue());
		    }
		    else
		    {    		    		
		    	LocationServiceManager.getInstance().setIgnoreGPS(false);
		    }
		    
		    //get ignoreWIFI
		    o = app.metaData.get("ignoreWIFI");
		    if (o == null)
		    {
		    	LocationServiceManager.getInstance().setIgnoreWIFI(false);
		    }
		    else if (o instanceof Boolean)
		    {
		    	Boolean b = (Boolean)o;
		    	LocationServiceManager.getInstance().setIgnoreWIFI(b.booleanValue());
		    }
		    else
		    {    		    		
		    	LocationServiceManager.getInstance().setIgnoreWIFI(false);
		    }
		    
		    //get useBLE
		    o = app.metaData.get("useBLE");
		    if (o == null)
		    {
		    	LocationServiceManager.getInstance().setUseBLE(false);
		    }
		    else if (o instanceof Boolean)
		    {
		    	Boolean b = (Boolean)o;
		    	LocationServiceManager.getInstance().setUseBLE(b.booleanValue());
		    }
		    else
		    {    		    		
		    	LocationServiceManager.getInstance().setUseBLE(false);
		    }
		    
		    //get isDebug
		    o = app.metaData.get("isDebug");
		    if (o == null)
		    {
		    	GlobalDataLocator.getInstance().setDebug(false);
		    }
		    else if (o instanceof Boolean)
		    {
		    	Boolean b = (Boolean)o;
		    	GlobalDataLocator.getInstance().setDebug(b.booleanValue());
		    }
		    else
		    {    		    		
		    	GlobalDataLocator.getInstance().setDebug(false);
		    }
		    
		} catch (Exception e) {
		   e.getMessage();
		}
	}
	
	/**
	 * Handler of incoming messages from clients.
	 */
	public class IncomingHandler extends Handler {
		
	    @Override
	    public void handleMessage(Message msg) {

	    	LocationServiceManager theLocationServiceManager = LocationServiceManager.getInstance();
	    	
	    			
	        switch (msg.what) {
	        
	        case 5: { // register test timer
	        	testCounter++;						
	        	break;				
	        }
	        
	        case 3: { // trigger wifi
	        	Bundle extras = msg.getData();
	    		int trigger_duration = extras.getInt("PAR_WIFI_TRIGGER_DURATION");
	    		theLocationServiceManager.triggerWifi(trigger_duration);
	    		break;				
	        } 

	        case 4: { // switch to location
	        	
	        	Bundle extras = msg.getData();
	    		int location_id = extras.getInt("PAR_LOCATION_ID");
	        	
	        	theLocationServiceManager.switchToLocation(location_id);
	        	break;				
	        } 
	        
	        case 1: { // get position
	        	responseCounter++;

	        	World_Position actPosition = theLocationServiceManager.getPosition();
	        	if (actPosition == null)
	        	{
	        		actPosition = new World_Position(0.0, 0.0);
	        		actPosition.timestamp = new Date(0);
	        	}
	        	Gps_Pos wgsPos = MapTileSystem.cartesianPosToLatLong(actPosition.x, actPosition.y);

				// Create Message to send back to Bindingclient
	        	Message msgAnswer = new Message();
	        	
				/* put data into the Message */
				Bundle answer = new Bundle();
				answer.putDouble("PAR_LATITUDE", wgsPos.latitude);
				answer.putDouble("PAR_LONGITUDE", wgsPos.longitude);
				answer.putInt("PAR_LEVEL", actPosition.level);
				answer.putDouble("PAR_ORIENTATION", actPosition.orientationInDegree);
				answer.putFloat("PAR_ACCURACY", actPosition.accuracyInMeters);
				answer.putInt("PAR_SOURCE_KIND", actPosition.posSource);
				answer.putLong("PAR_TIME_STAMP", actPosition.timestamp.getTime());
				answer.putFloat("PAR_QUALITY", actPosition.quality);
				answer.putFloat("PAR_LEVEL_QUALITY", actPosition.levelQuality);
				answer.putInt("PAR_LOCATION_ID", actPosition.locationID);
				
				String xmlMeasure = XmlHelper.createMeasureXml();
				answer.putString("PAR_RAW_DATA", xmlMeasure);

				msgAnswer.setData(answer);
				msgAnswer.what = 1;
				Messenger mClient = msg.replyTo;
				if (mClient != null)
				{
					try {
						mClient.send(msgAnswer);
					} catch (RemoteException e) {
						//the client is no longer reachable, drop the answer
					}
				}
	    		break;				
	        } 	      

	        case 15: { // get raw measure data

	        	String xmlMeasure = XmlHelper.createMeasureXml();

	        	// Create Message to send back to Bindingclient
	        	Message msgExtVer= new Message();
				/* put data into the Message */
				Bundle answer = new Bundle();
				
				answer.putString("PAR_RAW_DATA", xmlMeasure);
				
				msgExtVer.setData(answer);
				msgExtVer.what = 15;
				Messenger mClient = msg.replyTo;
				if (mClient!=null)
				{
					try 
					{
						mClient.send(msgExtVer);
					} 
					catch (RemoteException e) 
					{
						//the client is no longer reachable, drop the answer
					}
				}
	    		break;				
	        }

	        case 103: { // create virtual walk from recorder
	
	        	responseCounter++;

	        	String xmlSimuWalkItems = theLocationServiceManager.createVirtualWalkFromRecorder();
				
	        	// Create Message to send back to Bindingclient
	        	Message msgExtVer= new Message();
				/* put data into the Message */
				Bundle answer = new Bundle();
				
				answer.putString("PAR_CREATE_VIRTUAL_WALK_FROM_RECORDER", xmlSimuWalkItems);
				
				msgExtVer.setData(answer);
				msgExtVer.what = 103;
				Messenger mClient = msg.replyTo;
				if (mClient!=null)
				{
					try 
					{
						mClient.send(msgExtVer);
					} 
					catch (RemoteException e) 
					{
						//the client is no longer reachable, drop the answer
					}
				}
	    		break;				
	        }
	        
	        case 101: { // get wifi scan list
	        			
	        	
	        	Wifi_Scan wifiScan = DebugHolder.getInstance().getWifiScan().getScanAfterAP();

	        	String[] apListFormated;
	        	if (wifiScan != null)
	        	{
	        		apListFormated = wifiScan.scanListToString();
	        	}
	        	else
	        	{
	        		apListFormated = new String[0]; 
	        	}
	        	
	        	// Create Message to send back to Bindingclient
	        	Message msgExtVer= new Message();
				/* put data into the Message */
				Bundle answer = new Bundle();
				
				answer.putStringArray("PAR_WIFI_SCAN_LIST", apListFormated);
				
				msgExtVer.setData(answer);
				msgExtVer.what = 101;
				Messenger mClient = msg.replyTo;
				if (mClient!=null)
				{
					try 
					{
						mClient.send(msgExtVer);
					} 
					catch (RemoteException e) 
					{
						//the client is no longer reachable, drop the answer
					}
			    }
	    		break;				
	        }

	        case 104: { // get beacon scan list
	        			
	        	
	        	Beacon_Scan beaconScan = DebugHolder.getInstance().getBeaconScan().getScan();

	        	String[] majorMinorListFormated;
	        	if (beaconScan != null)
	        	{
	        		majorMinorListFormated = beaconScan.scanListToString();
	        	}
	        	else
	        	{
	        		majorMinorListFormated = new String[0]; 
	        	}
	        	
	        	// Create Message to send back to Bindingclient
	        	Message msgExtVer= new Message();
				/* put data into the Message */
				Bundle answer = new Bundle();
				
				answer.putStringArray("PAR_BEACON_SCAN_LIST", majorMinorListFormated);
				
				msgExtVer.setData(answer);
				msgExtVer.what = 104;
				Messenger mClient = msg.replyTo;
				if (mClient!=null)
				{
					try 
					{
						mClient.send(msgExtVer);
					} 
					catch (RemoteException e) 
					{
						//the client is no longer reachable, drop the answer
					}
			    }
	    		break;				
	        }
	        
	        case 100: { // get wifi actual scan results list

	        	//get new data
	        	theActScanResultProvider = Wifi_ActScanResultProvider.getInstance();
	        	
	        	Wifi_ScanResult actScanResult = theActScanResultProvider.getActScanResult();
	        
	        	
	        	
	        	String[] apListFormated;
	        	if (actScanResult != null)
	        	{
	        		apListFormated = actScanResult.getScan().scanListToString();
	        	}
	        	else
	        	{
	        		apListFormated = new String[0];
	        	}
	        	
	        	// Create Message to send back to Bindingclient
	        	Message msgExtVer= new Message();
				/* put data into the Message */
				Bundle answer = new Bundle();
				
				answer.putStringArray("PAR_WIFI_SCAN_LIST", apListFormated);
				msgExtVer.setData(answer);
				msgExtVer.what = 100;
				Messenger mClient = msg.replyTo;
				if (mClient!=null)
				{
					try 
					{
						mClient.send(msgExtVer);
					} 
					catch (RemoteException e) 
					{
						//the client is no longer reachable, drop the answer
					}
				}
	    		break;				
	        }

	        case 12: { // get info about the last wifi scan

	        	if (theActScanResultProvider == null)
	        	{
	        		theActScanResultProvider = Wifi_ActScanResultProvider.getInstance();
	        	}

	        	long aliveCount = theActScanResultProvider.getAliveCount();
	        	long timeStampLastScan = theActScanResultProvider.getTimeStampLastScan();
	        	theActScanResultProvider.isWifiEnabled();

	        	// Create Message to send back to Bindingclient
	        	Message msgExtVer= new Message();
				/* put data into the Message */
				Bundle answer = new Bundle();
				
				answer.putLong("PAR_WIFI_LAST_WIFI_SCAN_ALIVE", aliveCount);
				answer.putLong("PAR_WIFI_LAST_WIFI_SCAN_TIMESTAMP", timeStampLastScan);
				msgExtVer.setData(answer);
				msgExtVer.what = 12;
				Messenger mClient = msg.replyTo;
				if (mClient!=null)
				{
					try 
					{
						mClient.send(msgExtVer);
					} 
					catch (RemoteException e) 
					{
						//the client is no longer reachable, drop the answer
					}
				}
	    		break;				
	        }
	        	        	        	        
	        case 13: { // force broadcaster refresh
	        	
	        	theLocationServiceManager.setBroadcasterRefreshFlag();
	
	        	break;				
	        } 

	        case 11: { // stop server walk
	        
	        	theLocationServiceManager.stopServerWalk();
	        	
	        	break;				
	        } 

	        case 10: { // start server walk
	        	
	        	theLocationServiceManager.startWalkSimulation();
	      	
	        	break;				
	        }

	        case 201: { // exit
	        	theLocationServiceManager.exit(getParent());
	        	break;				
	        } 

	        case 200: { // init
	        	theLocationServiceManager.init(getParent());
	        	break;				
	        }	

	        default:
	            super.handleMessage(msg);
	        }
	    }
	}

	
	/**
	 * Target we publish for clients to send messages to IncomingHandler.
	 */
	public final Messenger mMessenger = new Messenger(new IncomingHandler());
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		//read meta data
		readMetaData();
		
		initServiceEnvironment();
		
		theLocationServiceManager = LocationServiceManager.getInstance();
		
		//get the API key from shared preferences
    	SharedPreferences prefs = getSharedPreferences("API_KEY", MODE_PRIVATE);
    	String restoredText = prefs.getString("API_KEY", null);
		theLocationServiceManager.setApiKey(restoredText);
		
		theLocationServiceManager.startWebServiceGetBLEScanInterval();
		theLocationServiceManager.init(this);
		
		//add FileDirs
		File rootDir = this.getFilesDir();
		FileDirs.getInstance().setRootDir(rootDir);
		theLocationServiceManager.setRootDir(rootDir);
		
		if (thread == null)
		{
			
			thread = new Thread(new Runnable() 
			{
				@Override
				public void run()
				{
					//Register data provider to server						
					String url = "http://registry.example/RegisterContentProvider.aspx"
							+"?package="
							+ packageName
							+"&provider="
							+ authority;
					
					new MyUrlCall().doCall(url);

				}
			});
			thread.start();
		}
	}

	/**
	 * When binding to the service, we return an interface to our messenger
	 * for sending messages to the service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
	    return mMessenger.getBinder();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		//clean up locationService
		if (theLocationServiceManager != null)
		{
			theLocationServiceManager.exit(this);
		}
		theLocationServiceManager = null;
	}
	
	private Context getParent() {
		return this;
	}

}
