/*
 * Builds a channelUp message with device maker and model, followed by the given index.
 */
package app.diagnostics

import android.os.Build

internal class ChannelUpLog(private val index: Int) : () -> String {
    override fun invoke(): String = "${Build.MANUFACTURER} model=${Build.MODEL} channelUp ${index}"
}
