/*
 * Builds the Misc category of the feature status tree as a flat list of switch nodes, some with
 * value rows beneath them, wrapped in one group. A switch's state comes from one of three sources:
 * an inline feature manager check, the TTS control, or a condition object that receives this
 * factory as owner. Value rows likewise use inline lambdas or owner-taking objects. Each switch
 * with rows sets itself as parent of those rows, and the group then does the same for every
 * switch. The chat retention row reads the current user's umhr value and passes it to
 * formatRetention as a count of seconds.
 */
package app.featurestatus

import android.content.res.Resources
import app.bringtofront2.MuteButtonFeature
import app.chat2.ChatFeature
import app.features.FeatureManager
import app.model2.umhc
import app.model2.umhr
import app.provider.UserManager
import clients.TtsControl
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode
import ui.tree.ValueNode
import java.util.concurrent.TimeUnit

/**
 * featureManager, userManager and resources are public, while ttsManager is private and is used in
 * this class only by the TTS switch.
 */
class MiscStatusFactory(
    val featureManager: FeatureManager,
    val userManager: UserManager,
    private val ttsManager: TtsControl,
    val resources: Resources,
) : StatusCategoryFactory {
    companion object {
        @JvmField
        val DAY_SECONDS = TimeUnit.DAYS.toSeconds(1).toInt()
    }

    /**
     * Builds a new tree on every call. The order of the add calls below is the order of the
     * group's children.
     */
    override fun create(): GroupNode {
        // buildList collects the switches into a read-only list, which becomes the group's
        // children.
        val entries = buildList {
            // Switches without value rows carry only a title and an enabled condition, so they
            // need no parent linking.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_ptt,
                    enabledCondition = IsPttScreenEnabled(this@MiscStatusFactory),
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_ptt_button,
                    enabledCondition = NoPttButtonDisabled(this@MiscStatusFactory),
                ),
            )
            // Inline conditions like this one query the feature manager each time they are
            // evaluated, not once at build time.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_ptt_toggle,
                    enabledCondition = { featureManager.isFeatureEnabled(PttToggleFeature::class.java) },
                ),
            )
            // The mute button switch follows MuteButtonFeature in the same inline way.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_mute_button,
                    enabledCondition = { featureManager.isFeatureEnabled(MuteButtonFeature::class.java) },
                ),
            )
            // The chat switch and its capacity and retention rows all follow ChatFeature.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_chat,
                    children = listOf(
                        ValueNode(
                            titleRes = R.string.features_status_misc_chat_subfeature_capacity,
                            valueProducer = { CurrentUserFeatureFlag(this@MiscStatusFactory)().toString() },
                            enabledCondition = { featureManager.isFeatureEnabled(ChatFeature::class.java) },
                        ),
                        ValueNode(
                            titleRes = R.string.features_status_misc_chat_subfeature_retention,
                            valueProducer = {
                                val current = userManager.currentUser
                                formatRetention(current.umhr.toLong())
                            },
                            enabledCondition = { featureManager.isFeatureEnabled(ChatFeature::class.java) },
                        ),
                    ),
                    enabledCondition = IsChatFeatureEnabled(this@MiscStatusFactory),
                ).apply { children.forEach { it.parent = this } },
            )
            // From here on, most switches pass this factory to a condition object instead of an
            // inline lambda. Both forms are given as the same enabledCondition parameter.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_lost_connection_notification,
                    enabledCondition = NotDisabledMode(this@MiscStatusFactory),
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_self_app_settings,
                    enabledCondition = AllowAllMode(this@MiscStatusFactory),
                ),
            )
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_shortcut_view,
                    enabledCondition = ShstConfigFlagCondition(this@MiscStatusFactory),
                ),
            )
            // Unlike the other switches, TTS reflects whether speech is switched on, not
            // whether a feature is licensed.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_tts,
                    enabledCondition = { ttsManager.isSpeechOn() },
                ),
            )
            // Although it spans several lines, this is a single feature manager check, on
            // DetailedStatisticsSharingFeature.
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
                    enabledCondition = BroadcastCallEnabledCondition(this@MiscStatusFactory),
                ),
            )
            // The fdx calls switch follows CalroVelEnabledCondition, which is given this factory
            // as owner.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_fdx_calls,
                    enabledCondition = CalroVelEnabledCondition(this@MiscStatusFactory),
                ),
            )
            // The history switch follows HistoryFeature, but both of its rows take ChatFeature
            // as their condition.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_history,
                    children = listOf(
                        ValueNode(
                            titleRes = R.string.features_status_misc_history_subfeature_capacity,
                            valueProducer = MaxListLengthLambda(this@MiscStatusFactory),
                            enabledCondition = { featureManager.isFeatureEnabled(ChatFeature::class.java) },
                        ),
                        ValueNode(
                            titleRes = R.string.features_status_misc_history_subfeature_retention,
                            valueProducer = { ConfigListLambda(this@MiscStatusFactory)().toString() },
                            enabledCondition = { featureManager.isFeatureEnabled(ChatFeature::class.java) },
                        ),
                    ),
                    enabledCondition = HistoryEnabledCondition(this@MiscStatusFactory),
                ).apply { children.forEach { it.parent = this } },
            )
            // Individual call rows read direct-call values. The inactivity row shows the timeout, or
            // the "off" text when none is set.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_individual_calls,
                    children = listOf(
                        ValueNode(
                            titleRes = R.string.features_status_misc_individual_subfeature_direct,
                            valueProducer = { AdicFlagLambda(this@MiscStatusFactory)().toString() },
                            enabledCondition = { true },
                        ),
                        ValueNode(
                            titleRes = R.string.features_status_misc_individual_subfeature_inactivity_timeout,
                            valueProducer = InactivityTimeoutText(this@MiscStatusFactory),
                            enabledCondition = InactivityTimeoutEnabledCondition(this@MiscStatusFactory),
                        ),
                    ),
                    false,
                    enabledCondition = IsBrideVelFeatureEnabled(this@MiscStatusFactory),
                ).apply { children.forEach { it.parent = this } },
            )
            // The emergency journal switch is added last, so it is the group's last child.
            add(
                SwitchNode(
                    titleRes = R.string.features_status_misc_subcategory_emergency_journal,
                    enabledCondition = IsEmergencyEventsFeatureEnabled(this@MiscStatusFactory),
                ),
            )
        }

        // The group links each switch back to itself as parent, after the chat, history and
        // individual call switches have linked their own rows.
        return GroupNode(
            titleRes = R.string.features_status_category_misc,
            children = entries,
        ).apply { children.forEach { it.parent = this } }
    }

    /**
     * Splits a duration in seconds into whole days, leftover hours and leftover minutes, then
     * fills them into the retention format string. Leftover seconds are dropped. For example,
     * 90061 seconds gives 1 day, 1 hour and 1 minute. A negative count gives negative parts,
     * because % keeps the sign.
     */
    fun formatRetention(seconds: Long): String {
        // TimeUnit conversion truncates toward zero, so any partial day counts as zero days.
        val retentionDays = TimeUnit.SECONDS.toDays(seconds)
        // Total hours modulo 24 keeps only the hours left after whole days: 3 days and 5 hours is
        // 77 hours, which gives 5.
        val retentionHours = TimeUnit.SECONDS.toHours(seconds) % 24
        // Likewise, total minutes modulo 60 keeps the minutes left after whole hours, so 125
        // minutes shows as 5.
        val retentionMinutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
        // The three Long values are passed in days, hours, minutes order, so the format string's
        // arguments must expect that order.
        return resources.getString(
            R.string.features_status_misc_chat_subfeature_retention_value,
            retentionDays,
            retentionHours,
            retentionMinutes,
        )
    }
}
