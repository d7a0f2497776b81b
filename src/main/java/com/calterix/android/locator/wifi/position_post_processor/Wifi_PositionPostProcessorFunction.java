/*
 * Defines the step contract shared by every post-processing function: apply maps a list of
 * positions to a list, and restart clears whatever history the step keeps. The name is only stored
 * for getFunctionName.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.wifi.Wifi_Position;

import java.util.ArrayList;

abstract class Wifi_PositionPostProcessorFunction {
	private final String functionName;

	public Wifi_PositionPostProcessorFunction(String functionName){
		this.functionName = functionName;
	}
	
	/**
	 * Implementations may return the same list changed in place or a new empty one, so callers
	 * must use the return value.
	 */
	public abstract ArrayList<Wifi_Position> apply(ArrayList<Wifi_Position> inputList);
	public String getFunctionName(){
		return this.functionName;
	}
	public abstract void restart();
	
}
