package com.calterix.android.locator.base;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Writes the locator data files in the layout Deserializer reads; each write tells whether it
 * succeeded.
 */
public class Serializer {

	private final DataOutputStream out;

	public Serializer(DataOutputStream out) {
		this.out = out;
	}

	public boolean writeObjectHashID(int hashId) {
		return writeInt(hashId);
	}

	public boolean writeVersion(short version) {
		return writeShort(version);
	}

	public boolean writeCount(int count) {
		return writeInt(count);
	}

	public boolean writeInt(int value) {
		try {
			out.writeInt(value);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean writeShort(short value) {
		try {
			out.writeShort(value);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean writeLong(long value) {
		try {
			out.writeLong(value);
			return true;
		} catch (IOException e) {
			return false;
		}
	}


	public boolean writeBoolean(boolean value) {
		try {
			out.writeBoolean(value);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean writeString(String value) {
		try {
			out.writeUTF(value);
			return true;
		} catch (IOException e) {
			return false;
		}
	}


	public boolean writeUUID(UUID uuid) {
		return writeLong(uuid.getMostSignificantBits()) & writeLong(uuid.getLeastSignificantBits());
	}

	public boolean writeDateAsLong(long millis) {
		return writeLong(millis);
	}

}
