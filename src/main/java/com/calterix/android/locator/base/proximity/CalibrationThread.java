package com.calterix.android.locator.base.proximity;

/**
 * Fetches the beacon region config for the API key from the region web service and hands its
 * proximity UUIDs to the delegate; nothing is handed over when the service gives none.
 */
public class CalibrationThread extends Thread {

	private final String apiKey;
	private final IReturnProximityUUID delegate;

	public CalibrationThread(String apiKey, IReturnProximityUUID delegate) {
		super("CalibrationThread");
		this.apiKey = apiKey;
		this.delegate = delegate;
	}

	@Override
	public void run() {
		CLBeaconRegionConfig config = new CLBeaconWebService().GetCLBeaconRegionConfig(apiKey);
		if (config != null && delegate != null) {
			delegate.returnProximityUUIDs(config.getProximityUUIDs());
		}
	}
}
