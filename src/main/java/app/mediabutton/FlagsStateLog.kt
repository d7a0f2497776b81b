/*
 * Message text logged before pre-O media session flags and playback state are set.
 */
package app.mediabutton

object FlagsStateLog : () -> String {
    override fun invoke(): String {
        return "registerMediaButtonReceiver set flags and state"
    }
}
