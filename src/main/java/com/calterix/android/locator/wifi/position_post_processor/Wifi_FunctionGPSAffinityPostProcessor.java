/*
 * Derives a GPS affinity from how much Wi-Fi weight falls on reference points other than
 * USE_GPS_POS. It publishes one minus the History average as the GPS affinity on
 * World_PositionProvider. The history is created lazily in restart, which the constructor calls
 * before any apply.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.base.History;
import com.calterix.android.locator.base.RouteKind;
import com.calterix.android.locator.wifi.Wifi_Position;
import com.calterix.android.locator.world.World_PositionProvider;

import java.util.ArrayList;

class Wifi_FunctionGPSAffinityPostProcessor extends
		Wifi_PositionPostProcessorFunction {

	private History history;
	private final int MAX_GPS_AFFINITY_HISTORY=10;
	private final int MAX_INTERPOLATION_COUNT=3;
	private int currentInd=0;
	
	public Wifi_FunctionGPSAffinityPostProcessor(){
		super("GPSAffinityPostProcessor");
		this.restart();
	}
	@Override
	public ArrayList<Wifi_Position> apply(ArrayList<Wifi_Position> inputList) {
		int c = inputList.size();
		if (c == 0){
			// An empty scan counts as fully non-GPS evidence, so repeated empty scans push the
			// published affinity toward 0.
			history.put(1.0);
		} else {
			double avg = 0;
			double sum=0;
			for (int i = 0; i < c && i < MAX_INTERPOLATION_COUNT; i++) {
				sum += (1 - inputList.get(i).getResult());
			}
			// A near-zero weight sum happens when every one of the first three results is 1. The
			// clamp keeps the division finite.
			if (Math.abs(sum) < 0.001)
				sum = 0.001;
			for (int i = 0; i < c && i < MAX_INTERPOLATION_COUNT; i++) {
				Wifi_Position position = inputList.get(i);
				if (position.getRefPoint().getRefPointKind() != RouteKind.USE_GPS_POS) {
					avg += (1 - position.getResult()) / sum;
				}
			}
			history.put(avg);
			
		}
		double gpsAffinity = 1.0-history.calcAverage(MAX_GPS_AFFINITY_HISTORY);

		World_PositionProvider.getInstance().setGpsAffinity(gpsAffinity);
		
		return inputList;
	}
	
	
	@Override
	public void restart() {
		if (history==null)
			history = new History(MAX_GPS_AFFINITY_HISTORY*2, 30);
		history.reset();
		
	}

}
