/*
 * Dispatches broadcast intents carrying com.norvivex.api actions to app features, repositories and
 * settings, and for several actions answers with a broadcast whose action ends in ".res".
 * onReceive switches on the action string and then reads extras. It either hands a lambda to a
 * FeatureHelper2 wrapper for the matching feature, writes a preference, or builds a response
 * Intent and sends it with sendSecureBroadcast. The dependencies are resolved lazily from
 * AppComponentHolder on first use. The last selected user lives in the companion object, so a
 * later call action with no usable user falls back to the earlier select action. Two actions
 * schedule follow-up broadcasts one second later on daemon Timer threads.
 */
package com.norvivex.flex.service.api

import app.analytics.AutoTagLogger
import app.analytics.Logger2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.call.BrideVelFeature
import app.channel.DownloadTask
import app.chat2.ChatFeature
import com.norvivex.flex.AppSettings
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.remote_audio.RemoteAudioFeature
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import connection.ConnectionInfo
import app.di.AppComponentHolder
import app.di.MessageType
import app.context.FeatureHelper2
import headset.IntentExtras
import java.util.Timer
import java.util.TimerTask
import app.covert.ui.IntentLogger
import app.model2.Channel2
import app.model2.UserEntry
import app.model2.setSnds
import app.model2.sndsOrDefault
import com.norvivex.flex.AudioScheme
import minenix.MineNixFeature
import app.provider.UserManager
import app.remote.FeatureResetLambda
import app.remote.FeatureStateUpdater
import app.remote.BrideVelLambda
import app.remote.ListeningStateBroadcastTask
import app.remote.MessageIdLambda
import app.remote.RemoteAudioAcceptConsumer
import app.remote.RemotePictureAcceptConsumer
import app.remote.RemoteVideoResponder
import app.remote.SmartReplyLambda
import app.remote.SoundSchemeErrorMessage
import app.remote.StartCallActivityLambda
import app.remotepicture.RemotePictureFeature
import app.ui.support.sendSecureBroadcast
import app.userlist.UserListFeature
import app.util.IntentUtils

class NorvivexApiReceiver : BroadcastReceiver() {

    private val channelRepository: DownloadTask by lazy { AppComponentHolder.getModule(DownloadTask::class.java) }
    private val userStateRepository: ConnectionApi by lazy { AppComponentHolder.getModule(ConnectionApi::class.java) }
    private val settingsStore: SettingsStore by lazy { SettingsStore(AppComponentHolder.context) }
    private val contactRepository: UserManager by lazy { AppComponentHolder.getModule(UserManager::class.java) }

