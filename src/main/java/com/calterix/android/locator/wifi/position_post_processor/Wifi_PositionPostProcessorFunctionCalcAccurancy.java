/*
 * Estimates an accuracy radius from how far apart close-scoring positions lie. For each position
 * after the top, in order, it stops at the first whose result exceeds the top's by more than 0.5.
 * Until then it weights that position's distance from the top by 0.5 minus the result difference.
 * The weighted mean goes into a ten-slot ring, and the mean of the filled slots, at least 5, is
 * set as the accuracy of every position.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.math.GeoMath;
import com.calterix.android.locator.wifi.Wifi_Position;

import java.util.ArrayList;

class Wifi_PositionPostProcessorFunctionCalcAccurancy extends
		Wifi_PositionPostProcessorFunction {

	public static final double RESULT_BARRIER = 0.5;
	private final int MAX_CALC_ACCURANCY_HISTORY=10;
	private final float MIN_ACCURANCY_RADIUS=5.0f;
	private final float[] history;
	private int counterHistory = 0;

	public Wifi_PositionPostProcessorFunctionCalcAccurancy() {
		super("CalcAccuracyPostProcessor");
		this.history = new float[MAX_CALC_ACCURANCY_HISTORY];
		for (int i=0;i<MAX_CALC_ACCURANCY_HISTORY;i++){
			this.history[i]=0.0f;
		}
	}

	@Override
	public ArrayList<Wifi_Position> apply(ArrayList<Wifi_Position> inputList) {
		Wifi_Position position1 = null;
		float max = 0;
		double dist = 0;
		double weightSum = 0;
		for (Wifi_Position position2 : inputList) {
			if (position1 == null) {
				position1 = position2;
			} else {
				double factor1 = position1.getResult();
				double factor2 = position2.getResult() - factor1;
				if (factor2 > RESULT_BARRIER) {
					break;
				}
				double refPoindDist = GeoMath.distance(position2.getPos2D(),
						position1.getPos2D());
				// Example: top result 0.1 and next 0.3 at 20 m give a weight of 0.3 and a mean of
				// 20. A third position at 0.7 differs by 0.6 and stops the loop.
				dist += refPoindDist * (RESULT_BARRIER - factor2);
				weightSum += (RESULT_BARRIER - factor2);
			}

		}
		// A zero weight sum leaves both accuracy and history unchanged. This happens with fewer
		// than two positions, or when only a difference of exactly 0.5 was seen.
		if (weightSum != 0) {
			this.history[this.counterHistory % MAX_CALC_ACCURANCY_HISTORY] = (float) (dist / weightSum);
			// include the value just stored
			int countUsableHistoryFiels = this.counterHistory + 1;
			if (countUsableHistoryFiels >= MAX_CALC_ACCURANCY_HISTORY){
				countUsableHistoryFiels = MAX_CALC_ACCURANCY_HISTORY;
			}
			max = 0.0f;
			for(int i=0; i<countUsableHistoryFiels;i++){
				max += this.history[i];
			}
			max = max / countUsableHistoryFiels;
			if (max < MIN_ACCURANCY_RADIUS) {
				max = MIN_ACCURANCY_RADIUS;
			}
			for (Wifi_Position position2 : inputList) {
				position2.setCurrentAccuracy(max);
			}
			this.counterHistory++;
		}
		return inputList;
	}

	@Override
	public void restart() {
		// counterHistory is kept, so the zeroed slots still count in the average until they are
		// overwritten.
		for (int i=0;i<MAX_CALC_ACCURANCY_HISTORY;i++){
			this.history[i]=0.0f;
		}
	}
}
