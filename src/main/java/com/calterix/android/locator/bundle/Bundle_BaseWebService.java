/*
 * Wraps a SOAP 1.2 endpoint. Each call builds an envelope whose body holds one element named after
 * the method, in the configured namespace. It posts that envelope to serviceURL and returns the
 * whole response body as a string. One overload takes a ready XML fragment and can record failures
 * into a GOinError; the other builds child elements from a sorted map and escapes their values.
 * Both return an empty string instead of throwing, so callers must treat "" as failure. serviceURL
 * can change between calls through renameServiceUrl or the public field.
 */
package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.GOinError;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeMap;

class Bundle_BaseWebService
{
	/**
	 * Written as the default xmlns of the method element, so every child element of the request
	 * lands in this namespace.
	 */
	private final String serviceNamespace;
	public String serviceURL;

	public Bundle_BaseWebService(String serviceURL, String serviceNamespace)
	{
		this.serviceURL = serviceURL;
		this.serviceNamespace = serviceNamespace;
	}

	/**
	 * postXml is inserted verbatim between the method tags, so it must already be well-formed and
	 * escaped. gOinError may be null, in which case failures are only signalled by the empty
	 * result.
	 */
	public String call(String methodName, String postXml, GOinError gOinError)
	{
		String antw = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">" +
					"<soap12:Body>" +
					"<" + methodName + " xmlns=\"" + serviceNamespace + "\">" +
					postXml +
					"</" + methodName + ">" +
					"</soap12:Body>" +
					"</soap12:Envelope>";

		try {
			URL url = new URL(serviceURL);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000); //set timeout to 10 seconds
			int timeout = urlConnection.getConnectTimeout();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The length counts UTF-8 bytes, not chars: a body containing "é" is one char longer
			// in Java terms but two bytes on the wire.
			urlConnection.setRequestProperty("Content-Length", Integer.toString(antw.getBytes("UTF-8").length));
			urlConnection.connect();
			OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
			wr.write(antw, 0, antw.length());
			wr.flush();

			final  InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
			final StringBuilder stringBuilder = new StringBuilder();
			// Reads until read returns -1, appending only the rsz chars actually filled in each
			// pass, so a short read never copies stale buffer contents.
			for (;;) {
				char[] buf = new char[100000];
				final int rsz = in.read(buf);
				if (rsz < 0) {
					break;
				}
				stringBuilder.append(buf, 0, rsz);
			}
			in.close();
			String retval = stringBuilder.toString();
			urlConnection.disconnect();
			return retval;
		} catch (Exception e) {
			if (gOinError != null) {
				gOinError.setException(e);
				gOinError.setContext(e.getMessage());
			}
			return "";
		}
	}

	/**
	 * TreeMap iterates keys in sorted order, so {b:"2", a:"1"} becomes <a>1</a><b>2</b>. Keys
	 * become tag names as they are; only values are escaped. Every exception is swallowed and
	 * turned into "".
	 */
	public String call(String methodName, TreeMap<String, String> data1) {
		String antw = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">" +
					"<soap12:Body>" +
					"<" + methodName + " xmlns=\"" + serviceNamespace + "\">";
		String parames ="";
		for(String key : data1.keySet()) {
			// A null value passes through escapeXml as null, and string concatenation then writes
			// the text "null" inside the element.
			parames += "<" + key +">" + escapeXml(data1.get(key)) + "</" + key + ">";
		}
		antw += parames +
				"</" + methodName + ">" +
				"</soap12:Body>" +
				"</soap12:Envelope>";

		try {
			URL url = new URL(serviceURL);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			urlConnection.setRequestProperty("Content-Length", Integer.toString(antw.getBytes("UTF-8").length));
			urlConnection.connect();

			OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
			wr.write(antw, 0, antw.length());
			wr.flush();
			wr.close();

			final  InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
			final StringBuilder stringBuilder = new StringBuilder();
			for (;;) {
				char[] buf = new char[100000];
				final int rsz = in.read(buf);
				if (rsz < 0) {
					break;
				}
				stringBuilder.append(buf, 0, rsz);
			}

			in.close();
			String retval = stringBuilder.toString();
			urlConnection.disconnect();
			return retval;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Same request as the three-argument form, but with no error sink.
	 */
	public String call(String methodName, String postXml) {
		return call(methodName, postXml, null);
	}
	public void renameServiceUrl(String serviceURL){
		this.serviceURL = serviceURL;
	}

	/**
	 * The & replacement runs first so the & in entities added later is not escaped again. For
	 * example, "a<b&c" becomes "a&lt;b&amp;c". Quotes are left unchanged, and null input returns
	 * null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