    override fun onReceive(context: Context, intent: Intent) {

        // An intent without an action is ignored before anything is logged or resolved.
        val action = intent.action ?: return

        Logger2.debug("NorvivexApiReceiver", "onReceive $action ${IntentUtils.intentToString(intent)}")

        when (action) {

            "com.norvivex.api.call.user" -> {
                // The target comes from the extras if they match a contact, otherwise from the
                // user stored by the last select action; with neither, the call is dropped.
                val user = findUser(intent.extras) ?: selectedUser ?: return
                // A missing "direct" extra means no automatic transmit.
                val autoTransmit = if (intent.hasExtra("direct")) {
                    intent.getBooleanExtra("direct", false)
                } else false
                Logger2.debug("NorvivexApiReceiver", java.lang.String.format("callUser user=%s direct=%s", user, autoTransmit))
                callUserBus.value.useFeature(BrideVelLambda(autoTransmit, user))
            }

            "com.norvivex.api.select.user" -> {
                val user = findUser(intent.extras)
                // This is assigned before the null check, so a select whose extras match no
                // contact clears the fallback that the call action uses.
                selectedUser = user
                if (user == null) return
                selectUserBus.value.useFeature(StartCallActivityLambda(user))
            }

            "com.norvivex.api.redirect.voice" -> {
                if (intent.hasExtra("voiceRedirect")) {
                    val redirectMode: String? = IntentExtras.getStringExtra(intent, "voiceRedirect")
                    // Accepted modes come from the earphone redirect resource array; anything
                    // else, including a null extra value, takes the else branch.
                    val redirectModes = context.resources.getStringArray(R.array.earphone2_redirect_entry_values).toList()
                    val response = Intent("com.norvivex.api.redirect.voice.res")
                    when {
                        redirectModes.contains(redirectMode) -> {
                            // A valid mode is stored under "earphone_options2" and echoed back
                            // unchanged.
                            settingsStore.getPreferences(context).edit().putString("earphone_options2", redirectMode).apply()
                            response.putExtra("voiceRedirect", redirectMode)
                        }
                        else -> {
                            // An invalid mode is not stored; the same "voiceRedirect" extra
                            // carries an error text instead, so callers must check its content
                            // rather than its presence.
                            response.putExtra("voiceRedirect", "Illegal argument redirectMode: $redirectMode")
                        }
                    }
                    Logger2.debug("NorvivexApiReceiver", "sendBroadcast ${IntentUtils.intentToString(response)}")
                    context.sendSecureBroadcast(response)
                }
            }

            "com.norvivex.api.listcontacts" -> {
                // The caller's msgid (0 if absent) is copied onto every response of this exchange,
                // so the caller can group the stream of replies.
                val msgId = intent.getIntExtra("msgid", 0)
                val response = Intent("com.norvivex.api.listcontacts.res").apply {
                    putExtra("msgid", msgId)
                }
                // When the connection is not Synchronised, exactly one response is sent, carrying
                // only msgid and no "type", and nothing is listed.
                if (userStateRepository.connectionState.state !== ConnectionInfo.ConnectionState.Synchronised) {
                    Logger2.debug("NorvivexApiReceiver", "sendBroadcast ${IntentUtils.intentToString(response)}")
                    context.sendSecureBroadcast(response)
                    return
                }

                val channels = channelRepository.tasks ?: emptyList()

                response.putExtra("type", true)
                // Only channels for which isVisibleTo(currentUser) is false are sent, one
                // broadcast per channel. The same Intent is reused, so each putGroupExtras call
                // overwrites the previous channel's extras.
                for (channel in channels.filterNot { it.isVisibleTo(contactRepository.currentUser) }) {
                    ExtrasWriter.putGroupExtras(response, channel)
                    Logger2.debug("NorvivexApiReceiver", "sendBroadcast ${IntentUtils.intentToString(response)}")
                    context.sendSecureBroadcast(response)
                }
                // This runs whenever the channel list is non-empty, even if the filter sent
                // nothing, so the user phase starts without stale group extras.
                if (channels.isNotEmpty()) {
                    response.removeExtra("type")
                    response.removeExtra("groupid")
                    response.removeExtra("name")
                }

                val userEntries = contactRepository.users

                // Every user is sent, one broadcast each, again reusing the same Intent and
                // overwriting the previous user's extras.
                response.putExtra("type", false)
                for (user in userEntries) {
                    ExtrasWriter.putUserExtras(response, user, contactRepository.currentUser)
                    Logger2.debug("NorvivexApiReceiver", "sendBroadcast ${IntentUtils.intentToString(response)}")
                    context.sendSecureBroadcast(response)
                }
                // Stripping the per-entry extras leaves only msgid on the closing broadcast when
                // there was at least one user. If there were none, the closing broadcast still has
                // "type"=false.
                if (userEntries.isNotEmpty()) {
                    response.removeExtra("type")
                    response.removeExtra("group")
                    response.removeExtra("name")
                    response.removeExtra("alias")
                    response.removeExtra("online")
                    response.removeExtra("id")
                }
                // This final broadcast is sent in every synchronised case. It follows the channel
                // and user entries and, with the extras stripped, carries no entry of its own.
                Logger2.debug("NorvivexApiReceiver", "sendBroadcast ${IntentUtils.intentToString(response)}")
                context.sendSecureBroadcast(response)
            }

            "com.norvivex.api.acceptcall" -> {
                // Accepting and clearing a call both go through the BrideVelFeature call
                // controller; the actions carry no extras.
                featureEventBus.value.useFeature(AcceptCallAction)
            }

            "com.norvivex.api.clearcall" -> {
                featureEventBus.value.useFeature(ClearCallAction)
            }

            "com.norvivex.api.group" -> {
                // A group is looked up first by the "id" extra (-1 if absent). Failing that, a
                // non-empty "group" name matches the first channel whose name is a substring of
                // it. For example, "Team A night" matches a channel named "Team A". Only a found
                // group reaches setMaxRetries.
                intent.extras?.let {
                    (channelRepository.getTask(it.getInt("id", -1)) ?:
                    it.getString("group", "")!!.takeIf { groupName -> groupName.isNotEmpty() }?.let { groupName ->
                        (channelRepository.tasks ?: emptyList()).find { candidate -> groupName.contains(candidate.name) }
                    })?.let { group -> channelRepository.setMaxRetries(group.id) }
                }
            }

            "com.norvivex.api.message.markread" -> {
                IntentLogger.logIntent(intent, StringBuilder("processMessageMarkAsRead "), "NorvivexApiReceiver")
                // Message actions pass the whole intent to the chat feature, which reads its own
                // extras; dismiss passes a lambda without the intent.
                messageEventBus.useFeature(MessageIdLambda(intent))
            }

            "com.norvivex.api.message.smartreply" -> {
                IntentLogger.logIntent(intent, StringBuilder("processMessageSmartReply  "), "NorvivexApiReceiver")
                messageEventBus.useFeature(SmartReplyLambda(intent))
            }

            "com.norvivex.api.message.dismiss" -> {
                IntentLogger.logIntent(intent, StringBuilder("processMessageDismissNotification "), "NorvivexApiReceiver")
                messageEventBus.useFeature(FeatureResetLambda)
            }

            "com.norvivex.api.listeninggroups" -> {
                val list: List<Channel2> = channelRepository.tasks
                val listenings = StringBuilder()
                for (channel in list) {
                    if (channel.isListening()) {
                        // Each listening channel adds one line, e.g. " id:3 name:Alpha" followed
                        // by the platform line separator. With none listening, "grouplist" is an
                        // empty string.
                        listenings.append(" id:").append(channel.id).append(" name:").append(channel.name).append(System.getProperty("line.separator"))
                    }
                }
                val response = Intent().apply {
                    this.action = "com.norvivex.api.listeninggroups.res"
                    putExtra("grouplist", listenings.toString())
                }
                Logger2.debug("NorvivexApiReceiver", "sendBroadcast ${IntentUtils.intentToString(response)}")
                context.sendSecureBroadcast(response)
            }

            "com.norvivex.api.listengroup" -> {
                // A missing "listen" extra means the listening state is set to false.
                val listenEnable = if (intent.hasExtra("listen")) {
                    intent.getBooleanExtra("listen", false)
                } else false
                try {
                    when {
                        intent.hasExtra("id") -> {
                            val groupId = intent.getIntExtra("id", -1)
                            // Negative ids, including the -1 default, are ignored.
                            if (groupId > -1) listenEventBus.value.useEnabledFeature(FeatureStateUpdater(groupId, listenEnable))
                        }
                        intent.hasExtra("name") -> {
                            IntentExtras.getStringExtra(intent, "name")?.let {
                                // Every channel whose name equals the given name exactly is
                                // updated, so duplicate names update several channels.
                                for (channel: Channel2 in channelRepository.tasks!!) {
                                    if (channel.name == it) {
                                        listenEventBus.value.useEnabledFeature(FeatureStateUpdater(channel.id, listenEnable))
                                    }
                                }
                            }
                        }
                    }
                    // One second later a daemon timer broadcasts the listeninggroups action, which
                    // onReceive answers with the current listening list, giving the new state time
                    // to apply.
                    Timer(true).schedule(ListeningGroupsTask(context), 1000)
                } catch (ignore: NullPointerException) { }
            }

            "com.norvivex.api.audioeffect.sameoutput" -> {
                // Without an "enable" extra nothing is stored and no response is sent.
                if (intent.hasExtra("enable")) {
                    val enabled = intent.getBooleanExtra("enable", false)
                    settingsStore.getPreferences(context).edit().putBoolean("use_audio_sound_n_voice_same_output", enabled).apply()
                    val response = Intent("com.norvivex.api.audioeffect.sameoutput.res").apply {
                        putExtra("enable", enabled)
                    }
                    Logger2.debug("NorvivexApiReceiver", "sendBroadcast ${IntentUtils.intentToString(response)}")
                    context.sendSecureBroadcast(response)
                }
            }

            "com.norvivex.api.audioscheme" -> {
                val user = contactRepository.currentUser
                // The override flag defaults to true, so a request without it saves the scheme as
                // an override.
                val save = intent.getBooleanExtra("audioSchemeOverride", true)
                // The override is cleared before oldScheme is read, so the read below already sees
                // the cleared override.
                if (!save) settingsStore.setSoundSchemeOverride(null)
                val oldScheme = user.sndsOrDefault(settingsStore)
                val newScheme = if (intent.hasExtra("audioScheme")) {
                    // Any unrecognised string, including null, maps to NORVIVEX.
                    when (IntentExtras.getStringExtra(intent, "audioScheme")) {
                        "none" -> AudioScheme.NONE
                        "iden" -> AudioScheme.IDEN
                        "neo" -> AudioScheme.NEO
                        else -> AudioScheme.NORVIVEX
                    }
                } else oldScheme
                // Saving always stores the override and the user's scheme locally and reports
                // success. A failed remote update is ignored, so the server may keep the older
                // value.
                if (save) {
                    settingsStore.setSoundSchemeOverride(newScheme)
                    // The remote update is only sent when the scheme changed and the connection is
                    // Synchronised; enum constants compare correctly by identity.
                    if (oldScheme !== newScheme && userStateRepository.connectionState.state === ConnectionInfo.ConnectionState.Synchronised) {
                        try {
                            sendUserStateConfig(newScheme, userStateRepository, user)
                        } catch (ignored: Exception) { }
                    }
                    user.setSnds(settingsStore, newScheme)
                    sendAudioSchemeResult(context, newScheme, true)
                } else {
                    when {
                        // Without saving, the local scheme changes only after the remote send
                        // succeeds. If the send throws, the warning is logged and the old scheme
                        // is reported.
                        oldScheme !== newScheme && userStateRepository.connectionState.state === ConnectionInfo.ConnectionState.Synchronised -> {
                            try {
                                sendUserStateConfig(newScheme, userStateRepository, user)
                                user.setSnds(settingsStore, newScheme)
                                sendAudioSchemeResult(context, newScheme, false)
                            } catch (e: Exception) {
                                AutoTagLogger.warn(SoundSchemeErrorMessage(e))
                                sendAudioSchemeResult(context, oldScheme, false)
                            }
                        }
                        else -> { // not changed or offline
                            sendAudioSchemeResult(context, oldScheme, false)
                        }
                    }
                }
            }

            "com.norvivex.api.remote.listening" -> {
                val prefs = settingsStore.getPreferences(context)
                // Each of the three sections reads a channel or user id that defaults to 0 when
                // absent.
                val audioChannelId = if (intent.hasExtra("remoteAudioUser")) {
                    intent.getIntExtra("remoteAudioUser", 0)
                } else 0
                // The accept flag is tri-state: absent gives null, and then the remote audio
                // feature is not called at all.
                val audioAccept = if (intent.hasExtra("remoteAudioAccept")) {
                    intent.getBooleanExtra("remoteAudioAccept", false)
                } else null
                val audioAlways = if (intent.hasExtra("remoteAudioAcceptAlways")) {
                    val alwaysAccept = intent.getBooleanExtra("remoteAudioAcceptAlways", false)
                    // The "always" preference is stored true only when the id is 0. For example,
                    // remoteAudioAcceptAlways=true with remoteAudioUser=5 stores false, but still
                    // passes true to the consumer.
                    prefs.edit()
                            ?.putBoolean("remote_control_audio_accept_always", alwaysAccept && audioChannelId == 0)
                            ?.apply()
                    alwaysAccept
                } else false
                // useEnabledFeature is used, so the decision is delivered through that wrapper
                // rather than useFeature.
                audioAccept?.let { FeatureHelper2(RemoteAudioFeature::class.java).useEnabledFeature(RemoteAudioAcceptConsumer(audioChannelId, it, audioAlways)) }

                val videoChannelId = if (intent.hasExtra("remoteVideoUser")) {
                    intent.getIntExtra("remoteVideoUser", 0)
                } else 0
                val videoAccept = if (intent.hasExtra("remoteVideoAccept")) {
                    intent.getBooleanExtra("remoteVideoAccept", false)
                } else null
                // Same pattern as audio, with its own preference key for video control.
                val videoAlways = if (intent.hasExtra("remoteVideoAcceptAlways")) {
                    val alwaysAccept = intent.getBooleanExtra("remoteVideoAcceptAlways", false)
                    prefs.edit()
                            ?.putBoolean("remote_control_video2_accept_always", alwaysAccept && videoChannelId == 0)
                            ?.apply()
                    alwaysAccept
                } else false
                videoAccept?.let { FeatureHelper2(RemoteVideoControlFeature::class.java).useEnabledFeature(RemoteVideoResponder(videoChannelId, it, videoAlways)) }

                val pictureChannelId = if (intent.hasExtra("remotePictureUser")) {
                    intent.getIntExtra("remotePictureUser", 0)
                } else 0
                val pictureAccept = if (intent.hasExtra("remotePictureAccept")) {
                    intent.getBooleanExtra("remotePictureAccept", false)
                } else null
                // Same pattern again for pictures, using the "remote_control_video_accept_always"
                // key.
                val pictureAlways = if (intent.hasExtra("remotePictureAcceptAlways")) {
                    val alwaysAccept = intent.getBooleanExtra("remotePictureAcceptAlways", false)
                    prefs.edit()
                            ?.putBoolean("remote_control_video_accept_always", alwaysAccept && pictureChannelId == 0)
                            ?.apply()
                    alwaysAccept
                } else false
                pictureAccept?.let { FeatureHelper2(RemotePictureFeature::class.java).useEnabledFeature(RemotePictureAcceptConsumer(pictureChannelId, it, pictureAlways)) }

                // A daemon timer runs the state broadcast one second later, passing every accept
                // flag and id, including nulls for absent ones, plus the original intent.
                Timer(true).schedule(ListeningStateBroadcastTask(this, context, audioAccept, audioChannelId, videoAccept, videoChannelId, pictureAccept, pictureChannelId, intent), 1000)
            }

            else -> {
                // Any other action is only logged.
                Logger2.debug("NorvivexApiReceiver", "Not yet implemented action")
            }
        }
    }

