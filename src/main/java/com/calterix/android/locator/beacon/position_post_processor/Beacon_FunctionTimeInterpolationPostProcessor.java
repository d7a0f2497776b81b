package com.calterix.android.locator.beacon.position_post_processor;

import com.calterix.android.locator.beacon.Beacon_Position;
import com.calterix.android.locator.beacon.Beacon_PositionProvider;
import com.calterix.android.locator.math.Pos2D;
import com.calterix.android.locator.math.Pos3D;

import java.util.ArrayList;

/**
 * Moves positions near to the previous positions to a more average position that includes
 * the previous positions of them.
 *
 */

class Beacon_FunctionTimeInterpolationPostProcessor extends Beacon_PositionPostProcessorFunction {
	
	private final double MAX_DOUBLE = 10000000000.0;
	
	private double integralX = 0.0;
	private double integralY = 0.0;
    
	/**
	 * Approximate factor for converting km/h to m/s (1/3.6).
	 */
	private double kmHourToMeterSec = 0.28;
	
	//  hard current speed limit (10 km/h) for preventing jumps foreward and
	// sudden changes to prevent the dependency to a good previous position accuracy.
	// CAUTION if this value is to low the algorithm would not find back after
	// a wrong position.
	private double maxSpeedInMeterPerSec = kmHourToMeterSec * 10.0;
	
	// if the delta time is bigger the algorithm will be reset and starts again
	// to use the current position directly
	private double maxDeltaTForRestart = 30.0;
	
	// last delta error
	private double errX = 0.0;
	private double errY = 0.0;
	
	private double oldTime = 0.0;
	
	private Pos3D oldPos;
	
	// config values for kalman filter
	private double pFactor = 0.15;
	private double dFactor = 0.1;
	
	
	public Beacon_FunctionTimeInterpolationPostProcessor() {
		super("TimeInterpolationPostProcessor");
	}

	@Override
	public ArrayList<Beacon_Position> apply(
			ArrayList<Beacon_Position> function1Result) {
		
		if (function1Result.size() == 0) {
			return function1Result;
		}
		
		Beacon_Position take = function1Result.get(0);
		
		if(take != null) {
			
			// A position exactly at 0,0 is treated as invalid and clears the result list.
			if(take.getX() == 0.0f && take.getY() == 0.0f) {
				return new ArrayList<Beacon_Position>();
			}
			
			Pos2D pos2D = createTaktPos(take.getPos3D());
			take.setX(pos2D.getX());
			take.setY(pos2D.getY());
			
			return function1Result;
		} else {
			return new ArrayList<Beacon_Position>();
		}
	}
	
	
	private void calcNewDeltaErr(Pos3D pos, Pos3D vergleichsPos) {
		this.errX = pos.getX() - vergleichsPos.getX();
		this.errY = pos.getY() - vergleichsPos.getY();
	}
	
	
	/**
	 * Calculates the position for the current takt from the given position
	 * and the previous one.
	 * @param pos the current position
	 * @return the interpolated position
	 */
	private Pos3D createTaktPos(Pos3D pos) {
		
		// Wall clock seconds; a clock change backwards is limited by deltaT to 0.001 s.
		double timestampInSec = System.currentTimeMillis() / 1000.0;
		
		// check here if the last time was set
		double deltaT = deltaT(timestampInSec);
		
		// Without a previous provider position the filter starts over at the raw position.
		if (Beacon_PositionProvider.getInstance().getBeaconOldPosition() == null) {
			restart(pos, timestampInSec);
			return pos;
		}
		
		if (oldPos == null) {
			restart(pos, timestampInSec);
			return pos;
		}
		
		// Gaps over 30 s reset the filter instead of pulling toward a stale position.
		if (deltaT > maxDeltaTForRestart) {
		
			restart(pos, timestampInSec);
			return pos;
		}
		
		
		integrate(deltaT);
		
		// E.g. 2.8 m/s for 2 s allows 5.6 m; a 11.2 m jump gets correction 0.5.
		double maxDeltaDistForThisTakt = maxSpeedInMeterPerSec * deltaT;
		double deltaX = pos.getX() - oldPos.getX();
		double deltaY = pos.getY() - oldPos.getY();
		
		double newDelta = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		
		// NaN coordinates would poison oldPos, so the state is dropped and restarted.
		if (Double.isNaN(newDelta)) {
			oldPos = null;
			restart(pos, timestampInSec);
			return pos;
		}
		
		double correctionFactor = 1.0d;
		
		if (newDelta > maxDeltaDistForThisTakt) {
			// limit the D part to the maximal distance for this takt
			correctionFactor = maxDeltaDistForThisTakt / newDelta;
		}
		
		// kalman filter is here used for a simple pd controller
		// without I (integral) part
		
		correctionFactor = correctionFactor * dFactor;
		// With defaults the new position moves between 15% and 25% of the way toward the measured
		// one.
		double pdFactor = pFactor + correctionFactor;
		
		Pos3D newPos = new Pos3D();
		
		newPos.setX((float)
				(oldPos.getX() + pdFactor * (deltaX) ));

        newPos.setY((float)
                (oldPos.getY() + pdFactor * (deltaY)));

		// Height is kept from the previous position; only x and y are filtered.
		newPos.setZ(oldPos.getZ());

		// calc the new deltaError after calculation of the new position
		calcNewDeltaErr(pos, newPos);
		
		oldPos = newPos;
		
		return newPos;
			
	}
	

	private double deltaT(double timestampInSec) {
		double diff;

		// Zero marks no previous time; the huge delta forces a restart in createTaktPos.
		if (oldTime == 0.0) {
			// first start
			diff = MAX_DOUBLE;
			oldTime = timestampInSec;
			return diff;
		}
			
		diff = timestampInSec - oldTime;
		
		if (diff < 0.001) {
			diff = 0.001;	
		}

		oldTime = timestampInSec;
				
		return diff;
	}
	
	private void integrate(double deltaT) {
		// calc the new integrative part
		integralX = integralX + errX * deltaT;
		integralY = integralY + errY * deltaT;
	}
	
	private void restart(Pos3D pos, double timestampInSec) {
		// restart
		oldPos = pos;
		integralX = 0.0;
		integralY = 0.0;
		errX = 0.0;
		errY = 0.0;
		oldTime = timestampInSec;
		
	}
	
	
	@Override
	public void restart() {
		// Only clears oldPos; the next call restarts from the raw position.
		oldPos = null;
	}

	public double getdFactor() {
		return dFactor;
	}

	public double getpFactor() {
		return pFactor;
	}

	public void setdFactor(double dFactor) {
		this.dFactor = dFactor;
	}

	public void setpFactor(double pFactor) {
		this.pFactor = pFactor;
	}


}
