/*
 * Forwards each navigated code to the owner fragment, tagged as a QR scan.
 */
package app.welsafen

import app.context.NavListener

class MapListener(private val owner: WelsaFenFragment) : NavListener {
    override fun onNavigated(code: String) {
        owner.onCodeScanned(code, "QR")
    }
}