    /**
     * Maps the scheme back to the same strings the audioscheme action parses, so NORVIVEX and any
     * other value become "norvivex". It broadcasts them with the override flag.
     */
    private fun sendAudioSchemeResult(context: Context, audioScheme: AudioScheme, override: Boolean) {
        val response = Intent("com.norvivex.api.audioscheme.res").apply {
            putExtra("audioScheme", when (audioScheme) {
                AudioScheme.NONE -> "none"
                AudioScheme.IDEN -> "iden"
                AudioScheme.NEO -> "neo"
                else -> "norvivex"
            })
            putExtra("audioSchemeOverride", override)
        }
        Logger2.debug("NorvivexApiReceiver", "sendBroadcast ${IntentUtils.intentToString(response)}")
        context.sendSecureBroadcast(response)
    }

    /**
     * Builds a UserState message for the given user with a single "snds" config entry holding the
     * scheme's value, and sends it through the connection. Exceptions from building or sending
     * reach the caller, which decides whether local state still changes.
     */
    private fun sendUserStateConfig(audioScheme: AudioScheme, repository: ConnectionApi, user: UserEntry) {
        val userStateBuilder = NorvivexProto.UserState.newBuilder()
        userStateBuilder.userId = user.userId
        userStateBuilder.addConfig(NorvivexProto.KeyValue.newBuilder().setKey("snds").setValue(audioScheme.value))
        repository.send(MessageType.UserState, userStateBuilder)
    }

