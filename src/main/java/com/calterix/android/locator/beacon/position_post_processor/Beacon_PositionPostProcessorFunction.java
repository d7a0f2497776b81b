/*
 * Base for post-processing steps: apply takes the ranked position list and returns the list the
 * next step receives, and restart lets a step drop state kept between calls.
 */
package com.calterix.android.locator.beacon.position_post_processor;

import com.calterix.android.locator.beacon.Beacon_Position;

import java.util.ArrayList;

abstract class Beacon_PositionPostProcessorFunction {

	private final String functionName;
	
	public Beacon_PositionPostProcessorFunction(final String functionName) {
		this.functionName = functionName;
	}
	
	abstract public  ArrayList<Beacon_Position> apply(ArrayList<Beacon_Position> function1Result);

	abstract public void restart();
	
	public String getFunctionName() {
		return functionName;
	}
	
}
