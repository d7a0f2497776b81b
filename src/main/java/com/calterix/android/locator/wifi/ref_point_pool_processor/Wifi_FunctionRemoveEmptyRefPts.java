/*
 * Filter step for the reference-point pool that drops every reference point whose reference scan
 * lists no access points, keeping the rest in their input order.
 */
package com.calterix.android.locator.wifi.ref_point_pool_processor;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.wifi.Wifi_RefPoint;

import java.util.ArrayList;

/**
 * Remove all empty reference points.
 */
class Wifi_FunctionRemoveEmptyRefPts extends Wifi_RefPointPoolFunction{

	public Wifi_FunctionRemoveEmptyRefPts() {
		super("RemoveEmptyRefPts");
	}


	@Override
	public ArrayList<Wifi_RefPoint> apply(
			ArrayList<Wifi_RefPoint> refPoints,
			MacAddress[] availMacAdr) {
		ArrayList<Wifi_RefPoint> ret = new ArrayList<Wifi_RefPoint>();
		for (Wifi_RefPoint refPt : refPoints)
		{
			// Only the size counts: one access point with any MAC keeps the point, and availMacAdr
			// is not consulted.
			if(refPt.getRefScan().getAccessPointInfoByMacAdr().size() == 0)
				continue;
			ret.add(refPt);
		}
		return ret;
	}


	@Override
	public void restart() {
		// nothing

	}

}
