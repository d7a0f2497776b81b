/*
 * Asks the region service for a scan interval in the background and stores the parsed number both
 * here and in the GlobalDataLocator instance. getScanInterval creates its Handler on the calling
 * thread, so that thread needs a Looper. getScanIntervalInMsec returns 0 until the reply is
 * handled, then the parsed value or -1.
 */
package com.calterix.android.locator.webservices;

import android.os.Handler;
import android.os.Message;

import com.calterix.android.locator.base.GlobalDataLocator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebServiceRegionServices extends LocatorBaseWebService {

	private static final String ServiceURL = "https://region.webservices.example/RegionServices.asmx";
	private static final String NAMESPACE = "http://region.webservices.example";
	
	private Handler handler;
	
	private int scanIntervalInMsec = 0;
	
	public WebServiceRegionServices() {
		super(ServiceURL, NAMESPACE);	
	}
	
	public void getScanInterval(String apiKey) {
		handler = new Handler() {

			@Override
			public void handleMessage( Message message )
			{
				if ( message.what == 0 )
				{
					Object fromService = message.obj;
					
					if (fromService instanceof String) {						
						String responceString = (String) fromService;
						
						// The greedy .* spans from the first opening tag to the last closing tag
						// on one line. For example,
						// <GetScanIntervalResult>5000</GetScanIntervalResult> yields 5000, while
						// non-numeric content gives -1.
						Pattern pattern = Pattern.compile( "<GetScanIntervalResult>.*</GetScanIntervalResult>" );
				    	Matcher matcher = pattern.matcher( responceString );
				    	if (matcher.find()) {				    		
							String scanIntervalString = matcher.group().replace("<GetScanIntervalResult>", "").replace("</GetScanIntervalResult>", "");
							
							try {
								scanIntervalInMsec = Integer.parseInt(scanIntervalString);
							} catch (Exception e) {
								scanIntervalInMsec = -1;
							}
				    	} else {
				    		// no scantime definition found
				    		scanIntervalInMsec = -1;
				    	}			    			    	
					}
					
					// Runs for every message with what 0, so a non-String obj republishes the
					// value already held.
					GlobalDataLocator.getInstance().setScanIntervalInMsec(scanIntervalInMsec);
				}				
			}
		};
		
		super.callAsync("GetScanInterval", "<apiKey>"+ apiKey + "</apiKey> ", handler);
	}

	
	public int getScanIntervalInMsec() {
		return scanIntervalInMsec;
	}
	
	
	
}
