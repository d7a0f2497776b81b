package com.calterix.android.locator.wifi.ref_point_pool_processor;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.wifi.Wifi_Position;
import com.calterix.android.locator.wifi.Wifi_PositionProvider;
import com.calterix.android.locator.wifi.Wifi_RefPoint;

import java.util.ArrayList;
import java.util.Date;

/**
 * Removes all refpoints wich are out of the given radius around the last exact position.
 * Widens the radius with the time since the last hit if no refpoint is inside it.
 */
class Wifi_FunctionRemoveEuclidDistance extends Wifi_RefPointPoolFunction {

	/**
	 * Base radius in map units; the filter compares squared distances, so no square root is taken.
	 */
	private float indoorTolerance = 60f;
	private float dynamicIndoorTolerance = indoorTolerance;
	private int resetTimeout = 20;
	/**
	 * Zero until the first hit, so the first miss measures the time since the epoch and widens the
	 * radius by a huge factor.
	 */
	private long timestampCutAllInSec = 0;

	public int removeAllCounter = 0;

	public Wifi_FunctionRemoveEuclidDistance()
	{
		super("RemoveEuclidDistance");
	}

	@Override
	public ArrayList<Wifi_RefPoint> apply(
			ArrayList<Wifi_RefPoint> refPoints,
			MacAddress[] availMacAdr) {
		long actTimeInSec = ((new Date()).getTime() / 1000);
		long timeSinceRemoveAll = actTimeInSec - timestampCutAllInSec;

		//is old position exists?
		Wifi_Position wfPosition = Wifi_PositionProvider.getInstance().getWifiOldPosition();
		if (wfPosition == null){
			// Without a previous position there is no centre, so the pool passes through
			// unfiltered and the tolerance is not touched.
			return refPoints; // we cant do this
		}
		ArrayList<Wifi_RefPoint> ret = new ArrayList<Wifi_RefPoint>();

		// calc tolerance thold
		float euclidThold = dynamicIndoorTolerance*dynamicIndoorTolerance;

		// remove all wich are out of the radius
		for (Wifi_RefPoint refPt : refPoints)
		{
			float xH =  refPt.x - wfPosition.getX();
			float yH =  refPt.y - wfPosition.getY();
			if((yH*yH + xH*xH) < euclidThold){
				// is inside the tolerance, add
				ret.add(refPt);
			}
		}
		// A hit stores the time and resets the radius; a miss widens it only for the next call, so
		// this call still returns an empty list.
		if(ret.size() > 0){
			timestampCutAllInSec = actTimeInSec;
			// reset the thold to default
			dynamicIndoorTolerance = indoorTolerance;
		}else{
			corrTolerance(timeSinceRemoveAll);
		}
		return ret;
	}


	public void setIndoorTolerance(float value)
	{
		indoorTolerance = value;
		dynamicIndoorTolerance = value;
	}

	private void corrTolerance(long timeSinceRemoveAll){
		// extend the tolerance radius with the time since the last hit
		dynamicIndoorTolerance = ((float) timeSinceRemoveAll / resetTimeout * 10 + 1) * indoorTolerance;
	}

	@Override
	public void restart() {
		// Only the timestamp is reset; a widened radius stays until the next hit.
		timestampCutAllInSec = 0;
	}

	public void setResetTimeout (int second) {
		this.resetTimeout = second;
	}
}
