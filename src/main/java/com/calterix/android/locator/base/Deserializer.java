package com.calterix.android.locator.base;

import com.calterix.android.locator.math.Pos2D;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Reads the locator data files (reference maps, quality tables, bundles): big-endian values as
 * written by Serializer. Opened on a file it reports through isInitOk whether the file could be
 * opened.
 */
public class Deserializer {

	private DataInputStream in;
	private boolean initOk;

	public Deserializer(File file) {
		try {
			this.in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			this.initOk = true;
		} catch (IOException e) {
			this.in = null;
			this.initOk = false;
		}
	}

	public Deserializer(DataInputStream in) {
		this.in = in;
		this.initOk = in != null;
	}

	public boolean isInitOk() {
		return initOk;
	}

	public void close() {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to read from
			}
			in = null;
		}
	}

	/**
	 * Reads an object hash id and tells whether it is the expected one.
	 */
	public boolean readAndTestObjectHashID(int expected) throws IOException {
		return in.readInt() == expected;
	}

	public short readVersion() throws IOException {
		return in.readShort();
	}

	/**
	 * Reads a version and tells whether this code can read it (not newer than the given one).
	 */
	public boolean readAndTestVersion(short supported) throws IOException {
		return in.readShort() <= supported;
	}

	public int readCount() throws IOException {
		return in.readInt();
	}

	public int readInt() throws IOException {
		return in.readInt();
	}

	public short readShort() throws IOException {
		return in.readShort();
	}

	public long readLong() throws IOException {
		return in.readLong();
	}

	public double readDouble() throws IOException {
		return in.readDouble();
	}


	public boolean readBoolean() throws IOException {
		return in.readBoolean();
	}

	/**
	 * A string as modified UTF-8 with a 2-byte length.
	 */
	public String readString() throws IOException {
		return in.readUTF();
	}

	/**
	 * A string as a count of UTF-16 chars followed by the chars.
	 */
	public String readUnicodeString() throws IOException {
		int len = in.readInt();
		char[] chars = new char[len];
		for (int i = 0; i < len; i++) {
			chars[i] = in.readChar();
		}
		return new String(chars);
	}

	public UUID readUUID() throws IOException {
		long most = in.readLong();
		long least = in.readLong();
		return new UUID(most, least);
	}

	/**
	 * A date as milliseconds since 1970.
	 */
	public long readDateAsLong() throws IOException {
		return in.readLong();
	}

	public Pos2D readPoint() throws IOException {
		float x = in.readFloat();
		float y = in.readFloat();
		return new Pos2D(x, y);
	}

	public void readBytes(byte[] buffer) throws IOException {
		in.readFully(buffer);
	}
}
