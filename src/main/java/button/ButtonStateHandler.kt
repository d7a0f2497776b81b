/*
 * Forwards each SOS button emission to the shared listener, ignoring the pressed value.
 */
package button

internal object ButtonStateHandler : (Boolean) -> Unit {
    override fun invoke(pressed: Boolean) {
        ButtonReceiver.sharedListener?.onResult()
    }
}
