/*
 * Sends SOAP 1.2 requests by HTTP POST to the URL held in serviceURL and returns the raw response
 * text. Each request wraps a method element, in the namespace given to the constructor, around
 * either a caller-built XML fragment or one child element per map entry. The two call methods
 * block the calling thread and return an empty string on any exception. callAsync stores its
 * method name, parameters and handler in fields and starts a thread that runs execute, which posts
 * the result to that handler.
 */
package com.calterix.android.locator.webservices;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TreeMap;

/**
 * This is the base class for calling basic web services.
 */
public class LocatorBaseWebService
{

	private final String serviceNamespace;
	/**
	 * Read when each request builds its URL, so a change through renameServiceUrl affects only
	 * requests that have not reached that point yet.
	 */
	public String serviceURL;
	/**
	 * Set by callAsync and read by execute on the worker thread, together with handler below;
	 * execute sends whatever values these fields hold when it runs.
	 */
	private String methodeName, params;
	private Handler handler;

	public LocatorBaseWebService( String serviceURL, String serviceNamespace )
	{
		this.serviceURL = serviceURL;
		this.serviceNamespace = serviceNamespace;
	}

	/**
	 * Blocks until the whole response is read. value is inserted verbatim between the method tags,
	 * so method "Foo" with value "<a>1</a>" becomes <Foo xmlns="namespace"><a>1</a></Foo> inside
	 * the SOAP body. Returns "" on any exception, including an HTTP error status, because
	 * getInputStream throws for error statuses.
	 */
	public String call( String methodName, String value )
	{
		String postData = "";
		postData += "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
				+ "<soap12:Body>";
		postData += "<" + methodName + " xmlns=\"" + serviceNamespace + "\">";
		postData += value;
		postData += "</" + methodName + ">";
		postData += "</soap12:Body>";
		postData += "</soap12:Envelope>";

		try
		{
			URL url = new URL( serviceURL );
			// Create the connection, set any methods & headers
			HttpURLConnection con = (HttpURLConnection) url.openConnection();

			// Limits only connection setup to 10 seconds; no read timeout is set, so a slow
			// response keeps the thread waiting.
			con.setConnectTimeout( 10000 );

			int timeout = con.getConnectTimeout();

			con.setRequestMethod( "POST" );
			con.setDoOutput( true );
			con.setDoInput( true );
			con.setRequestProperty( "Content-Type", "text/xml; charset=utf-8" );
			// Counts UTF-8 bytes, not chars, so a character such as é adds two to Content-Length
			// but only one to postData.length().
			con.setRequestProperty( "Content-Length", Integer.toString( postData.getBytes( "UTF-8" ).length ) );

			con.connect();

			OutputStreamWriter oStream = new OutputStreamWriter( con.getOutputStream() );
			String header = oStream.getEncoding();
			oStream.write( postData, 0, postData.length() );
			// Pushes the buffered envelope onto the connection before getInputStream waits for the
			// reply.
			oStream.flush();

			InputStreamReader isr = new InputStreamReader( con.getInputStream() );
			StringBuilder sb = new StringBuilder();

			// Reads chunks of up to 100000 chars until read returns -1 at end of stream, appending
			// only the count actually read from each chunk.
			while ( true )
			{
				char[] recievedchars = new char[100000];
				int read = isr.read( recievedchars );

				if ( read == -1 )
				{
					break;
				}
				sb.append( recievedchars, 0, read );
			}

			isr.close();
			con.disconnect();

			return sb.toString();
		} catch ( Exception e )
		{
			return "";
		}
	}

