/*
 * Forwards each permission flag to the view through setGpsPermitted.
 */
package app.location

class GpsStateUpdateRef(private val view: LocationView) : Function1<Boolean, Unit> {
    override fun invoke(permitted: Boolean) = view.setGpsPermitted(permitted)
}
