/*
 * Base for one step of Wifi_ApProcessor, which maps a scan to a processed scan.
 */
package com.calterix.android.locator.wifi.ap_processor;

import com.calterix.android.locator.wifi.Wifi_Scan;

abstract class Wifi_ApProcessorFunction {
    public Wifi_ApProcessorFunction() {}

    public abstract Wifi_Scan apply(Wifi_Scan scan);
}
