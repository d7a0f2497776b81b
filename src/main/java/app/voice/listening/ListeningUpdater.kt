/*
 * Applies listening and mute states for users and channels, either locally or by sending a
 * user-state message. When the connection reports connected, the set methods update local state:
 * users through the user manager and channels through the download task. Otherwise they encode
 * each entry into a UserState builder and send it. setAllChannelsListening compares the requested
 * states with the queued tasks and forwards only the mismatches to setChannelsListening.
 */
package app.voice.listening

import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.MessageType
import app.list2.CallState
import app.list2.ListObserver
import app.provider.UserManager
import com.norvivex.flex.NorvivexProto
import connection.ConnectionApi

class ListeningUpdater(
	private val downloadTask : DownloadTask,
	private val userManager : UserManager,
	private val connectionApi: ConnectionApi
) : ListObserver {
	
	override fun updateUsersListening(usersListening: List<Pair<Int, CallState>>) {
		AutoTagLogger.verbose { "updateUsersListening: usersListening=${usersListening}" }
		usersListening.forEach { (userId, state) ->
			val user = userManager.getUser(userId)
			// Only users whose protected flag differs from the muted state are changed and
			// announced, so repeating the same states sends no notifications.
			if (user != null && user.protectedFlag != (state == CallState.MUTED)) {
				user.protectedFlag = (state == CallState.MUTED)
				userManager.notifyUserUpdated(userId)
			}
		}
	}
	
	override fun updateChannelsListening(channelsListening: List<Pair<Int, CallState>>) {
		AutoTagLogger.verbose { "updateChannelsListening: channelsListening=${channelsListening}" }
		channelsListening.forEach { (channelId, state) ->
			when (state) {
				CallState.NONE -> {
					downloadTask.setListening(channelId, false)
				}
				CallState.LISTENING -> {
					downloadTask.setListening(channelId, true)
				}
				CallState.MUTED -> {
					downloadTask.setListening(channelId, false)
				}
			}
			// Runs for every entry, whatever the state.
			downloadTask.setPosition(channelId)
		}
	}
	
	override fun setUsersListening(usersListening: List<Pair<Int, CallState>>) {
		AutoTagLogger.verbose { "setUsersListening: usersListening=${usersListening} isLocalMode=${connectionApi.isConnected}" }
		if (connectionApi.isConnected) {
			updateUsersListening(usersListening)
		} else {
			val userState = NorvivexProto.UserState.newBuilder()
			usersListening.forEach { (userId, state) ->
				when (state) {
					CallState.NONE, CallState.LISTENING -> {
						// A non-mute is encoded as -userId - 1, so user 4 becomes -5 and user 0
						// becomes -1, which keeps it distinct from a mute of user 0.
						userState.addMuteUsers(-userId - 1)
					}
					CallState.MUTED -> {
						userState.addMuteUsers(userId)
					}
				}
			}
			connectionApi.send(MessageType.UserState, userState)
		}
	}
	
	override fun setChannelsListening(channelsListening: List<Pair<Int, CallState>>) {
		AutoTagLogger.verbose { "setChannelsListening: channelsListening=${channelsListening} isLocalMode=${connectionApi.isConnected}" }
		if (connectionApi.isConnected) {
			// In connected mode only the mute flag is set; listening itself is not changed here.
			channelsListening.forEach { (channelId, state) ->
				downloadTask.setMuted(channelId, state == CallState.MUTED)
				downloadTask.setPosition(channelId)
			}
		} else {
			val userState = NorvivexProto.UserState.newBuilder()
			channelsListening.forEach { (channelId, state) ->
				when (state) {
					CallState.NONE -> {
						// Both lists get an entry for each channel: the plain id means on and
						// -channelId - 1 means off, so channel 2 not listening is sent as -3.
						userState.addListeningChannels((-channelId - 1).toLong())
						userState.addMuteChannels((-channelId - 1).toLong())
					}
					CallState.LISTENING -> {
						userState.addListeningChannels(channelId.toLong()).addMuteChannels((-channelId - 1).toLong())
					}
					CallState.MUTED -> {
						userState.addListeningChannels((-channelId - 1).toLong()).addMuteChannels(channelId.toLong())
					}
				}
			}
			connectionApi.send(MessageType.UserState, userState)
		}
	}
	
	override fun setAllChannelsListening(channelsListening: List<Pair<Int, CallState>>) {
		AutoTagLogger.verbose { "setAllChannelsListening: channelsListening=${channelsListening}" }
		val channelData = channelsListening.toMap()
		val changes = mutableListOf<Pair<Int, CallState>>()
		// Only queued channels that appear in the request are considered; requested channels
		// without a queued task are dropped.
		downloadTask.getQueued().forEach { download ->
			val channelId = download.channelId
			if (channelData.containsKey(channelId)) {
				// Example: a NONE request for a task that is open or locked is forwarded, while a
				// closed, unlocked task is skipped.
				val task = downloadTask.getTask(channelId)
				val state = channelData[channelId]
				// Keeps only channels whose task state disagrees with the requested state, so
				// setChannelsListening receives just the differences.
				if (state == CallState.NONE && (task.isOpen() || task.isLocked)) {
					changes += Pair(channelId, state)
				} else if (state == CallState.LISTENING && (!task.isOpen() || task.isLocked)) {
					changes += Pair(channelId, state)
				} else if (state == CallState.MUTED && (task.isOpen() || !task.isLocked)) {
					changes += Pair(channelId, state)
				}
			}
		}
		setChannelsListening(changes)
	}
}
