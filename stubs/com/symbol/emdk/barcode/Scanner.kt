/**
 * Stand-in for Zebra EMDK's com.symbol.emdk.barcode.Scanner (the EMDK cannot be had): the members
 * the app calls to stop and release a scanner. No scanner is ever handed out by the stand-in.
 */
package com.symbol.emdk.barcode

class Scanner private constructor() {

    /**
     * Told of scanner state changes; never called by the stand-in.
     */
    interface StatusListener

    /**
     * Told of scanned data; never called by the stand-in.
     */
    interface DataListener

    fun cancelRead() {}

    fun disable() {}

    fun removeDataListener(listener: DataListener) {}

    fun removeStatusListener(listener: StatusListener) {}

    fun release() {}
}
