/*
 * Run against the E2EE feature when the shared-key dialog is accepted, it stores the dialog's
 * received key, passed through WordCodec.encodeWord, in the feature's preferences.
 */
package com.norvivex.flex.features.e2e

import io.WordCodec
import app.analytics.AutoTagLogger

import app.settings2.E2eeFeature

class DecryptionKeyHandler(private val dialog: SharedKeyDialog) : (E2eeFeature) -> Unit {
    override fun invoke(feature: E2eeFeature) {
        val decryptionWord = dialog.arguments?.getString("receivedDecKey", "") ?: ""
        AutoTagLogger.debug { "Accepted received decryption key" }
        feature.settings?.preferences?.putString("dec_word", WordCodec.encodeWord(decryptionWord))
    }
}
