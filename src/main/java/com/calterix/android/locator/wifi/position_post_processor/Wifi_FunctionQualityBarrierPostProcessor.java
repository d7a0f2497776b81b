/*
 * Empties the list when the top two positions are too close in result to tell apart.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.wifi.Wifi_Position;

import java.util.ArrayList;

class Wifi_FunctionQualityBarrierPostProcessor extends
		Wifi_PositionPostProcessorFunction {
	private final static double DEFAULT_QUALITY_BARRIERE = 0.01;
	
	private double qualityBarriere=DEFAULT_QUALITY_BARRIERE;
	
	public Wifi_FunctionQualityBarrierPostProcessor() {
		super("QualityBarrierPostProcessor");
	}

	@Override
	public ArrayList<Wifi_Position> apply(ArrayList<Wifi_Position> inputList) {
		if (inputList.size() < 2)
			return inputList;
		
		Wifi_Position position1 = inputList.get(0);
		Wifi_Position position2 = inputList.get(1);
		// Example: results 0.300 and 0.305 differ by 0.005, which is under 0.01, so the list is
		// cleared. clear acts on the caller's list itself, so the caller's own list ends up empty
		// too.
		if (Math.abs(position1.getResult() - position2.getResult()) < qualityBarriere) {
			// quality barriere
			inputList.clear();
		}
		
		return inputList;
	}

	@Override
	public void restart() {
		// nothing to do here
	}

	public void setQualityBarriere(double qualityBarriere) {
		this.qualityBarriere = qualityBarriere;
	}
}
