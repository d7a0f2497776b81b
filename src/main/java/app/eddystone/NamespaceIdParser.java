/*
 * Renders the 10 bytes at the configured offset as 20 lowercase hex characters, or returns null
 * when the slice is unavailable.
 */
package app.eddystone;

import app.kontakt.internal.ByteArrays;

public final class NamespaceIdParser {

	public final StringBuilder hexBuilder;
	public final int           offset;


	public NamespaceIdParser ( int offset ) {
		this.hexBuilder = new StringBuilder();
		this.offset     = offset;
	}


	public final String parseNamespaceId ( byte[] data ) {
		var bytes = ByteArrays.slice(data, offset, 10);
		if ( bytes == null ) {
			return null;
		}
		// One builder is reused, so it is reset on each call.
		hexBuilder.setLength ( 0 );
		for ( var b : bytes ) {
			hexBuilder.append ( String.format ( "%02x", b & 0xff) );
		}
		return hexBuilder.toString();
	}

}
