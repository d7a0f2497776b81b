/*
 * Merges a user with the latest channel by building a new UserEntity. It passes
 * channel.isEmergencyFor(user) as the fourth constructor argument and copies the user's other
 * fields around it.
 */
package app.user

import app.analytics.AutoTagLogger.log
import app.model2.ChannelEntity
import app.model2.UserEntity

object UserCombiner : (UserEntity, ChannelEntity) -> UserEntity {

    override fun invoke(user: UserEntity, channel: ChannelEntity): UserEntity {
        log {
            "currentUserUpdate u=$user c=$channel"
        }
        val covertEmergencyActive = channel.isEmergencyFor(user)
        return UserEntity(
            user.id,
            user.current,
            user.config,
            covertEmergencyActive,
            user.emergencyActive,
            user.pttTimeoutSec)
    }
}
