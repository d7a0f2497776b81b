/*
 * Drops every position when too few recent scans were backed by usable reference points. Each call
 * to apply takes the first three positions and weights each one by one minus its result. It stores
 * the share of that weight held by positions whose reference point is not USE_NO_POS in a
 * five-slot ring. It then clears the output when the average of the filled slots falls below one
 * half. calcAverage reads the same ring that apply writes, and restart empties it.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.base.RouteKind;
import com.calterix.android.locator.wifi.Wifi_Position;
import com.calterix.android.locator.wifi.Wifi_PositionProvider;

import java.util.ArrayList;

class Wifi_FunctionExcludedRefPointsPostProcessor extends
		Wifi_PositionPostProcessorFunction {
	
	private int currentInd=0;
	private int countHistory=0;
	private final int MAX_EXCLUDED_REFPOINTS_HISTORY = 5;
	private double[] history = new double[MAX_EXCLUDED_REFPOINTS_HISTORY];
	
	public Wifi_FunctionExcludedRefPointsPostProcessor(){
		super("ExcludedRefPointsPostProcessor");
		resetHistory();
		currentInd = 0;
	}
	
	
	
	@Override
	public ArrayList<Wifi_Position> apply(ArrayList<Wifi_Position> inputList) {
		double avg = 0;
		double sum = 0;

		// In case the preprocessor was not started we start it autom. if we have no old position
		if (Wifi_PositionProvider.getInstance().getWifiOldPosition() == null && calcAverage() != 0.0){
			currentInd = 0;
			countHistory = 0;
		}
		
		if (inputList.size() == 0) {
			return inputList;
		}
		// only the first 3 positions are used
		for (int i = 0, c = inputList.size(); i < c && i < 3; i++) {
			sum += (1 - inputList.get(i).getResult());
		}
			for (int i = 0, c = inputList.size(); i < c && i < 3; i++) {
			Wifi_Position position = inputList.get(i);
			if (position.getRefPoint().getRefPointKind() != RouteKind.USE_NO_POS) {
				// Example: results 0.2, 0.4 and 0.6 give weights 0.8, 0.6 and 0.4, summing to 1.8.
				// If only the third is USE_NO_POS, avg is 1.4 / 1.8, about 0.78.
				avg += ((1 - position.getResult()) / sum);
			}
		}

		history[currentInd] = avg;
		currentInd = (currentInd + 1) % MAX_EXCLUDED_REFPOINTS_HISTORY;
		countHistory++;
		
		double ca = calcAverage();
		if (ca < 0.5) {
			// too few usable reference points: drop all positions
			return new ArrayList<Wifi_Position>();
		}
		return inputList;

	}

	public double calcAverage() {
		double sum = 0, count = 0;
		// Before the ring is full, only the first countHistory slots are averaged. After that, all
		// five are averaged, whatever the write position.
		for (int i = 0; i < countHistory && i < MAX_EXCLUDED_REFPOINTS_HISTORY; i++) {
			sum += history[i];
			count++;
		}
		return sum/count;
	}

	private void resetHistory() {
		for (int i = 0; i < MAX_EXCLUDED_REFPOINTS_HISTORY; i++) {
			history[i] = 0;
		}
	}

	@Override
	public void restart() {
		resetHistory();
		currentInd = 0;
		countHistory = 0;
	}

}
