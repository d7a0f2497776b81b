package app.featurestatus

/**
 * Reads the current user's "a_device_details" boolean config anew on each call.
 */
class DeviceDetailsConfigLambda(private val owner: RemoteControlStatusFactory) : Function0<Any> {
    override operator fun invoke(): Any {
        val current = owner.userManager.getCurrentUser()
        return current.getBooleanConfig("a_device_details")
    }
}
