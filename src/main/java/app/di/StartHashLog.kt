/*
 * Formats "=>start @" followed by the service's hashCode, telling service instances apart in logs.
 */
package app.di

class StartHashLog(private val service: ServiceManagerImpl) : Function0<String> {
    override operator fun invoke(): String {
        return StringBuilder("=>start @").append(service.hashCode()).toString()
    }
}
