package app.model2

import app.channel.DownloadTask

class UserEntityFactory(
    private val channelMapper: ChannelEntityMapper,
    private val channelSource: DownloadTask,
) {
    fun createUser(user: UserEntry): UserEntity {
        // Arguments are positional, so their order must match Config's constructor parameters.
        val config = UserEntity.Config(
            isCoemEnabled(user),
            getEmergencyWarningTime(user),
            isEfsnEnabled(user),
            // Unparsable or non-positive values disable the timeout
            (try { Integer.decode(getEmAutoPttTimeout(user, "30")) } catch (e: NumberFormatException) { null })
                ?.takeIf { it > 0 }
                ?.toLong()
                ?: EMERGENCY_AUTO_PTT_TIMEOUT_DISABLED,
            isNaemstopEnabled(user),
            user.releaseEmergency,
            isCrisisTeamMember(user),
            getHwpat(user),
            user.videoEmergency,
        )
        // The covert flag and timeout start as defaults and are overwritten below, since both need
        // the entity and channel.
        val entity = UserEntity(user.userId, user.serviceUser, config, false, user.emergencyActive, EMERGENCY_AUTO_PTT_TIMEOUT_DISABLED)
        entity.covertEmergencyActive = channelMapper.toChannelEntity(channelSource.currentChannel).isEmergencyFor(entity)
        // A channel that suppresses the timeout forces 0; otherwise "30" gives 30, while "0" or
        // "abc" gives -1.
        entity.pttTimeoutSec = if (channelSource.currentChannel.suppressesPttTimeout()) 0L else config.pttTimeoutSec
        return entity
    }

    companion object {
        /**
         * Same sentinel as Config's pttTimeoutSec default.
         */
        private const val EMERGENCY_AUTO_PTT_TIMEOUT_DISABLED: Long = -1L
    }
}
