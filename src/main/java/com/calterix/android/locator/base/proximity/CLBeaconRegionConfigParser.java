package com.calterix.android.locator.base.proximity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the answer of GetCLBeaconRegionConfig: each ProximityUUID element gives one UUID. An
 * empty or failed answer leaves result null.
 */
public class CLBeaconRegionConfigParser {

	private static final Pattern UUID_PATTERN = Pattern.compile("<ProximityUUID>\\s*([^<]+?)\\s*</ProximityUUID>");

	public CLBeaconRegionConfig result = null;

	public void parse(String raw) {
		result = null;
		if (raw == null || raw.length() == 0) {
			return;
		}
		CLBeaconRegionConfig config = new CLBeaconRegionConfig();
		Matcher matcher = UUID_PATTERN.matcher(raw);
		while (matcher.find()) {
			config.getProximityUUIDs().add(matcher.group(1));
		}
		result = config;
	}
}
