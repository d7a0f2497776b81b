package com.calterix.android.locator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.calterix.android.locator.base.AppContextHolder;
import com.calterix.android.locator.base.DevelopInterface;
import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.base.LocationServiceManager;
import com.calterix.android.locator.base.proximity.CalibrationThread;
import com.calterix.android.locator.base.proximity.IReturnProximityUUID;

import java.util.ArrayList;
import java.util.Iterator;

/** Manages access to the location locator.
 */
public class LocationManager implements IReturnProximityUUID {
	

	/**
	 * Registration record for one listener; minTime, minDistance, nextFire and oldLocation are
	 * stored but not read by the delivery code.
	 */
	public class ListenerItem
    {
        public LocationListener listener;
        public long minTime = 0;
        public float minDistance = 0;
        public long nextFire; 

        public Location oldLocation;

		public Activity activity;

		private ListenerItem() {}
    };
    private volatile boolean doRun = true;
    /**
     * Polling loop of the update thread. It checks every 200 ms whether the locator has a new
     * position (tactID changed), delivers it, and keeps the service bound and locating while
     * listeners exist.
     */
    private Runnable updateRunnable = new Runnable()
    {
    	private int tactID = -1;
        public void run()
        {
            // Setting doRun here lets a thread started right after removeUpdates cleared the flag
            // run; an older thread ends because it is no longer the current update thread.
            doRun = true;            
            while (doRun && Thread.currentThread() == thread)
            {
                try
                {
                    Thread.sleep(200);

                    // tactID starts at -1 and the locator's starts at 0, so the first pass always
                    // delivers the current position, even the empty one.
                    int actTactID = locator.getTactID();
                    if (actTactID != tactID)
                    {                        
                        Location loc = locator.getLocation();
                        if (loc != null)
                        {
                            // Listeners get a clone, so they never hold the locator's stored
                            // instance or its extras.
                            loc = (Location) loc.clone();
                            if (loc != null)
                            {
                                fireNewLocation(loc);
                            }
                        }
                        tactID = actTactID;
                    }

                    // list is read here without the manager's lock.
                    int count = list.size();
                    if (count > 0)
                    {
                    	// Until the bind completes, each 200 ms pass retries doBind; after that it
                    	// keeps asking the service to locate.
                    	if (locator.isBindDone())
                    	{
                    		locator.startLocate(5);
                    	}
                    	else
                    	{
                    		locator.doBind();
                    	}
                    } 
                }
                catch (Exception ex)
                {
                }
            }
        }
    };
    
    
    private Location helpLocation;
    private LocationListener helpListener;
    private IReturnProximityUUID delegate;
    public Locator locator;    
	/**
	 * The -1 locationId is what gets stored under LOC_ID when none is given.
	 */
	private LocationManager(Context appContext, String apiKey)
	{
		this(appContext, apiKey, -1);
	}
	private LocationManager(Context appContext, String apiKey,	int locationId)
	{
		
        // The key and location id are saved in default shared preferences before the locator is
        // created.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putString("API_KEY", apiKey);
	    editor.putInt("LOC_ID", locationId);
	    editor.commit();
		
		// The manager is its own proximity UUID callback target for the calibration thread.
		this.delegate = this; 
		this.list = new ArrayList<ListenerItem>();
		AppContextHolder.getInstance().init(appContext);
		this.locator = new Locator(AppContextHolder.getInstance().getAppContext());
		this.thread = null;
		
		DevelopInterface.getInstance().setLocator(this.locator);
		
		// fetch the proximity UUIDs; they are delivered via returnProximityUUIDs
		(new CalibrationThread(apiKey, this.delegate)).start();		
	}
	
	/**
	 * Returns the last valid location received from the locator service.
	 * If no valid location has been received yet, an empty location is returned.
	 *
	 * @return the last valid location.
	 */
	public synchronized Location getLastKnownLocation() {
		return locator.getLastKnownLocation();
	}

    /** \brief Returns the current Service instance, reading the API-Key from the manifest.
     * 
     * \param appContext - The context of the calling application.
     */
    @Deprecated
    public static LocationManager getService(Context appContext)
    {
        // Returns "" when the manifest has no apiKey meta-data; that empty key is still passed on.
        String apiKey = readMetaData(appContext);
        // The singleton is created on first call only; later calls ignore the passed key and
        // location id. There is no locking, so concurrent first calls can each construct an
        // instance.
        if (instance == null)
        {
            instance = new LocationManager(appContext, apiKey);
        }
        return instance;
	}

	/** \brief Returns the current Service instance.
     * 
     * \param appContext - The context of the calling application.
     * \param apiKey - The API-Key of the application.
     */	
    public static LocationManager getService(Context appContext, String apiKey)
    {
        if (instance == null)
        {
            instance = new LocationManager(appContext, apiKey);
        }
        return instance;
	}
    
    public static LocationManager getService(Context appContext, String apiKey, int locationId)
    {
        if (LocationManager.instance == null)
        {
            LocationManager.instance = new LocationManager(appContext, apiKey, locationId);
        }
        return LocationManager.instance;
	}
    
