/*
 * Builds a debug message that compares the requested status with the profile's "Status" entry. For
 * example, a requested name BUSY and a returned value AWAY give "Error updating selected status
 * to: BUSY, updated status is: AWAY".
 */
package app.userprofile2

import app.userprofile.model.Status2
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import kotlin.jvm.functions.Function0

class StatusUpdateFailureLog(
    private val selectedModel: Status2,
    private val profile: UserProfile,
) : Function0<String?> {
    override fun invoke(): String = "Error updating selected status to: ${selectedModel.name}, updated status is: ${profile.profile["Status"]}"
}
