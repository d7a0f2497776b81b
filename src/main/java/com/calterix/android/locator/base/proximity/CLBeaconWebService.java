/*
 * Fetches a beacon region configuration. It wraps an API key in an apiKey element, posts it
 * through the inherited SOAP call as GetCLBeaconRegionConfig, then hands the raw reply to
 * CLBeaconRegionConfigParser and returns that parser's result field.
 */
package com.calterix.android.locator.base.proximity;

public class CLBeaconWebService extends BaseWebServiceHTTPS {

    private static String serviceNamespace = "http://clbeaconregion.webservices.example";
    private static String serviceURL = "https://clbeaconregion.webservices.example/RegionServices.asmx";

    /**
     * Uses the class's built-in default endpoint and namespace.
     */
    public CLBeaconWebService() {
        super(serviceURL,serviceNamespace);
    }

    public CLBeaconWebService(String serviceURL, String serviceNamespace) {
        super(serviceURL, serviceNamespace);
    }

    public CLBeaconRegionConfig GetCLBeaconRegionConfig(String apiKey) {
        String parameter = "<apiKey>"+apiKey+"</apiKey>";
        // If the request fails, the parser is given an empty string.
        String rawResult = super.call("GetCLBeaconRegionConfig", parameter);
        CLBeaconRegionConfigParser parser = new CLBeaconRegionConfigParser();
        parser.parse(rawResult);
        return parser.result;
    }
}
