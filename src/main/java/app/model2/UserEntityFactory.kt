/*
 * Turns a UserEntry into a UserEntity in order: the config first, then the entity with
 * placeholders, then its covert-emergency flag and PTT timeout from the download task's current
 * channel.
 */
package app.model2

import app.channel.DownloadTask

class UserEntityFactory(
    private val channelMapper: ChannelEntityMapper,
    private val channelSource: DownloadTask,
) {
    fun createUser(user: UserEntry): UserEntity {
        // Integer.decode turns "45" into 45L, while "0" or "abc" yields -1L.
        val config = UserEntity.Config(
            user.isCoemEnabled,
            user.emergencyWarningTime,
            user.isEfsnEnabled,
            // Unparsable or non-positive values disable the timeout
            (try { Integer.decode(user.emAutoPttTimeout("30")) } catch (e: NumberFormatException) { null })
                ?.takeIf { it > 0 }
                ?.toLong()
                ?: EMERGENCY_AUTO_PTT_TIMEOUT_DISABLED,
            user.isNaemstopEnabled,
            user.releaseEmergency,
            user.isCrisisTeamMember,
            user.hwpat,
            user.videoEmergency,
        )
        // Placeholders are needed because the covert check below takes this entity.
        val entity = UserEntity(user.userId, user.serviceUser, config, false, user.emergencyActive, EMERGENCY_AUTO_PTT_TIMEOUT_DISABLED)
        entity.covertEmergencyActive = channelMapper.toChannelEntity(channelSource.current).isEmergencyFor(entity)
        // Suppressing channels force 0, otherwise the config value is used, -1 if disabled.
        entity.pttTimeoutSec = if (channelSource.current.suppressesPttTimeout()) 0L else config.pttTimeoutSec
        return entity
    }

    companion object {
        private const val EMERGENCY_AUTO_PTT_TIMEOUT_DISABLED: Long = -1L
    }
}