    /** \brief Reads the API-Key From Android Manifest File
     * 
     * The Api-Key has to provided within the AndroidManifest.xml as meta-data of the Service-Element as follows.
     * Example:
     * <pre>
     * {@code
     * <service android:enabled="true" android:name="com.calterix.android.locator.LocatorService">
     * 	 <meta-data android:name="apiKey" android:value="XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX"/>
     * </service>	
     * }
     * </pre>
     * \param context - The context of the calling application.
     */
    private static String readMetaData(Context context)
    {        
        try
        {
            // Looks up LocatorService in the calling package; any failure, such as a missing
            // service entry or null metaData, falls through to "".
            ComponentName cn = new ComponentName(context.getPackageName(), LocatorService.class.getCanonicalName());
            ServiceInfo info = context.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
            Bundle bData = info.metaData;
            Object aPIKeyObject = bData.get("apiKey");
            if (aPIKeyObject instanceof String)
            {
            	return ((String)aPIKeyObject);
            }
        }
        catch (Exception ex)
        {
        }
        
        return "";
    }
	
    
	private static LocationManager instance = null;
	
	private ArrayList<ListenerItem> list;

	private volatile Thread thread;


    
    
    
    
    private synchronized void fireNewLocation(Location currLocation)
    {       
    	// helpLocation and helpListener are shared fields written while the lock is held; delivery
    	// is synchronized so they are not overwritten during a pass.
    	helpLocation = currLocation;
        Iterator<ListenerItem> it = new ArrayList<ListenerItem>(list).iterator();
        while(it.hasNext()) 
        {
        	ListenerItem cur = it.next();        	
        	fireNewLocation(cur, currLocation);
        }
        
    }
    /**
     * Delivery is dropped unless LocationServiceManager reports moving, checked at delivery time
     * on the target thread.
     */
    private synchronized void fireNewLocation(ListenerItem item, final Location currLocation)
    {        
        helpListener = item.listener;
        // keep this item's listener; the shared field may change before the UI thread runs
        final LocationListener listener = item.listener;
       
        final Activity activity = item.activity;
        // With an activity, the callback is posted to its UI thread and runs later; without one,
        // it runs synchronously on the update thread.
        if (activity != null)
        {
	        activity.runOnUiThread(new Runnable() {
	            public void run() {
	            	if (LocationServiceManager.getInstance().isMoving())
	            	{
	                	listener.onLocationChanged(currLocation);                   
	                }
	            }
	          });
        }
        else
        {
        	if (LocationServiceManager.getInstance().isMoving())
        	{
        		helpListener.onLocationChanged(currLocation);                   
            }
        }
    }
    
    /**
	 * Unregisters the listener. When no listener is left, the locator work is switched off
	 * and the update thread is stopped.
	 */
	public synchronized void removeUpdates(LocationListener listener)
	{
        // Only the first item whose listener equals the argument is removed; a null listener in
        // the list throws NullPointerException here.
        ListenerItem listenerToDelete = null;
        Iterator<ListenerItem> it = list.iterator();
        while(it.hasNext() && (listenerToDelete == null)) 
        {
        	ListenerItem cur = it.next();
            if (cur.listener.equals(listener))
            {
                listenerToDelete = cur;
            }
        }
        if (listenerToDelete != null)
        {
            list.remove(listenerToDelete);
        }
        int count = list.size();

        // With no listeners left, the service is told to stop work and the update thread is told
        // to end. The thread exits after its current sleep; it is not interrupted.
        if (count < 1)
        {
        	locator.serviceWorkOff();
        	if (thread != null)
            {                        	
                doRun = false;
                thread = null;
            }
        }
	}

	/**
	 * Removes an existing item for this listener without switching the service off, so
	 * re-registering replaces the old entry instead of adding a duplicate.
	 */
	private synchronized void removeUpdatesBeforeRequest(LocationListener listener)
	{
		ListenerItem listenerToDelete = null;

        Iterator<ListenerItem> it = list.iterator();
        while(it.hasNext() && (listenerToDelete == null)) 
        {
        	ListenerItem cur = it.next();
            if (cur.listener.equals(listener))
            {
                listenerToDelete = cur;
            }
        }
        if (listenerToDelete != null)
        {
        	list.remove(listenerToDelete);
        }
	}
	
	/**
	 * Registers the listener for location updates.
	 *
	 * @param activity - if set, updates are delivered on the UI thread of this activity.
	 * @param minTime - stored with the listener.
	 * @param minDistance - stored with the listener.
	 * @param listener - the listener that receives the location updates.
	 */
	public synchronized void requestLocationUpdates(Activity activity, long minTime, float minDistance, LocationListener listener)
	{
        // startLocate does nothing until the service is bound; the update thread keeps requesting
        // it afterwards.
        locator.startLocate(0);
		
        this.removeUpdatesBeforeRequest(listener);

        ListenerItem item = new ListenerItem();
        item.minTime = minTime;
        item.minDistance = minDistance;
        item.listener = listener;
		item.activity = activity;
        
        
        list.add(item);

        // A single update thread is shared by all listeners and started on the first registration
        // after a stop.
        if (thread == null)
        {
            thread = new Thread(this.updateRunnable);
            thread.start();
        }
        // Sent before the bind completes, this message is dropped, because it requires a bound
        // messenger.
        locator.serviceWorkOn();
   	}
	
	
	/**
	 * Passes the received proximity UUIDs to the GlobalDataLocator.
	 */
	@Override
	public void returnProximityUUIDs(ArrayList<String> list) {
		
		GlobalDataLocator.getInstance().setProximityUUIDs(list);
		
	}
}
