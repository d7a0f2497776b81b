package app.location

import unnamed.LogBuilder

/**
 * Lazy debug log for a provider being enabled; a null provider is appended as given.
 */
class ProviderEnabledLog(val provider: String?) : () -> String {
    override fun invoke(): String = LogBuilder.start("onProviderEnabled ").append(provider).toString()
}
