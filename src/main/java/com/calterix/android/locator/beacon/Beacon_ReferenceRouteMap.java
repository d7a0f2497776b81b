/*
 * Reads a set of reference routes from one stream and serves them by index. The record is a header
 * hash, a version that must be 1 or 2, the map uid, then a count followed by that many
 * Beacon_ReferenceRoute records, each built with this map's mapDir and locationID. The index
 * accessors return null or an empty string for a negative or too-large index and before any load.
 * createMacAdrRouteHelper hands the current route array to the helper, so it gives a complete
 * result only after deserialize succeeds.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import java.io.IOException;
import java.util.UUID;

/**
 * this is basically a list of reference routes
 *
 */
public class Beacon_ReferenceRouteMap implements ISerialize {
	public final int OBJ_HASH_ID = MathLocator.GetHash("BeaconReferenceRouteMap");

    public final short THIS_SERIALIZE_VERSION = 2;

    public final String mapDir;
    public final int locationID;

    private Beacon_ReferenceRoute[] routes;
    private Beacon_MacAdrRouteHelper macAdrRouteHelper;

    private UUID uid = new UUID(0,0);

	public Beacon_ReferenceRouteMap(final String mapDir, final int locationID) {
        this.mapDir = mapDir;
        this.locationID = locationID;
        routes = null;
        macAdrRouteHelper = new Beacon_MacAdrRouteHelper();
	}

    @Override
    public short getSerializeVersion() {
        return THIS_SERIALIZE_VERSION;
    }

    @Override
    public synchronized boolean serialize(final Serializer serializer) {
        return true;
    }
    @Override
    public synchronized boolean deserialize(final Deserializer deserializer) {
        try {
            // Cleared first, so a failed header or version check leaves routes null and
            // getRouteCount reports 0.
            this.routes = null;
            if (!deserializer.readAndTestObjectHashID(OBJ_HASH_ID))
                return false;
            // Unlike a single route's version, this one is checked, and only 1 and 2 are accepted.
            final short thisVersion = deserializer.readShort();
            if (thisVersion!=1 && thisVersion!=2)
                return false;
            this.uid = deserializer.readUUID();
            final int numRoutes = deserializer.readCount();
            // The array is allocated before any route is read, so a failure part way through
            // leaves an array of full length whose slots from the failed index onward are null.
            this.routes = new Beacon_ReferenceRoute[numRoutes];
            for (int i=0; i<numRoutes; i++) {
                Beacon_ReferenceRoute newRoute = new Beacon_ReferenceRoute(mapDir, locationID);
                // A route that fails to deserialize fails the whole map.
                if (!newRoute.deserialize(deserializer))
                    return false;
                this.routes[i] = newRoute;
            }
            return true;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * getRoute returns null when nothing is loaded or the index is outside 0 to length-1.
     */
    public synchronized Beacon_ReferenceRoute getRoute(final int inx) {
        if (routes==null || inx<0)
            return null;
        if (inx>=routes.length)
            return null;
        return routes[inx];
    }
    public synchronized int getRouteCount() {
        return routes==null?0:routes.length;
    }
    public synchronized String getRouteName(final int routeIndex) {
        if (routes==null || routeIndex<0)
            return "";
        if (routeIndex>=routes.length)
            return "";
        return routes[routeIndex].getRouteName();
    }
    /**
     * This is not synchronized and passes whatever array is current, which is null before a load.
     */
    public void createMacAdrRouteHelper() {
        macAdrRouteHelper.create(routes);
    }

    public int getLocationID() {
        return locationID;
    }

    public Beacon_MacAdrRouteHelper getMacAdrRouteHelper() {
        return macAdrRouteHelper;
    }

    public UUID getUid(){
        return uid;
    }

}
