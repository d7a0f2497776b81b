/*
 * Reads the current user's a_device_details boolean config, fetching the user again on each call.
 */
package app.featurestatus

class DeviceDetailsConfigLambda(private val owner: RemoteControlStatusFactory) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        val current = owner.userManager.currentUser
        return current.getBooleanConfig("a_device_details")
    }
}
