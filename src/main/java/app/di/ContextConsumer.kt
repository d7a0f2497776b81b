/*
 * Ignores its Int argument and calls init on the service's callService.
 */
package app.di

class ContextConsumer(private val service: ServiceManagerImpl) : Function1<Int, Unit> {
    override operator fun invoke(int: Int) {
        service.callService.init()
    }
}
