/*
 * Supplies a debug line with a user's id and camera flag, e.g. "init userId=7 cameraState true".
 */
package ellavel.presenter

import app.model2.UserEntry

internal class CameraStateLog(private val user: UserEntry, private val cameraOn: Boolean) :
    () -> String {
    override fun invoke() = StringBuilder("init userId=")
        .append(user.userId)
        .append(" cameraState ")
        .append(cameraOn)
        .toString()
}
