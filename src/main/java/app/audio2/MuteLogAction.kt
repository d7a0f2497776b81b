/*
 * Supplies a log message string that embeds the captured isMute value.
 */
package app.audio2

class MuteLogAction(val isMute: Boolean) : () -> String {
    override fun invoke() = "onMuteOnExternalOrGsmAppCall audioState isMute=" + isMute
}
