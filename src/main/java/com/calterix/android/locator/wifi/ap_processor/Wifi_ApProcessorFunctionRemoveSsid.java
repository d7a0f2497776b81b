package com.calterix.android.locator.wifi.ap_processor;

import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;
import com.calterix.android.locator.wifi.AccessPointInfo;
import com.calterix.android.locator.wifi.ApExcludeTable;
import com.calterix.android.locator.wifi.Wifi_Scan;

/**
 * Drops the access points the active location's exclude table names, by SSID or by MAC
 * address; without a loaded table the scan passes unchanged.
 */
class Wifi_ApProcessorFunctionRemoveSsid extends Wifi_ApProcessorFunction {

    @Override
    public Wifi_Scan apply(Wifi_Scan scan) {
        ApExcludeTable table = LocationServiceBundleDataProvider.getInstance().getApExcludeTable();
        if (table == null || scan == null) {
            return scan;
        }
        Wifi_Scan result = new Wifi_Scan();
        for (AccessPointInfo ap : scan.getAccessPointInfos()) {
            if (!table.excludeSsid(ap.getSsid()) && !table.excludeMacAdr(ap.getMacAddress())) {
                result.addAP(ap);
            }
        }
        return result;
    }
}
