/*
 * Supplies a fixed log message saying that emergency SMS is disabled for Play Store builds.
 */
package emergency3

internal object PlayStoreEmergencyDisabledMessage : Function0<String> {

    override fun invoke() = "Emergency SMS feature is disabled for the app deployed on Google Play"
}
