/*
 * Channel emergency flags, checked against a user to detect that user's covert emergency.
 */
package app.model2

data class ChannelEntity(
    val name: String,
    val isEmergency: Boolean,
    val emergencyUserId: Int,
) {
    fun isEmergencyFor(user: UserEntity) = user.current && isEmergency && emergencyUserId == user.id &&
        user.config.covertEmergency
}
