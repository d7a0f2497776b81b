/*
 * Supplies a fixed debug message for when the user joins their own channel.
 */
package app.adhoc

object JoinedSelfChannelLog : () -> String {

    override operator fun invoke(): String {
        return "onJoinedSelfChannel"
    }
}
