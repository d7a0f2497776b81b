/*
 * Requests the beacon region configuration for an API key from a SOAP service and parses the reply
 * into a CLBeaconRegionConfig. The no-argument constructor uses the built-in service address and
 * namespace, and the other constructor accepts different ones.
 */
package com.calterix.android.locator.init;

import com.calterix.android.locator.base.proximity.CLBeaconRegionConfig;
import com.calterix.android.locator.base.proximity.CLBeaconRegionConfigParser;

public class InitWebService extends BaseWebServiceHTTPS {


	private static String serviceURL = "https://beaconregion.webservices.example/RegionServices.asmx";
	private static String serviceNamespace = "http://beaconregion.webservices.example";




	public InitWebService(String pUrl, String pNameSpace)
	{
		super(pUrl, pNameSpace);
	}

	public InitWebService() {
		super(serviceURL, serviceNamespace);
	}



	/**
	 * Wraps the key in an apiKey element, calls the GetCLBeaconRegionConfig action and hands the
	 * response text to the parser. On a network failure the parser receives an empty string.
	 */
	public CLBeaconRegionConfig GetScanInterval(String pApiKey)
	{
		String theResult = super.call("GetCLBeaconRegionConfig", "<apiKey>" + pApiKey + "</apiKey>");


		CLBeaconRegionConfigParser theMajorMinorConfigParser = new CLBeaconRegionConfigParser();
		theMajorMinorConfigParser.parse(theResult);

		return theMajorMinorConfigParser.result;
	}


}
