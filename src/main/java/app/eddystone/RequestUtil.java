/*
 * Static helpers for counters shared between threads and for UTC timestamps, plus an instance
 * method that matches an iBeacon against a region. The counter helpers update an AtomicLong in a
 * compare-and-set retry loop and treat Long.MAX_VALUE as a sticky unbounded value.
 */
package app.eddystone;

import beacon.BeaconRegion;
import beacon.IBeacon;
import io.reactivex.plugins.RxJavaPlugins;
import app.beacon.IBeaconRegion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestUtil {

	public static long addCapped(AtomicLong count, long length) {
		long value;
		do {
			value = count.get();
			// MAX_VALUE is returned unchanged and never added to; otherwise the value before the
			// add is returned, e.g. count 5 plus 3 stores 8 and returns 5.
			if (value == Long.MAX_VALUE) {
				return Long.MAX_VALUE;
			}
		} while (!count.compareAndSet(value, addSaturated(value, length)));
		return value;
	}

	public static long addSaturated(long r, long n) {
		var accumulator = r + n;
		// A negative sum is taken as overflow, e.g. MAX_VALUE - 1 plus 2 yields MAX_VALUE.
		return accumulator < 0L ? Long.MAX_VALUE : accumulator;
	}

	public static long subtractClamped(AtomicLong count, long length) {
		long value;
		long subtracted;
		do {
			value = count.get();
			if (value == Long.MAX_VALUE) {
				return Long.MAX_VALUE;
			}
			subtracted = value - length;
			// An overdraw is reported through RxJavaPlugins.onError and clamped, e.g. 3 minus 5
			// reports -2 and stores 0; the new value is returned.
			if (subtracted < 0L) {
				RxJavaPlugins.onError(
						new IllegalStateException(
								"More produced than requested: "
										+ subtracted));
				subtracted = 0L;
			}
		} while (!count.compareAndSet(value, subtracted));

		return subtracted;
	}

	public static String formatIsoTime ( long d ) {
		// A new formatter is built on each call and set to UTC, so the literal Z suffix is correct
		// whatever the device time zone.
		DateFormat formatter = new SimpleDateFormat ( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" );
		formatter.setTimeZone ( TimeZone.getTimeZone ( "UTC" ) );
		return formatter.format ( new Date ( d ) );
	}


	/**
	 * EVERYWHERE matches any beacon; otherwise the UUIDs must be equal and -1 in major or minor
	 * acts as a wildcard, e.g. major 5 with minor -1 matches any minor under major 5. Arguments of
	 * other types throw ClassCastException.
	 */
	public boolean matchesFilter(Object device, Object region ) {
		IBeacon beacon = (IBeacon) device;
		BeaconRegion beaconRegion = (BeaconRegion) region;
		// -1 marks an unset minor or major
		return beaconRegion == IBeaconRegion.EVERYWHERE  || (
				beacon.getUuid().equals( beaconRegion.getProximityUuid() ) &&
						(beaconRegion.getMinor() != -1 && beaconRegion.getMajor() != -1 ?
								(
										beacon.getMinor() == beaconRegion.getMinor() &&
												beacon.getMajor() == beaconRegion.getMajor()
								) :
								(beaconRegion.getMinor() == -1 && beaconRegion.getMajor() != -1) ?
										(
												beacon.getMajor() == beaconRegion.getMajor()
										) :
										(beaconRegion.getMinor() != -1 && beaconRegion.getMajor() == -1) ?
												(
														beacon.getMinor() == beaconRegion.getMinor()
												) :
												(beaconRegion.getMinor() == -1 && beaconRegion.getMajor() == -1)
				)
		);
	}

}
