/*
 * Indexes reference routes by the beacon MACs their measurements contain, then loads reference
 * points for the routes that the beacons of a scan touch. create rebuilds the MAC-to-routes index
 * and reports the MAC set of the active location to the database. Reference points are cached per
 * route UID, and loadNeededRoutesForScan adds routes lazily and records them so loadAllRoutes can
 * rebuild their points. create must run before the scan-based methods, since it is where the maps
 * are first built, and invalidate drops the MAC index.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.DatabaseHelper;
import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.base.MacAddress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public class Beacon_MacAdrRouteHelper 
{
	/**
	 * For each MAC, the routes whose measurement lists that beacon; a route appears once for each
	 * time it is listed.
	 */
	private TreeMap<MacAddress, ArrayList<Beacon_ReferenceRoute> > calibRoutesByMacAdr = null;  //[mac adresse]->[routes containing the beacon]
	private TreeMap<UUID, ArrayList<Beacon_RefPoint> > refPointsByRoute;
	/**
	 * Routes whose points loadNeededRoutesForScan has already loaded, keyed by route UID, so each
	 * one is loaded only once.
	 */
	private TreeMap<UUID, Beacon_ReferenceRoute> usedRoutesInRefPoints = new TreeMap<UUID, Beacon_ReferenceRoute>();
	
	private void reset() 
	{
		// Existing maps are cleared and reused, so create always starts from an empty index.
		if (this.calibRoutesByMacAdr == null)
			this.calibRoutesByMacAdr = new TreeMap<MacAddress, ArrayList<Beacon_ReferenceRoute>>();
		else
			this.calibRoutesByMacAdr.clear();
		
		if (this.usedRoutesInRefPoints == null)
			this.usedRoutesInRefPoints = new TreeMap<UUID, Beacon_ReferenceRoute>();
		else
			this.usedRoutesInRefPoints.clear();
		
		if (this.refPointsByRoute == null)
			this.refPointsByRoute  = new TreeMap<UUID, ArrayList<Beacon_RefPoint>>();
		else
			this.refPointsByRoute.clear();
	}

	public void addRefPointsOfRoute(Beacon_ReferenceRoute pointsToAdd) 
	{
		ArrayList<Beacon_RefPoint> refPoints = pointsToAdd.createRefPoints();
		// Replaces any earlier points for the same route UID; refPointsByRoute must already exist,
		// which reset ensures.
		this.refPointsByRoute.put(pointsToAdd.uid, refPoints);
	}

	public void create(Beacon_ReferenceRoute[] routes)	                                        
	{
		reset();

		if (routes == null)
			return;


		for (Beacon_ReferenceRoute route : routes)	
		{
			Beacon_MeasureRef measure = route.getMeasure();
			// A route without measurement data cannot be matched to any beacon and is skipped.
			if (measure == null)
				continue;
			
			MacAddress[] beaconadressesOfRoute = measure.getContainingBeacons();
			for (MacAddress sbeaconadressesOfRouteValue : beaconadressesOfRoute)
			{
				MacAddress beaconMacName = sbeaconadressesOfRouteValue;

				ArrayList<Beacon_ReferenceRoute> routelistByMacAdr = this.calibRoutesByMacAdr.get(beaconMacName);

				if (routelistByMacAdr == null)
				{
					 routelistByMacAdr = new ArrayList<Beacon_ReferenceRoute>();
					 this.calibRoutesByMacAdr.put(beaconMacName, routelistByMacAdr);					
				}
				routelistByMacAdr.add(route);
			}			
		}
		try {			
			DatabaseHelper db = GlobalDataLocator.getInstance().getDB();
			int loc = GlobalDataLocator.getInstance().getActiveLocationID();
			// Only a positive active location ID is reported, and a failure in the database step
			// is ignored, leaving the index built.
			if (loc>0)
			{
				db.fillLocation(loc, getAllMacAdresses());
			}
		}catch (Exception e) {
		}
	
	}

	public Set<MacAddress> getAllMacAdresses() 
	{
		if (this.calibRoutesByMacAdr==null)
			calibRoutesByMacAdr = new TreeMap<MacAddress, ArrayList<Beacon_ReferenceRoute>>();
		
		// The key set is a live view of the map, so a later create changes what holders of it see.
		return calibRoutesByMacAdr.keySet();
	}

	public ArrayList<Beacon_RefPoint> getRefPointsOfNeededRoutesForScan(Beacon_Scan actScan)
	{                                        
		ArrayList<Beacon_RefPoint> result = new ArrayList<Beacon_RefPoint>();
		
		ArrayList<BeaconInfo> beaconInfos = actScan.getSortedBeaconInfosByRSSIMaxFirst();
		if (beaconInfos==null)
			return result; //no access points  ******* exit early here		
		
		//select routes by occuring in scan
		TreeSet<UUID> neededRouteUIDs = new TreeSet<UUID>();
		// The sorted set holds each route once, in UUID order, even when several scanned beacons
		// share it; if beacons A and B both lie on route R, R's points are added a single time.
		for (BeaconInfo beaconInfo : beaconInfos)
		{			
			MacAddress beaconadressScan = beaconInfo.getMacAddress();
			if (!this.calibRoutesByMacAdr.containsKey(beaconadressScan))
				continue; //beacon is not used in calib routes					
			
			ArrayList<Beacon_ReferenceRoute> routesWithContainedBeacon = this.calibRoutesByMacAdr.get(beaconadressScan);
			for (Beacon_ReferenceRoute route : routesWithContainedBeacon)
			{
				UUID uid = route.uid;
				if (neededRouteUIDs.contains(uid))
					continue; //already contained
				neededRouteUIDs.add(uid);
			}
		}
				
		for (UUID uid :neededRouteUIDs)
		{
			// Routes that have no cached points are skipped, so only points stored by
			// addRefPointsOfRoute come back.
			ArrayList<Beacon_RefPoint> refPointsOfRoute  = this.refPointsByRoute.get(uid);
			if (refPointsOfRoute==null)
				continue;
			result.addAll(refPointsOfRoute);
		}
		
		result.size();
		return result;
	}

	public boolean loadAllRoutes()
	{
		// Rebuilds the points of every route recorded by loadNeededRoutesForScan and always
		// returns true.
		Collection<Beacon_ReferenceRoute> routes = this.usedRoutesInRefPoints.values();
		for (Beacon_ReferenceRoute routeToAdd : routes)
		{        	
        	addRefPointsOfRoute(routeToAdd);                		  		        	
		}
		return true;
	}
	
	// nur auf basis der anhand des scanbaren zugänglichen referenzrouten					
	public boolean loadNeededRoutesForScan(Beacon_Scan actScan)
	{
		// Only the first scanned beacon found in the index, which is the strongest because the
		// list is sorted by RSSI, has its routes loaded, and the method then returns true; it
		// returns false if no scanned beacon is indexed.
		ArrayList<BeaconInfo> beaconInfos = actScan.getSortedBeaconInfosByRSSIMaxFirst();
		if (beaconInfos==null)
			return false; //no access points  exit normal ******* exit early here		
		
		//select routes by occuring in scan
		for (BeaconInfo beaconInfo : beaconInfos)
		{			
			MacAddress beaconadressScan = beaconInfo.getMacAddress();
			if (!this.calibRoutesByMacAdr.containsKey(beaconadressScan))
				continue; //beacon is not used in calib routes					
			
			ArrayList<Beacon_ReferenceRoute> routesWithContainedBeacon = this.calibRoutesByMacAdr.get(beaconadressScan);
			for (Beacon_ReferenceRoute route : routesWithContainedBeacon)
			{
				if (this.usedRoutesInRefPoints.containsKey(route.uid))
					continue; //already contained
				
				addRefPointsOfRoute(route);
        		this.usedRoutesInRefPoints.put(route.uid,route);				
			}
			return true;
		}
		return false;			
	}
	
	public void invalidate()
	{		
		// Afterwards getAllMacAdresses recreates the map empty, while create rebuilds it in full.
		this.calibRoutesByMacAdr = null;
	}
}
