package app.location

/**
 * Passes a requirements result straight to onRequirementsChanged.
 */
class RequirementsRef(private val r: LocationServiceImpl) : Function1<Boolean, Unit> {
    override fun invoke(all: Boolean) = r.onRequirementsChanged(all)
}
