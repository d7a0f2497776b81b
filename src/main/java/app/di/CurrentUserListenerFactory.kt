/*
 * Creates a new NetworkUsageResetListener bound to the given service on every invocation.
 */
package app.di

class CurrentUserListenerFactory(private val service: ServiceManagerImpl) : Function0<NetworkUsageResetListener> {
    override operator fun invoke(): NetworkUsageResetListener {
        return NetworkUsageResetListener(service)
    }
}
