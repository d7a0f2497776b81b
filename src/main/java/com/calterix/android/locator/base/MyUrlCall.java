/*
 * Opens an HTTP connection to the given URL, reads up to 2000 bytes of the response into a local
 * buffer and closes the stream in a finally block. Exceptions from parsing, connecting and reading
 * are caught inside, so doCall does not throw them.
 */
package com.calterix.android.locator.base;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyUrlCall {
	private void readStream(InputStream in) {
		byte[] buffer = new byte[2000];
		try {
			in.read(buffer);
		} catch (Exception e) {
			String strError = e.getMessage();
		}
	}

	public String doCall(String strUrl) {
		URL url = null;

		String strRet = "";

		try {
			url = new URL(strUrl);
			HttpURLConnection urlConnection = null;
			urlConnection = (HttpURLConnection) url.openConnection();
			InputStream in = new BufferedInputStream(
					urlConnection.getInputStream());
			try {
				readStream(in);
			} finally {
				in.close();
			}
		} catch (Exception except) {
			String strError = except.getMessage();
		}
		return strRet;
	}
}
