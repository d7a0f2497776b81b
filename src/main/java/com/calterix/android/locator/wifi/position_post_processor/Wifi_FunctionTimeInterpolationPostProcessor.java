package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.math.Pos3D;
import com.calterix.android.locator.wifi.Wifi_Position;
import com.calterix.android.locator.wifi.Wifi_PositionProvider;

import java.util.ArrayList;

/**
 * Moves the output from the last position toward each new fix, with the dFactor share of the step
 * held to about 2.8 m/s (a PD step as in the beacon twin).
 */
class Wifi_FunctionTimeInterpolationPostProcessor extends
		Wifi_PositionPostProcessorFunction {

	// time interpolation (PI algo)
	private final double MAX_DOUBLE = 10000000000.0;
	private Pos3D oldPos;
	private double integralX = 0;
	private double integralY = 0;
	private double kmHourToMeterSec = 0.28;
	/**
	 * 0.28 roughly converts km/h to m/s, so this allows about 10 km/h.
	 */
	private double maxSpeedInMeterPerSec = kmHourToMeterSec * 10.0;
	private double maxDeltaTForRestart = 30.0;
	private double errX = 0;
	private double errY = 0;
	private double oldTime = 0;
	private double pFactor = 0.15;
	private double dFactor = 0.1;
	
	

	public Wifi_FunctionTimeInterpolationPostProcessor() {
		super("TimeInterpolationPostProcessor");
	}

	private void calcNewDeltaErr(Pos3D inputPos, Pos3D newSuggestedPos) {
		errX = inputPos.getX() - newSuggestedPos.getX();
		errY = inputPos.getY() - newSuggestedPos.getY();
	}

	private Pos3D createTaktPos(Pos3D pos3d) {
		double currentTime = System.currentTimeMillis() / 1000.0;
		double deltaT = deltaT(currentTime);
		// beim ersten Mal die Wifi-Position stehen lassen
		if (Wifi_PositionProvider.getInstance().getWifiOldPosition() == null) {
			restart(pos3d, currentTime);
			return pos3d;
		}
		if (this.oldPos == null) {
			restart(pos3d, currentTime);
			return pos3d;
		}

		// After more than 30 s without an update, smoothing starts again from the new fix.
		if (deltaT > maxDeltaTForRestart) {
			restart(pos3d, currentTime);
			return pos3d;
		}
		// nix gefunden, gehen wir per PI von der alten positionen ein Stück in
		// Richtung des Inputs, ohne je zu schnell zu sein!

		// erstmal integrieren...
		integrate(deltaT);

		// letzte Postion holen und mit PI Werten korrigieren
		double maxStepByDeltaT = maxSpeedInMeterPerSec * deltaT;
		double deltaX = (pos3d.getX() - oldPos.getX());
		double deltaY = (pos3d.getY() - oldPos.getY());
		double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		if (Double.isNaN(distance)) {
			this.oldPos = null;
			restart(pos3d, currentTime);
		} else {

			double dSpeed = 1.0;
			if (distance > maxStepByDeltaT) {
				// limit the step to the maximum speed
				dSpeed = maxStepByDeltaT / distance;
			}

			// With the defaults and no speed limit the factor is 0.25, so a 4 m gap closes by 1 m;
			// a limited step lowers only the dFactor part.
			double interpolFactor = dSpeed * dFactor + pFactor;
			double interpolX = deltaX * interpolFactor;
			double interpolY = deltaY * interpolFactor;

			Pos3D tmpPos = new Pos3D();
			tmpPos.setX((float) (oldPos.getX() + interpolX));
			tmpPos.setY((float) (oldPos.getY() + interpolY));
			tmpPos.setZ(oldPos.getZ());

			// the error is used in the next run
			calcNewDeltaErr(pos3d, tmpPos);
			// PI finished, save new old position
			oldPos = tmpPos;

		}
		// return result position.
		return this.oldPos;
	}

	private double deltaT(double currentTime) {
		double deltaT;
		// An oldTime of zero marks the first call, and the huge deltaT forces a restart in the
		// caller.
		if (this.oldTime == 0.0) {
			deltaT = MAX_DOUBLE; // wird nun sicherlich zurückgesetzt..
			// geben wir diese weiter
		} else {
			deltaT = currentTime - this.oldTime;
			// Keeps deltaT positive, so maxStepByDeltaT is never zero.
			if (deltaT < 0.001) {
				// deltaT maybe zero, so, we are limit it with epsilon
				deltaT = 0.001;
			}
		}

		this.oldTime = currentTime;

		return deltaT;
	}

	private void integrate(double deltaT) {
		this.integralX += errX * deltaT;
		this.integralY += errY * deltaT;
	}

	private void restart(Pos3D inputPos, double currentTime) {
		this.oldPos = inputPos;
		this.integralX = 0.0;
		this.integralY = 0.0;
		this.errX = 0.0;
		this.errY = 0.0;
		this.oldTime = currentTime;
	}

	@Override
	public ArrayList<Wifi_Position> apply(ArrayList<Wifi_Position> inputList) {
		if (inputList.size() == 0) {
			return inputList;
		}
		Wifi_Position position = inputList.get(0);
		if (position != null) {
			// Treats (0, 0) as no fix and returns an empty list.
			if (position.getX()==0.0f && position.getY()==0.0f){
				return new ArrayList<Wifi_Position>();
			}
			Pos3D wifiPos = position.getPos3D();
			Pos3D returnPos = createTaktPos(wifiPos);
			position.setX(returnPos.getX());
			position.setY(returnPos.getY());
		}else{
			return new ArrayList<Wifi_Position>();
		}
		
		return inputList;
	}

	@Override
	public void restart() {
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
