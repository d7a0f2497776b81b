/*
 * Builds the debug message for a PTT update on one adhoc channel.
 */
package app.adhoc

class AdhocPttUpdateLog(private val channelId: Int) : () -> String {

    override operator fun invoke(): String {

        return "onAdhocChannelPttUpdated $channelId"
    }
}
