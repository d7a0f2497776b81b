package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import java.io.IOException;
import java.util.UUID;

/**
 * 
 *  Map with calibration data for wifi fingerprinting.
 *
 */
public class Wifi_ReferenceRouteMap implements ISerialize
{
    /**
     * Container for all calibration routes of one location, loaded from a stream; serialize writes
     * nothing.
     */
    public final int 				OBJ_HASH_ID =  MathLocator.GetHash("WifiReferenceRouteMap") ;
    public final short 				THIS_SERIALIZE_VERSION = 2;


    // Member variables
    public final int 				locationID;
    private UUID 					uid = new UUID(0,0);
	public final String 			mapDir;
	
	private Wifi_ReferenceRoute[]	routes;
    private Wifi_MacAdrRouteHelper	macAdrRouteHelper;

    
    
    /**
     * Creates a new instance of ReferenceRouteMap for use within the client.
     *
     * @param mapDir_ The map directory
     * @param locationID_ The location id
     */
    public Wifi_ReferenceRouteMap(String mapDir_, int locationID_)
    {
        this.mapDir = mapDir_;
        locationID = locationID_;

        routes = null;
        macAdrRouteHelper = new Wifi_MacAdrRouteHelper();
    } 
    
    
    
	@Override
	public synchronized boolean deserialize(Deserializer deserializer_) 
	{
		try
		{
            boolean result;

            // Cleared first so that a failed read reports zero routes rather than stale ones.
            this.routes = null;

            //Check if we can read this object
            if ( deserializer_.readAndTestObjectHashID( OBJ_HASH_ID ) )
            {
                // check if we can accept the version number
                short readVersion = deserializer_.readShort();

                // Versions 1 and 2 share the same layout here, so both are accepted.
                if ( ( readVersion == 1 )||( readVersion == 2 ) )
                {
                    result = true;

                    // read the uid
                    this.uid = deserializer_.readUUID();
                    

                    // read the routes
                    int amountRoutes = deserializer_.readCount();

                    //Alloc array of that amount of routes
                    this.routes = new Wifi_ReferenceRoute[amountRoutes];

                    for ( int i = 0; i < amountRoutes; i++ )
                    {
                        // read the route
                    	Wifi_ReferenceRoute newReferenceRoute = new Wifi_ReferenceRoute(this.mapDir, this.locationID );
                        // The route's own result is ignored; a route that fails to read is still
                        // stored, and the stream may be out of step for the next one.
                        newReferenceRoute.deserialize(deserializer_);

                        this.routes[i] = newReferenceRoute;
                    } // for amountRoutes
                } 
                else
                {
                    result = false;
                } // if version is ok

            } 
            else // object hash id did not match
            {
                result = false;
            }

            return result;
        } 
		catch (IOException e) 
		{
			 return false;
		}
	}

	public synchronized Wifi_ReferenceRoute getRoute(int index) 
	{
		if( this.routes != null && index >=0 && index < this.routes.length)
		{
			return this.routes[ index ];
		}
		
		return null;
	}
	
	
	/** How many routes do we have within this map?
	 * 
	 * @return
	 */
	public synchronized  int getRouteCount()
	{
		if( this.routes == null )
		{
			return 0;
		}
		else
		{
			return this.routes.length;
		}
	}
	
	public synchronized String getRouteName(int index)
	{
		if( this.routes != null && index >= 0 && index < this.routes.length )
		{
			return this.routes[index].getRouteName();
		}
		
		// An out-of-range index yields an empty string rather than null, unlike getRoute.
		return "";
	}

	
	/**
	 * Must run after deserialize; before that routes is null.
	 */
	public void createMacAdrRouteHelper() 
	{
		this.macAdrRouteHelper.create(this.routes);
	}

	public int getLocationID() {
		return locationID;
	}	
		
	public Wifi_MacAdrRouteHelper getMacAdrRouteHelper() {
		return macAdrRouteHelper;
	}

	@Override
	public short getSerializeVersion() {
		return this.THIS_SERIALIZE_VERSION;
	}

	public UUID getUid() 
	{
		return uid;
	}




	@Override
	public synchronized boolean serialize(Serializer serializer_)
	{
		// Nothing is written yet success is reported.
		return true;

	}

	

}
