/*
 * Forwards each navigated code to the owner fragment, tagged as an NFC scan.
 */
package app.welsafen

import app.context.NavListener

class TourEventListener(private val owner: WelsaFenFragment) : NavListener {
    override fun onNavigated(code: String) {
        owner.onCodeScanned(code, "NFC")
    }
}
