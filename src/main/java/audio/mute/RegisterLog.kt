/*
 * A Function0 that always returns the constant text "=> register" as a lazy String supplier.
 */
package audio.mute

object RegisterLog : Function0<String> {
    override fun invoke(): String = "=> register"
}
