package com.calterix.android.locator.base.proximity;

import java.util.ArrayList;

/**
 * Receives the proximity UUIDs fetched by CalibrationThread.
 */
public interface IReturnProximityUUID {

	void returnProximityUUIDs(ArrayList<String> list);
}
