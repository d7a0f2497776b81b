/*
 * Passes each requirements result to onRequirementsChanged, which starts or stops GPS.
 */
package app.location

class RequirementsRef(private val service: LocationServiceImpl) : Function1<Boolean, Unit> {
    override fun invoke(all: Boolean) = service.onRequirementsChanged(all)
}
