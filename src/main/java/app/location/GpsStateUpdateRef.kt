package app.location

/**
 * Forwards GPS provider on/off changes to the view.
 */
class GpsStateUpdateRef(private val r: LocationView) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) = r.setGpsPermitted(v)
}
