package app.featurestatus

import android.content.res.Resources
import app.features.FeatureManager
import app.model2.getUmhc
import app.model2.getUmhr
import app.provider.UserManager
import clients.TtsControl
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode
import ui.tree.ValueNode
import java.util.concurrent.TimeUnit

/**
 * Builds the misc category: mostly plain feature switches, plus chat, history and individual call
 * groups with value rows.
 */
internal class MiscStatusFactory(
    private val featureManager: FeatureManager,
    private val userManager: UserManager,
    private val ttsManager: TtsControl,
    private val resources: Resources,
) : StatusCategoryFactory {
    companion object {
        /**
         * Seconds in one day, 86400; used to turn a retention in seconds into whole days.
         */
        @JvmField
        val DAY_SECONDS = TimeUnit.DAYS.toSeconds(1).toInt()
    }

    override fun create(): GroupNode {
        val entries = buildList {
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_ptt,
                    enabledCondition = { featureManager.isFeatureEnabled(PttFeature::class.java) },
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_ptt_button,
                    enabledCondition = { featureManager.isFeatureEnabled(PttButtonFeature::class.java) },
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_ptt_toggle,
                    enabledCondition = { featureManager.isFeatureEnabled(PttToggleFeature::class.java) },
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_mute_button,
                    enabledCondition = { featureManager.isFeatureEnabled(MuteButtonFeature::class.java) },
                ),
            )
            // The chat switch follows MessagingFeature, while its capacity and retention rows
            // follow ChatFeature, so the rows can differ in state from their parent.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_chat,
                    children = listOf(
                        ValueNode(
                            titleRes = R.string.features_status_misc_chat_subfeature_capacity,
                            summary = {
                                val current = userManager.getCurrentUser()
                                getUmhc(current).toString()
                            },
                            enabledCondition = { featureManager.isFeatureEnabled(ChatFeature::class.java) },
                        ),
                        ValueNode(
                            titleRes = R.string.features_status_misc_chat_subfeature_retention,
                            summary = {
                                val current = userManager.getCurrentUser()
                                formatRetention(getUmhr(current))
                            },
                            enabledCondition = { featureManager.isFeatureEnabled(ChatFeature::class.java) },
                        ),
                    ),
                    enabledCondition = { featureManager.isFeatureEnabled(MessagingFeature::class.java) },
                ).apply { attachChildren() },
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_lost_connection_notification,
                    enabledCondition = {
                        featureManager.isFeatureEnabled(LostConnectionNotificationFeature::class.java)
                    },
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_self_app_settings,
                    enabledCondition = { featureManager.isFeatureEnabled(SelfAppSettingsFeature::class.java) },
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_shortcut_view,
                    enabledCondition = { featureManager.isFeatureEnabled(ShortcutViewFeature::class.java) },
                ),
            )
            // Unlike the other switches, TTS reflects whether speech is playing right now, not
            // whether a feature is licensed.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_tts,
                    enabledCondition = { ttsManager.isSpeaking() },
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_detailed_statistics_sharing,
                    enabledCondition = {
                        featureManager.isFeatureEnabled(DetailedStatisticsSharingFeature::class.java)
                    },
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_broadcast_calls,
                    enabledCondition = { featureManager.isFeatureEnabled(BroadcastCallsFeature::class.java) },
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_fdx_calls,
                    enabledCondition = { featureManager.isFeatureEnabled(FdxCallsFeature::class.java) },
                ),
            )
            // The history switch follows CallHistoryFeature, but both of its rows take ChatFeature
            // as their condition.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_history,
                    children = listOf(
                        ValueNode(
                            titleRes = R.string.features_status_misc_history_subfeature_capacity,
                            summary = {
                                this@MiscStatusFactory.featureManager.MaxListLengthLambda(CallType.DIRECT_CALL)
                                    .toString()
                            },
                            enabledCondition = { featureManager.isFeatureEnabled(ChatFeature::class.java) },
                        ),
                        ValueNode(
                            titleRes = R.string.features_status_misc_history_subfeature_retention,
                            summary = {
                                val retentionSeconds = this@MiscStatusFactory.featureManager
                                    .ConfigListLambda(CallType.DIRECT_CALL)
                                val DAY_SECONDS2 = DAY_SECONDS;
                                (retentionSeconds / DAY_SECONDS2).toString()
                            },
                            enabledCondition = { featureManager.isFeatureEnabled(ChatFeature::class.java) },
                        ),
                    ),
                    enabledCondition = { featureManager.isFeatureEnabled(CallHistoryFeature::class.java) },
                ).apply { attachChildren() },
            )
            // Individual call rows read direct-call values. The inactivity row formats its value
            // as days, hours and minutes, like chat retention.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_individual_calls,
                    children = listOf(
                        ValueNode(
                            titleRes = R.string.features_status_misc_individual_subfeature_direct,
                            summary = {
                                app.featurestatus.AdicFlagLambda(CallType.DIRECT_CALL).toString()
                            },
                        ),
                        ValueNode(
                            titleRes = R.string.features_status_misc_individual_subfeature_inactivity_timeout,
                            summary = { formatRetention(InactivityTimeoutText()) },
                            enabledCondition = { InactivityTimeoutEnabledCondition() },
                        ),
                    ),
                    false,
                    enabledCondition = { featureManager.isFeatureEnabled(IndividualCallsFeature::class.java) },
                ).apply { attachChildren() },
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_emergency_journal,
                    enabledCondition = { featureManager.isFeatureEnabled(EmergencyJournalFeature::class.java) },
                ),
            )
        }

        return GroupNode(
            titleRes = R.string.features_status_category_misc,
            children = entries,
        ).apply { attachChildren() }
    }

    /**
     * Splits a total of seconds into days plus leftover hours and minutes, dropping leftover
     * seconds. Example: 90061 s gives 1 day, 1 hour, 1 minute.
     */
    private fun formatRetention(seconds: Long): String {
        val retentionDays = TimeUnit.SECONDS.toDays(seconds)
        // The % 24 and % 60 keep only the remainder after larger units are taken, so no part is
        // counted twice.
        val retentionHours = TimeUnit.SECONDS.toHours(seconds) % 24
        val retentionMinutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
        return resources.getString(
            R.string.features_status_misc_chat_subfeature_retention_value,
            retentionDays,
            retentionHours,
            retentionMinutes,
        )
    }
}
