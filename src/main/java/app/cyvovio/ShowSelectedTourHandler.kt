/*
 * Hands an NFC feature's navigation entry to the host with false as second argument; null entries
 * throw.
 */
package app.cyvovio

import app.nfc.NfcFeature
import com.norvivex.flex.app.main.view.NavigationHost

class ShowSelectedTourHandler(private val navigator: NavigationHost) : (NfcFeature) -> Unit {

    override fun invoke(nfcFeature: NfcFeature) {
        val selectedFeature = nfcFeature.getNavEntry()!!
        navigator.performAction(selectedFeature, false)
    }
}