    /**
     * Each wrapper is created on first use. callUserBus and featureEventBus are separate instances
     * for the same BrideVelFeature class.
     */
    private val selectUserBus = lazy { FeatureHelper2(UserListFeature::class.java) }
    private val callUserBus = lazy { FeatureHelper2(BrideVelFeature::class.java) }
    private val listenEventBus = lazy { FeatureHelper2(MineNixFeature::class.java) }
    private val featureEventBus = lazy { FeatureHelper2(BrideVelFeature::class.java) }
    /**
     * Unlike the others, the chat wrapper is created together with the receiver.
     */
    private val messageEventBus = FeatureHelper2(ChatFeature::class.java)

    /**
     * Looks up a contact by the "id" extra first, where a missing id reads as -1. Failing that, it
     * picks the first user whose baseName equals the "name" extra. Null extras or an empty or
     * missing name give null.
     */
    fun findUser(extras: Bundle?): UserEntry? {
        extras ?: return null
        contactRepository.getUser(extras.getInt("id", -1))?.let { return it }
        val name = extras.getString("name")
        return if (TextUtils.isEmpty(name)) null else contactRepository.users.firstOrNull { TextUtils.equals(name, it.baseName) }
    }

    /**
     * Timer task that broadcasts a bare listeninggroups action, with no extras, from the timer
     * thread, using the context captured when it was scheduled.
     */
    class ListeningGroupsTask internal constructor(private val context: Context) : TimerTask() {
        override fun run() {
            val intent = Intent().setAction("com.norvivex.api.listeninggroups")
            IntentLogger.logIntent(intent, StringBuilder("sendBroadcast "), "NorvivexApiReceiver")
            context.sendSecureBroadcast(intent)
        }
    }

