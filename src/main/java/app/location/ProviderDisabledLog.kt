/*
 * Builds the onProviderDisabled log line; a null provider prints as null.
 */
package app.location

class ProviderDisabledLog(val provider: String?) : () -> String {
    override fun invoke(): String = StringBuilder("onProviderDisabled ").append(provider).toString()
}
