/*
 * Route kinds with fixed integer codes from 0 to 3.
 */
package com.calterix.android.locator.base;

public enum RouteKind {

	USE_WIFI_POS(0), IS_WALK(1), USE_NO_POS(2), USE_GPS_POS(3);

	private int code;

	RouteKind(int code) {
		this.code = code;
	}

	/**
	 * Any unknown code falls back to USE_WIFI_POS, so fromCode(7) returns USE_WIFI_POS, the same
	 * result as fromCode(0).
	 */
	public static RouteKind fromCode(int code) {
		switch (code) {
		case 0:
			return USE_WIFI_POS;
		case 1:
			return IS_WALK;
		case 2:
			return USE_NO_POS;
		case 3:
			return USE_GPS_POS;
		default:
			return USE_WIFI_POS;
		}
	}

	public int getCode() {
		return this.code;
	}
}