    /**
     * Writes one contact or one group onto a reused response Intent. Each call sets "type" itself
     * so entries stay self-describing.
     */
    object ExtrasWriter {
        @JvmStatic
        fun putUserExtras(response: Intent, user: UserEntry, currentUser: UserEntry) {
            response.putExtra("type", false)
            response.putExtra("id", user.userId)
            // The group id is sent only when the user has a channel and is either a service user
            // or not reachable from the current user; otherwise it is 0.
            response.putExtra("group", when {
                user.channel != null && (user.isServiceUser || !user.isReachableFrom(currentUser)) -> user.channel!!.id
                else -> 0
            })
            response.putExtra("name", user.baseName)
            response.putExtra("alias", user.name)
            response.putExtra("online", user.online)
        }

        @JvmStatic
        fun putGroupExtras(response: Intent, group: Channel2) {
            response.putExtra("type", true)
            response.putExtra("groupid", group.id)
            response.putExtra("name", group.name)
        }
    }

    /**
     * Accepts the current call through the feature's call controller, passing true.
     */
    private object AcceptCallAction : (BrideVelFeature) -> Unit {
        override fun invoke(feature: BrideVelFeature) {
            feature.callController.accept(true)
        }
    }

    /**
     * Clears the current call through the feature's call controller.
     */
    private object ClearCallAction : (BrideVelFeature) -> Unit {
        override fun invoke(feature: BrideVelFeature) {
            feature.callController.clear()
        }
    }

    companion object {
        /**
         * Lists the same fifteen actions that onReceive has branches for.
         */
        private val supportedActions = arrayOf(
                "com.norvivex.api.select.user", "com.norvivex.api.call.user", "com.norvivex.api.redirect.voice", "com.norvivex.api.listcontacts",
                "com.norvivex.api.group", "com.norvivex.api.acceptcall", "com.norvivex.api.clearcall", "com.norvivex.api.listeninggroups",
                "com.norvivex.api.listengroup", "com.norvivex.api.remote.listening", "com.norvivex.api.audioscheme", "com.norvivex.api.message.markread",
                "com.norvivex.api.message.smartreply", "com.norvivex.api.message.dismiss", "com.norvivex.api.audioeffect.sameoutput"
        )

        @Volatile
        private var initialized: Boolean = false

        // Last user picked via the select action; used by the call action when no user is given
        private var selectedUser: UserEntry? = null
    }
}
