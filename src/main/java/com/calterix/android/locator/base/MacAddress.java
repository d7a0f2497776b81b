package com.calterix.android.locator.base;

import com.calterix.android.locator.interfaces.ISerialize;

import java.io.IOException;
import java.util.Locale;

/**
 * A 48-bit MAC address kept as a long; ordered and compared by that value, so it serves as a
 * key in the scan and table maps. Text form is "AA:BB:CC:DD:EE:FF".
 */
public class MacAddress implements ISerialize, Comparable<MacAddress> {

	private static final short THIS_SERIALIZE_VERSION = 1;

	private long longVal;

	public MacAddress() {
		this.longVal = 0L;
	}

	public MacAddress(long longVal) {
		this.longVal = longVal & 0xFFFFFFFFFFFFL;
	}

	/**
	 * Parses "AA:BB:CC:DD:EE:FF" (also with '-' separators); a text that is no MAC address gives
	 * the empty address 0.
	 */
	public MacAddress(String text) {
		this.longVal = parse(text);
	}

	public static MacAddress getEmpty() {
		return new MacAddress();
	}

	private static long parse(String text) {
		if (text == null) {
			return 0L;
		}
		String hex = text.replace(":", "").replace("-", "").trim();
		if (hex.length() != 12) {
			return 0L;
		}
		try {
			return Long.parseLong(hex, 16);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public long getLongVal() {
		return longVal;
	}


	@Override
	public boolean deserialize(Deserializer deserializer) {
		try {
			this.longVal = deserializer.readLong() & 0xFFFFFFFFFFFFL;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean serialize(Serializer serializer) {
		return serializer.writeLong(longVal);
	}

	@Override
	public short getSerializeVersion() {
		return THIS_SERIALIZE_VERSION;
	}

	@Override
	public int compareTo(MacAddress other) {
		return Long.compare(longVal, other.longVal);
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof MacAddress) && ((MacAddress) o).longVal == longVal;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(longVal);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(17);
		for (int i = 5; i >= 0; i--) {
			sb.append(String.format(Locale.ROOT, "%02X", (longVal >> (i * 8)) & 0xFF));
			if (i > 0) {
				sb.append(':');
			}
		}
		return sb.toString();
	}
}
