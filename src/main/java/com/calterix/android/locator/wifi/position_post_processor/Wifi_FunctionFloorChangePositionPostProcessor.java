/*
 * Snaps the top position's height to a floor level by smoothing recent heights over time. apply
 * must call setCurrentCoordZ first, because it records the new height with a timestamp in seconds
 * and sets lastTime, which getCalcedHistoryCoordZ measures ages against. The smoothed value is
 * then rounded to a multiple of 3 and written back into the top position only; the other positions
 * are left as they are.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.wifi.Wifi_Position;

import java.util.ArrayList;
import java.util.Date;

class Wifi_FunctionFloorChangePositionPostProcessor extends
		Wifi_PositionPostProcessorFunction {

	private int floorChangeHistoryInd = 0;
	private final int FLOORCHANGE_HISTORY = 45;
	private float[] floorHistory_Z;
	private long[] floorHistory_TimeStamp;
	private static final int MAX_HISTORY_IN_SEC = 30;
	private static final float MAX_HISTORY_IN_SEC_FLOAT = MAX_HISTORY_IN_SEC;

	public Wifi_FunctionFloorChangePositionPostProcessor() {
		super("FloorChangePositionPostProcessor");
		reset();
	}

	private void reset() {
		// restart reallocates the arrays but keeps floorChangeHistoryInd. The zeroed timestamps
		// then read as far older than 30 seconds, so those slots get no weight.
		this.floorHistory_Z = new float[FLOORCHANGE_HISTORY];
		this.floorHistory_TimeStamp = new long[FLOORCHANGE_HISTORY];

		for (int i = 0; i < FLOORCHANGE_HISTORY; i++) {
			this.floorHistory_Z[i] = 0.0f;
			this.floorHistory_TimeStamp[i] = 0;
		}
	}

	@Override
	public ArrayList<Wifi_Position> apply(ArrayList<Wifi_Position> inputList) {
		if (inputList.size() == 0) {
			return inputList;
		}
		// nur auf Top-Position
		Wifi_Position position = inputList.get(0);
		setCurrentCoordZ(position.getZ());
		float floorCoordZ = getCalcedHistoryCoordZ();
		float roundFloorCoordZ = getRoundedValue(floorCoordZ);
		position.setZ(roundFloorCoordZ);

		return inputList;
	}

	
	
	private long lastTime = 0;

	public float getCalcedHistoryCoordZ() {
		float result = 0.0f;
		float zValAccu = 0;
		for (int i = 0; i < FLOORCHANGE_HISTORY; i++) {
			if (i >= floorChangeHistoryInd)
				break;
			// Walks the ring from newest to oldest, at most floorChangeHistoryInd entries. Each
			// entry younger than 30 s is weighted linearly, from 1 at age 0 toward 0 at 30 s.
			// Example: z=0 at age 0 has weight 1 and z=3 at age 15 has weight 0.5. That gives (0 +
			// 1.5) / 1.5 = 1.0.
			int ind = (floorChangeHistoryInd - i - 1 + FLOORCHANGE_HISTORY) % FLOORCHANGE_HISTORY;
			long age = lastTime - floorHistory_TimeStamp[ind];
			if (age < MAX_HISTORY_IN_SEC) {
				float weight = (MAX_HISTORY_IN_SEC - age) / MAX_HISTORY_IN_SEC_FLOAT;
				zValAccu += weight * floorHistory_Z[ind];
				result += weight;
			}
		}
		result = zValAccu / result;
		return result;
	}

	public void setCurrentCoordZ(float pPos3Z) {
		long unixTime = new Date().getTime() / 1000;
		lastTime = unixTime;
		floorHistory_Z[floorChangeHistoryInd % FLOORCHANGE_HISTORY] = pPos3Z;
		floorHistory_TimeStamp[floorChangeHistoryInd % FLOORCHANGE_HISTORY] = unixTime;
		floorChangeHistoryInd++;
	}

	public float getRoundedValue(float floorCoordZ) {
		// Example: 4.4 / 3 is about 1.47, which rounds to 1 and gives 3.0. The 1.0 from the
		// weighting example gives 0.
		return Math.round(floorCoordZ / 3) * 3.0f;
	}

	@Override
	public void restart() {
		reset();
	}

}
