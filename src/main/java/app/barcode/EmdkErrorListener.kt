/*
 * Callback through which BarcodeScanner reports a failed EMDK manager request.
 */
package app.barcode

import com.symbol.emdk.EMDKResults

interface EmdkErrorListener {
    fun onEmdkError(result: EMDKResults?)
}
