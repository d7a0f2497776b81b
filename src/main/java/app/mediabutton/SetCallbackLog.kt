/*
 * Message logged just before the media session's callback is attached.
 */
package app.mediabutton

object SetCallbackLog : () -> String {
    override fun invoke(): String {
        return "registerMediaButtonReceiver set callback"
    }
}
