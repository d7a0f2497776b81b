package app.location

import unnamed.LogBuilder

/**
 * Lazy debug log for a provider being disabled; a null provider is appended as given.
 */
class ProviderDisabledLog(val provider: String?) : () -> String {
    override fun invoke(): String = LogBuilder.start("onProviderDisabled ").append(provider).toString()
}