	/**
	 * Returns at once and runs the request on a new thread. Because the arguments pass through
	 * shared fields, execute sends the values of the latest callAsync made on this instance before
	 * it reads them.
	 */
	public void callAsync( String methodeName, String params, Handler handler )
	{
		this.params = params;
		this.methodeName = methodeName;
		this.handler = handler;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				execute();
				
			}
		}).start();
	}

	/**
	 * Builds the same envelope as call(String, String) from the fields set by callAsync. After
	 * success, a MalformedURLException or an IOException, it sends one message with what 0 and obj
	 * set to the response text or "". sendMessage hands the message to the handler's thread, so
	 * the result is read there.
	 */
	public void execute()
	{
		String postData = "";
		postData += "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
				+ "<soap12:Body>";
		postData += "<" + methodeName + " xmlns=\"" + serviceNamespace + "\">";
		postData += params;
		postData += "</" + methodeName + ">";
		postData += "</soap12:Body>";
		postData += "</soap12:Envelope>";

		HttpURLConnection con = null;
		String result = "";

		try
		{
			URL url = new URL( serviceURL );
			// Create the connection, set any methods & headers
			con = (HttpURLConnection) url.openConnection();

			con.setConnectTimeout( 10000 );

			int timeout = con.getConnectTimeout();

			con.setRequestMethod( "POST" );
			con.setDoOutput( true );
			con.setDoInput( true );
			con.setRequestProperty( "Content-Type", "text/xml; charset=utf-8" );
			con.setRequestProperty( "Content-Length", Integer.toString( postData.getBytes( "UTF-8" ).length ) );

			con.connect();

			OutputStreamWriter oStream = new OutputStreamWriter( con.getOutputStream() );
			String header = oStream.getEncoding();
			oStream.write( postData, 0, postData.length() );
			oStream.flush();

			InputStreamReader isr = new InputStreamReader( con.getInputStream() );
			StringBuilder sb = new StringBuilder();

			while ( true )
			{
				char[] recievedchars = new char[100000];
				int read = isr.read( recievedchars );

				if ( read == -1 )
				{
					break;
				}
				sb.append( recievedchars, 0, read );
			}

			isr.close();
			con.disconnect();

			result = sb.toString();
		} catch ( MalformedURLException e )
		{
			e.printStackTrace();
			result = "";
		} catch ( IOException e )
		{
			e.printStackTrace();
			result = "";
		} finally
		{
			// Disconnects on the exception paths too, where the disconnect inside the try was
			// skipped.
			if ( con != null )
			{
				con.disconnect();
			}
		}

		Message message = new Message();

		message.obj = result;
		message.what = 0;
		handler.sendMessage( message );
	}

	/**
	 * Writes one <key>value</key> element per entry in the TreeMap's sorted key order, so {b=2,
	 * a=1} is sent as <a>1</a><b>2</b>. Keys and values go in as-is, so they must already be valid
	 * XML. This path sets no connect timeout and closes the writer before reading.
	 */
	public String call( String methodName, TreeMap<String, String> values )
	{
		String postData = "";
		postData += "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
				+ "<soap12:Body>";
		postData += "<" + methodName + " xmlns=\"" + serviceNamespace + "\">";

		for ( String key : values.keySet() )
		{
			String value = values.get( key );
			postData += "<" + key + ">" + value + "</" + key + ">";
		}

		postData += "</" + methodName + ">";
		postData += "</soap12:Body>";
		postData += "</soap12:Envelope>";

		try
		{
			URL url = new URL( serviceURL );
			// Create the connection, set any methods & headers
			HttpURLConnection con = (HttpURLConnection) url.openConnection();

			con.setRequestMethod( "POST" );
			con.setDoOutput( true );
			con.setDoInput( true );
			con.setRequestProperty( "Content-Type", "text/xml; charset=utf-8" );
			con.setRequestProperty( "Content-Length", Integer.toString( postData.getBytes( "UTF-8" ).length ) );

			con.connect();

			OutputStreamWriter oStream = new OutputStreamWriter( con.getOutputStream() );
			oStream.write( postData, 0, postData.length() );
			oStream.flush();
			oStream.close();

			InputStreamReader isr = new InputStreamReader( con.getInputStream() );
			StringBuilder sb = new StringBuilder();

			while ( true )
			{
				char[] recievedchars = new char[100000];
				int read = isr.read( recievedchars );

				if ( read == -1 )
				{
					break;
				}
				sb.append( recievedchars, 0, read );
			}

			isr.close();
			con.disconnect();

			return sb.toString();
		} catch ( Exception e )
		{
			return "";
		}
	}

	public void renameServiceUrl( String serviceUrl )
	{
		this.serviceURL = serviceUrl;
	}
}
