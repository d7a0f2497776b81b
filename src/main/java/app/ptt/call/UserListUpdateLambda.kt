/*
 * Syncs the activity's conference user list with the given CalledUser list. Entries matched by
 * ConferenceUserUpdater are removed and unseen non-service users are added; if membership changed,
 * the conference view, the count button and the user list view are refreshed. Each entry is then
 * applied: service-user entries drive the push button and capture preview, while others have their
 * PTT, camera and mic flags copied into the activity's models and the conference view state,
 * refreshing a row only when its flags differ.
 */
package app.ptt.call

import app.analytics.AutoTagLogger
import app.call4.CalledUser
import app.call.video.RestartVideoPlayerLog
import app.ui.support.makeInvisible
import app.ui.support.show
import app.voicechat.diag.MicrophoneUpdateLog
import app.voicechat.diag.UserSpeakingErrorLog
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView

class UserListUpdateLambda(private val activity: TTPtvMActivity)
    : (List<CalledUser>?) -> Unit {
    override fun invoke(calledUsers: List<CalledUser>?) {
        // A null list is ignored, leaving all views as they were.
        if (calledUsers != null) {
            with(activity) {
                AutoTagLogger.verbose(UsersUpdateLogLambda(calledUsers))
                // removeAll returns true when anything was removed, which seeds the change flag.
                var usersUpdated = users.removeAll(ConferenceUserUpdater(calledUsers, this))
                // Example: with ids {1, 2} still present and incoming {2, 3, service 9}, only user
                // 3 is added.
                val toAdd = calledUsers.filter {
                    !it.user.serviceUser && !users.any { user ->
                        user.user.userId == it.user.userId
                    }
                }

                toAdd.forEach {
                    // New models go into users and straight into the conference view; setState
                    // below then passes the whole list.
                    val new = ConferenceVideoCallView.ConferenceUserModel(user = it.user)
                    users.add(new)
                    binding.conferenceCallView.addUser(new)
                    usersUpdated = true
                }

                if(usersUpdated) {
                    AutoTagLogger.debug(UpdateUsersLogger(activity))
                    binding.conferenceCallView.setState(
                        ConferenceVideoCallView.ConferenceState(userList = users)
                    )

                    // The count is the incoming list size, so it includes service users, which
                    // never get a tile here.
                    binding.userListButton.setUsersCount(calledUsers.size)

                    val usersState = calledUsers.map { Pair(it.user, it.user.online) }

                    userListView.setUsers(usersState)
                }

                // Flags are applied on every call, even when membership did not change.
                for (calledUser in calledUsers) {
                    val user = calledUser.user
                    // Service-user entries only update the push button and capture preview, then
                    // skip the per-user blocks via continue.
                    if (user.serviceUser) {
                        val isOn = calledUser.isPttOn
                        AutoTagLogger.debug(MiveNixLogLambda(this, isOn))

                        with(binding) {
                            ptvButtonView.isPressed = isOn
                            ptvButtonView.isActivated = isOn
                            if (isOn) {
                                // With PTT on, the capture view shows only if the video config
                                // enables capture preview.
                                if (getPresenter().videoCallController.config.isCapturePreviewEnabled) {
                                    videoViewCapture.show()
                                } else {
                                    videoViewCapture.makeInvisible()
                                }
                                // Makes global layout listeners run now, after the capture view's
                                // visibility change.
                                root.viewTreeObserver.dispatchOnGlobalLayout()
                            } else {
                                videoViewCapture.makeInvisible()
                            }
                        }
                        continue
                    }

                    val isOn = calledUser.isPttOn
                    // Matches only when the stored PTT flag differs, so a repeated identical
                    // update does no view work.
                    users.firstOrNull {
                        it.user.userId == user.userId && it.isPttOn != isOn
                    }?.let {
                        it.isPttOn = isOn
                        with(binding.conferenceCallView) {
                            // A null position skips the view update, leaving only the activity's
                            // model changed.
                            findUserPosition(user.userId)?.let {
                                state.userList[it].isPttOn = isOn
                                if (!state.userList[it].user.serviceUser) {
                                    // Player errors are logged as warnings; userUpdate still runs
                                    // afterwards.
                                    try {
                                        val holder = adapter.getHolder(it)
                                        AutoTagLogger.debug(RestartVideoPlayerLog(holder))
                                        if (holder.user.isPttOn) {
                                            holder.exoPlayer.playWhenReady = true
                                        } else {
                                            holder.exoPlayer.stop()
                                        }
                                    } catch (err: Exception) {
                                        AutoTagLogger.warn(UserSpeakingErrorLog(err))
                                    }
                                    userUpdate(it)
                                }
                            }
                        }
                    }

                    // A change in either camera flag copies both and refreshes the row once.
                    val isCamera = calledUser.isCamera
                    val isCameraDisabled = calledUser.isCameraPlaybackDisabled
                    users.firstOrNull {
                        it.user.userId == user.userId && (
                            it.isCamera != isCamera
                                || it.isCameraDisabled != isCameraDisabled
                        )
                    }?.let {
                        it.isCamera = isCamera
                        it.isCameraDisabled = isCameraDisabled
                        with(binding.conferenceCallView) {
                            findUserPosition(user.userId)?.let {
                                state.userList[it].isCamera = isCamera
                                state.userList[it].isCameraDisabled = isCameraDisabled
                                userUpdate(it)
                            }
                        }
                    }

                    val isMute = calledUser.isMic
                    val isMicDisabled = calledUser.isMicPlaybackDisabled
                    val isMuteAll = calledUser.isMuteAll
                    // Same for the three mic flags: any difference copies all three, then one row
                    // refresh.
                    users.firstOrNull {
                        it.user.userId == user.userId && (
                            it.isMic != isMute
                                || it.isMicDisabled != isMicDisabled
                                || it.isMuteAll != isMuteAll
                        )
                    }?.let {
                        it.isMic = isMute
                        it.isMicDisabled = isMicDisabled
                        it.isMuteAll = isMuteAll
                        with(binding.conferenceCallView) {
                            val n = findUserPosition(user.userId)
                            // The position is logged before its null check, so a null position is
                            // logged too.
                            AutoTagLogger.debug(MicrophoneUpdateLog(n, isMuteAll))
                            n?.let {
                                state.userList[it].isMic = isMute
                                state.userList[it].isMicDisabled = isMicDisabled
                                state.userList[it].isMuteAll = isMuteAll
                                userUpdate(it)
                            }
                        }
                    }
                }

            }
        }
    }
}
