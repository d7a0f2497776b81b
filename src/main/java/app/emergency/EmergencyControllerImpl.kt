/*
 * Reads the current channel from the download task and maps it to a ChannelEntity on every access.
 * joinChannel passes the target channel id to setMaxRetries, with the emergency feature deciding
 * whether that happens. With the feature in use, it logs the emergency state. When the current
 * channel is in emergency for the current user, it stops transmitting before the join, or skips
 * the join entirely when isNaemstopEnabled is set. When the channel is not in emergency, it joins
 * directly. The whenDisabled block joins with no checks.
 */
package app.emergency

import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.channels.ChannelSource
import app.context.FeatureHelper2
import app.emergency3.EmergencyFeature
import app.model2.ChannelEntity
import app.model2.ChannelEntityMapper
import app.model2.UserEntityFactory
import app.model2.isNaemstopEnabled
import app.provider.UserManager

class EmergencyControllerImpl : EmergencyController {

    private val channelSource: ChannelSource
    private val channelRepository: DownloadTask
    private val userManager: UserManager
    private val channelMapper: ChannelEntityMapper
    private val userMapper: UserEntityFactory

    constructor(
        channelSource: ChannelSource,
        channelRepository: DownloadTask,
        userManager: UserManager,
        channelMapper: ChannelEntityMapper,
        userMapper: UserEntityFactory
    ) {
        this.channelSource = channelSource
        this.channelRepository = channelRepository
        this.userManager = userManager
        this.channelMapper = channelMapper
        this.userMapper = userMapper
    }

    private val emergencyFeature = FeatureHelper2(EmergencyFeature::class.java)

    /**
     * Computed on each read with nothing cached, so the log line and the check below each map
     * channelRepository.current on their own.
     */
    override val channelState: ChannelEntity
        get() = channelMapper.toChannelEntity(channelRepository.current)

    override fun joinChannel(channelId: Int) {
        emergencyFeature.useFeature {
            AutoTagLogger.debug {
                // The message gathers the same values the branch below tests, calling createUser
                // and reading currentUser again.
                StringBuilder("joinChannel emergencyUserCount=").append(channelRepository.current.emergencyLevel)
                    .append(" covert=").append(channelState.isEmergencyFor(userMapper.createUser(userManager.currentUser)))
                    .append(" preventStopEmergency=").append(userManager.currentUser.isNaemstopEnabled)
                    .toString()
            }

            // Three outcomes. In emergency with isNaemstopEnabled false, it stops transmitting and
            // then joins. In emergency with it true, it neither stops nor joins. Not in emergency,
            // it only joins.
            if (channelState.isEmergencyFor(userMapper.createUser(userManager.currentUser))) {
                if (!userManager.currentUser.isNaemstopEnabled)
                {
                    // The emergency is ended first (endEmergency without moving back to the
                    // previous channel), so the join leaves the emergency channel.
                    it.emergencyController.setTransmitting(false)
                    channelRepository.setMaxRetries(channelId)
                }
            }
            else channelRepository.setMaxRetries(channelId)

        }
        // Feature off: the join goes straight to setMaxRetries with no emergency check.
        emergencyFeature.whenDisabled {
            channelRepository.setMaxRetries(channelId)
        }
    }

}
