/*
 * Indexes reference routes by the MAC addresses that their measurements contain, and caches the
 * reference points created from each route, keyed by route UID. create rebuilds the index from an
 * array of routes and passes the set of known MACs to the database for the active location.
 * loadNeededRoutesForScan creates points for the routes of the first indexed AP of a scan, with
 * APs sorted by quality from highest, and marks those routes as used.
 * getRefPointsOfNeededRoutesForScan then gathers the cached points of every route reachable from
 * any AP in the scan. refPointsByRoute is allocated only by reset, so create must run before any
 * points are added.
 */
package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.DatabaseHelper;
import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.base.MacAddress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public class Wifi_MacAdrRouteHelper {
	//this map contains each routes, having reference measurements for each MacAdr
	private TreeMap<MacAddress, ArrayList<Wifi_ReferenceRoute>> calibRoutesByMacAdr = null;
	//contain all routes, from which reference points are already loaded and stored:
	private TreeMap<UUID, Wifi_ReferenceRoute> usedRoutesInRefPoints;
	/**
	 * Reference points keyed by route UID; this stays null until create calls reset.
	 */
	private TreeMap<UUID, ArrayList<Wifi_RefPoint>> refPointsByRoute;
	
	
	
	public Wifi_MacAdrRouteHelper() {
		calibRoutesByMacAdr = null;
		usedRoutesInRefPoints = new TreeMap<UUID, Wifi_ReferenceRoute>();
	}

	
	/**
	 * reset and clear all lists
	 */
	private void reset() {
		// The maps are cleared rather than replaced, so a key set that getAllMacAdresses returned
		// earlier, being a live TreeMap view, empties as well.
		if(calibRoutesByMacAdr == null)
			calibRoutesByMacAdr = new TreeMap<MacAddress, ArrayList<Wifi_ReferenceRoute>>();
		else
			calibRoutesByMacAdr.clear();
		
		if(usedRoutesInRefPoints == null)
			usedRoutesInRefPoints = new TreeMap<UUID, Wifi_ReferenceRoute>();
		else
			usedRoutesInRefPoints.clear();
		
		if(refPointsByRoute == null)
			refPointsByRoute = new TreeMap<UUID, ArrayList<Wifi_RefPoint>>();
		else
			refPointsByRoute.clear();
	}

	/**
	 * Calls createRefPoints each time and replaces any list already stored under the same UID.
	 */
	public void addRefPointsOfRoute( Wifi_ReferenceRoute route ) {
		
		ArrayList<Wifi_RefPoint> refList = route.createRefPoints();
		refPointsByRoute.put( route.uid, refList);
		
	}
	
	public void create( Wifi_ReferenceRoute[] routes ) {
		reset();
		
		// With null routes all maps stay empty and the database update is skipped.
		if(routes == null)
			return;
		
		Wifi_MeasureRef measureRef;
		
		MacAddress[] macAdrStore;	//contains the MacAdr of the reference measurement
		
		//map contains all routes for a certain macAdr
		for( Wifi_ReferenceRoute route : routes ) {
			
			measureRef = route.getMeasure();
			
			// Routes without a measurement are not indexed under any MAC.
			if(measureRef != null) {
				macAdrStore = measureRef.getContainingAPs();
				
				// A route goes into the list of every MAC in its measurement, so a route with 3
				// APs appears in 3 lists.
				for(MacAddress macAdr : macAdrStore) {
					ArrayList<Wifi_ReferenceRoute> theRouteList = calibRoutesByMacAdr.get( macAdr );
					if(theRouteList == null) {
						theRouteList = new ArrayList<Wifi_ReferenceRoute>();
						calibRoutesByMacAdr.put(macAdr, theRouteList);
					}
					
					theRouteList.add( route );
				}
			}//end: !=null
		}//end: each route
		
		// A database failure is swallowed; the index built above still stands.
		try {
			DatabaseHelper database = GlobalDataLocator.getInstance().getDB();
			
			GlobalDataLocator globalData =GlobalDataLocator.getInstance();
			int locationId = globalData.getActiveLocationID();
			// The database is filled only for a positive active location ID.
			if(locationId>0)
				database.fillLocation(locationId, getAllMacAdresses());
		}
		catch (Exception e) {
			
		}
		
	}
	
	/**
	 * Returns a live key-set view of the index, and an empty one after invalidate rather than
	 * null.
	 */
	public Set<MacAddress> getAllMacAdresses() {
		if(calibRoutesByMacAdr == null)
			calibRoutesByMacAdr = new TreeMap<MacAddress, ArrayList<Wifi_ReferenceRoute>>();
		return calibRoutesByMacAdr.keySet();
	}
	
	public ArrayList<Wifi_RefPoint> getRefPointsOfNeededRoutesForScan( Wifi_Scan scan ) {
		ArrayList<Wifi_RefPoint> refPoints= new ArrayList<Wifi_RefPoint>();
		ArrayList<AccessPointInfo> accessPoints = scan.getSortedAccessPointInfosByQuality1MaxFirst();
		if(accessPoints==null)
			return refPoints;
		
		// The TreeSet removes routes shared by several APs and orders the routes by UUID.
		TreeSet<UUID> routeUUIDs = new TreeSet<UUID>();
		for( AccessPointInfo ap : accessPoints ) {
			MacAddress macAdr = ap.getMacAddress();
			
			if( !calibRoutesByMacAdr.containsKey( macAdr ) )
				continue;
			
			ArrayList<Wifi_ReferenceRoute> routesTmp = calibRoutesByMacAdr.get( macAdr );
			
			for( Wifi_ReferenceRoute route : routesTmp ) {
				UUID routeUID = route.uid;
				
				if( routeUUIDs.contains( routeUID ) )
					continue;
				else
					routeUUIDs.add( routeUID );
			}
		}//end: for each accessPoint
		
		ArrayList<Wifi_RefPoint> referenceList ;
		for( UUID routeUID : routeUUIDs ) {
			
			// Routes whose points were never created have no entry and are skipped, so the result
			// covers only routes that are already loaded.
			referenceList = refPointsByRoute.get( routeUID );
			if(referenceList==null)
				continue;
			
			refPoints.addAll( referenceList );
		}
		
		refPoints.size();
		
		return refPoints;
	}
	
	
	public boolean loadAllRoutes() {
		// Recreates the points of every route that is already marked as used; routes that were
		// never loaded stay absent, and the result is always true.
		Collection<Wifi_ReferenceRoute> collection = usedRoutesInRefPoints.values();
		for(Wifi_ReferenceRoute route : collection) {
			addRefPointsOfRoute(route);
		}
		
		return true;
	}

	public boolean loadNeededRoutesForScan( Wifi_Scan scan ) {
		ArrayList<AccessPointInfo> accessPoints = scan.getSortedAccessPointInfosByQuality1MaxFirst();

		if(accessPoints==null)
			return false;
		
		//loads the routes of the first known access point only
		for(AccessPointInfo ap : accessPoints) {
			MacAddress macAdr = ap.getMacAddress();
			
			if(!calibRoutesByMacAdr.containsKey(macAdr))
				continue;
			
			ArrayList<Wifi_ReferenceRoute> routesTmp = calibRoutesByMacAdr.get(macAdr);
			
			for( Wifi_ReferenceRoute route : routesTmp ) {

				// Routes already marked as used are skipped, so this method creates each route's
				// points only once.
				if(usedRoutesInRefPoints.containsKey(route.uid))
					continue;
				
				addRefPointsOfRoute( route );
				
				usedRoutesInRefPoints.put(route.uid, route);
				
			}
			// Returns true even when every route of that AP was already loaded.
			return true;
		}

		// Reached when no AP of the scan is in the index.
		return false;
	}
	
	public void invalidate() {
		// Only the MAC index is dropped; cached points and used routes are kept.
		calibRoutesByMacAdr = null;
	}

}
