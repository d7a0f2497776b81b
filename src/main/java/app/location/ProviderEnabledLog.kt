/*
 * Builds the onProviderEnabled log text; StringBuilder writes a null provider as null.
 */
package app.location

class ProviderEnabledLog(val provider: String?) : () -> String {
    override fun invoke(): String = StringBuilder("onProviderEnabled ").append(provider).toString()
}
