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
import unnamed.LogBuilder

/**
 * Decides whether joining another channel may proceed while an emergency is active.
 */
class EmergencyControllerImpl : EmergencyController {

    private val userSession: ChannelSource
    private val channelRepository: DownloadTask
    private val emergencyRepository: UserManager
    private val channelMapper: ChannelEntityMapper
    private val channelStateMapper: UserEntityFactory

    constructor(
        userSession: ChannelSource,
        channelRepository: DownloadTask,
        emergencyRepository: UserManager,
        channelMapper: ChannelEntityMapper,
        channelStateMapper: UserEntityFactory
    ) {
        this.userSession = userSession
        this.channelRepository = channelRepository
        this.emergencyRepository = emergencyRepository
        this.channelMapper = channelMapper
        this.channelStateMapper = channelStateMapper
    }

    private val emergencySubscriptions = FeatureHelper2(EmergencyFeature::class.java)

    /**
     * Recomputed from the current channel on every read, so two reads in one call may differ.
     */
    override val channelState: ChannelEntity
        get() = channelMapper.toChannelEntity(channelRepository.current)

    /**
     * When the emergency feature is enabled, a user in an emergency on the current channel leaves
     * it only if the user's setting allows it; otherwise the join is silently skipped.
     */
    override fun joinChannel(channelId: Int) {
        emergencySubscriptions.useFeature {
            AutoTagLogger.debug {
                LogBuilder
                    .start("joinChannel emergencyUserCount=").append(channelRepository.current.emergencyLevel)
                    .append(" covert=").append(channelState.isEmergencyFor(channelStateMapper.createUser(emergencyRepository.currentUser)))
                    .append(" preventStopEmergency=").append(emergencyRepository.currentUser.isNaemstopEnabled)
                    .toString()
            }

            // Users without an emergency on the current channel always join.
            if (channelState.isEmergencyFor(channelStateMapper.createUser(emergencyRepository.currentUser))) {
                if (!emergencyRepository.currentUser.isNaemstopEnabled)
                {
                    // The emergency is ended first (endEmergency without moving back to the
                    // previous channel), so the join leaves the emergency channel.
                    it.emergencyController.setTransmitting(false)
                    channelRepository.setMaxRetries(channelId)
                }
            }
            else channelRepository.setMaxRetries(channelId)

        }
        // With the feature disabled, the join always proceeds.
        emergencySubscriptions.whenDisabled {
            channelRepository.setMaxRetries(channelId)
        }
    }

}
