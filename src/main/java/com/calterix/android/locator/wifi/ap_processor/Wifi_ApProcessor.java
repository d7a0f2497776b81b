/*
 * Runs a scan through a fixed chain of processing functions, each taking the previous one's
 * output; the chain holds one step, Wifi_ApProcessorFunctionRemoveSsid.
 */
package com.calterix.android.locator.wifi.ap_processor;

import com.calterix.android.locator.wifi.Wifi_Scan;

public class Wifi_ApProcessor {
    private Wifi_ApProcessorFunction[] functions;

    public Wifi_ApProcessor() {
        this.init();
    }

    private void init() {
        this.functions = new Wifi_ApProcessorFunction[1];

        this.functions[0] = new Wifi_ApProcessorFunctionRemoveSsid();
    }

    public Wifi_Scan doApProcessing(Wifi_Scan scan) {
        Wifi_Scan cur = scan;

        // Functions run in array order, and the returned scan may be a different object from the
        // input.
        for(Wifi_ApProcessorFunction iFunc : this.functions) {
            cur = iFunc.apply(cur);
        }

        return cur;
    } // public Wifi_Scan doApProcessing(Wifi_Scan scan) {
}
