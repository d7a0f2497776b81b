package com.calterix.android.locator.beacon.position_post_processor;

import com.calterix.android.locator.beacon.Beacon_Position;

import java.util.ArrayList;

/**
 * Moves the best position to a weighted average position
 * that includes the next best rated positions.
 *
 */

class Beacon_FunctionPositionSpacePostProcessor extends Beacon_PositionPostProcessorFunction {

	// number of points that are used for getting the result
	private int countInterpolationPoints = 3;
	
	
	public Beacon_FunctionPositionSpacePostProcessor() {
		super("PositionSpacePostProcessor");
	}
	
	
	/* 
	 * Example in numbers
	 * 
	 * scan1	5.1m	Pos1	p1 = 0.8
	 * scan2	5.2m	Pos2	p2 = 0.5
	 * 
	 * countInterpolationPoints = 2
	 * 
	 * sum = (1 - p1) + (1 - p2) = 0.2 + 0.5 = 0.7
	 * 
	 * scaled Pm1 = (1 - p1) / sum = 0.2 / 0.7 = 0.28
	 * scaled Pm2 = (1 - p2) / sum = 0.5 / 0.7 = 0.71
	 * 
	 * After that the new average position is calculated as following: 
	 * new_avg_x = (Pm1 * relative Position Meter 1) + (Pm2 * relative Position Meter 2)
	 */
	@Override
	public ArrayList<Beacon_Position> apply(ArrayList<Beacon_Position> function1Result) {
		
		// Expects the list sorted best first, as produced by the position finder.
		int size = function1Result.size();
		
		// An empty or single entry list has nothing to interpolate and is returned unchanged.
		if (size < 2) {
			return function1Result;
		}
		
		Beacon_Position mainPosition = function1Result.get(0);
		
		double sum = 0.0;
		for(int i=0; i<size && i<countInterpolationPoints;i++) {
			// Weights are 1 - result, so a lower result gets a larger weight; all results of 1.0
			// give sum 0, and the list is then returned unchanged.
			sum += 1.0d - function1Result.get(i).getResult();
		}
		if (sum == 0.0)
			return function1Result;
		
		double newX = 0.0;
		double newY = 0.0;
		double newZ = 0.0;
		for(int i=0; i<size && i<countInterpolationPoints;i++) {
			// take next position with it's result
			Beacon_Position actPosition = function1Result.get(i);
			double scaledResult = (1.0d - actPosition.getResult()) / sum;
			newX += actPosition.getX() * scaledResult;
			newY += actPosition.getY() * scaledResult;
			newZ += actPosition.getZ() * scaledResult;
		}
		
		// The first entry is modified in place, not copied, and its result is cleared to 0.0.
		Beacon_Position mainInterpolatedPosition = mainPosition;
		mainInterpolatedPosition.setResult(0.0);

		mainInterpolatedPosition.setX((float)newX);
		mainInterpolatedPosition.setY((float)newY);
		mainInterpolatedPosition.setZ((float)newZ);
		
		
		return function1Result;
	}

	public int getCountInterpolationPoints() {
		return countInterpolationPoints;
	}


	public void setCountInterpolationPoints(int countInterpolationPoints) {
		this.countInterpolationPoints = countInterpolationPoints;
	}


	@Override
	public void restart() {
		
	}
}
