/*
 * Forwards each GPS state flag to the view's onGpsLocationStateUpdate.
 */
package app.location

class GpsStateRef(val receiver: LocationView) : (Boolean) -> Unit {

    override fun invoke(state: Boolean) {
        receiver.onGpsLocationStateUpdate(state)
    }
}
