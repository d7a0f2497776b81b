/**
 * Stand-in for Zebra EMDK's com.symbol.emdk.barcode.ScannerException (the EMDK cannot be had).
 */
package com.symbol.emdk.barcode

class ScannerException(message: String) : Exception(message)
