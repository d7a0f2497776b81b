/**
 * Stand-in for Zebra EMDK's com.symbol.emdk.barcode.BarcodeManager (the EMDK cannot be had): only
 * the listener type the app implements.
 */
package com.symbol.emdk.barcode

class BarcodeManager private constructor() {
    /**
     * Told when a scanner connects or disconnects; never called by the stand-in.
     */
    interface ScannerConnectionListener
}
