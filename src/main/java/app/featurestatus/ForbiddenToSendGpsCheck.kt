/*
 * Returns the current user's isForbiddenToSendGps flag as is, taken from the map factory's
 * userManager.
 */
package app.featurestatus

import app.model2.isForbiddenToSendGps

internal class ForbiddenToSendGpsCheck(param: MapStatusFactory) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return owner.userManager.currentUser.isForbiddenToSendGps
    }

}
