/*
 * Unchecked exception with a fixed message saying AAC is unsupported.
 */
package com.norvivex.libcapture.streaming.exceptions;

public class AACNotSupportedException extends RuntimeException {

	public AACNotSupportedException() {
		super("AAC not supported by this phone !");
	}

}
