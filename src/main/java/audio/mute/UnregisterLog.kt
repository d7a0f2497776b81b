/*
 * A Function0 that always returns the constant text "<= unregister" as a lazy String supplier.
 */
package audio.mute

object UnregisterLog : Function0<String> {
    override fun invoke(): String = "<= unregister"
}
