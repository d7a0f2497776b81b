/*
 * Lazy log message pairing device model with license activation result code.
 */
package app.hardkey

import android.os.Build

class ActivateResultLog(@JvmField val resultCode: Int) : () -> String {
    override fun invoke() = "activateSamsungLicense model=${Build.MODEL} resultCode=$resultCode"
}
