/*
 * Replaces the top position's coordinates with a weighted mean of the first
 * countInterpolationPoints positions, each weighted by one minus its result. The list is changed
 * in place and returned as given.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.wifi.Wifi_Position;

import java.util.ArrayList;

class Wifi_FunctionPositionSpacePostProcessor extends
		Wifi_PositionPostProcessorFunction {

	private int countInterpolationPoints = 3;
	
	public Wifi_FunctionPositionSpacePostProcessor(){
		super("PositionSpacePostProcessor");
	}
	
	

	@Override
	public ArrayList<Wifi_Position> apply(ArrayList<Wifi_Position> inputList) {
		int c = inputList.size();
		if (c < 2)
			return inputList;
		
		double avgX = 0;
		double avgY = 0;
		double avgZ = 0;
		double sum = 0;
		Wifi_Position position = inputList.get(0);
		// Example: results 0.2 at x=0 and 0.6 at x=10 give weights 0.8 and 0.4, summing to 1.2.
		// The new x is 10 × 0.4 / 1.2, about 3.33.
		for (int i = 0; i < c && i < countInterpolationPoints; i++) {
			sum += (1 - inputList.get(i).getResult());
		}
		// A zero sum means every result is 1, so there are no weights, and the list is left
		// untouched.
		if (sum == 0)
			return inputList;
		for (int i = 0; i < c && i < countInterpolationPoints; i++) {
			Wifi_Position current = inputList.get(i);
			double result = (1 - current.getResult()) / sum;
			avgX += current.getX() * result;
			avgY += current.getY() * result;
			avgZ += current.getZ() * result;
		}
		// The top position's own coordinates were already read in the loop above, so overwriting
		// it here does not affect the mean.
		position.setResult(0.0);
		position.setX((float) avgX);
		position.setY((float) avgY);
		position.setZ((float) avgZ);

		return inputList;
	}

	@Override
	public void restart() {
		// nothing to do here
		
	}

	public int getCountInterpolationPoints() {
		return countInterpolationPoints;
	}

	public void setCountInterpolationPoints(int countInterpolationPoints) {
		this.countInterpolationPoints = countInterpolationPoints;
	}

}
