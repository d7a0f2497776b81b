/*
 * Builds a channelUp message with device maker and model, and no index.
 */
package app.diagnostics

import android.os.Build

internal object ChannelUpLogBuild : () -> String {
    override fun invoke(): String = "${Build.MANUFACTURER} model=${Build.MODEL} channelUp"
}
