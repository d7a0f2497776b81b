/*
 * Base for the reference-point pool filters: each has a fixed name and turns a point list into a
 * filtered list.
 */
package com.calterix.android.locator.wifi.ref_point_pool_processor;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.wifi.Wifi_RefPoint;

import java.util.ArrayList;

/**
 * Function to filter the RefPointPool (e.g. remove all empty refpoints)
 */
abstract class Wifi_RefPointPoolFunction {
	private final String functionName;

	public Wifi_RefPointPoolFunction(String functionName)
	{
		this.functionName = functionName;
	}

	public String getFunctionName()
	{
		return functionName;
	}


	public abstract ArrayList<Wifi_RefPoint> apply(ArrayList<Wifi_RefPoint> refPoints, MacAddress[] availMacAdr);


	/**
	 * Resets state a filter keeps between apply calls; a stateless filter leaves it empty.
	 */
	public abstract void restart();
}
