/*
 * A Function0 that returns a constant log message, usable as a lazy message supplier.
 */
package com.norvivex.flex.features.versionchecker

internal object ForceDownloadLogLambda : Function0<String> {

    override fun invoke(): String = "forceDownloadLastVersion"

}
