/*
 * Adds remote video control to the user menu and status row, backed by one
 * RemoteVideoControlController created in onInit. onInit builds the controller, registers its
 * observer, adds known users when the controller is active, calls setup and subscribes to call
 * state; onCleared undoes these steps. createItems supplies a status icon whose visibility and
 * level come from the controller's requested and active users. getNavEntries offers start items
 * for the back and front cameras, or a single stop item.
 */
package com.norvivex.flex.features.remote_video_control

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.context.FeatureId
import app.context.FeatureMenuItems
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.callbacks.DelegatingCallback
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.messagelist.DispatchingAction
import app.model2.UserEntry
import app.model2.isRvsEnabled
import app.startup.CameraTypeSwitch
import app.startup.NotConnectedFilter
import app.startup.clearState
import app.startup.ThrowableLogger
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer
import com.norvivex.flex.novatek.R
import io.reactivex.schedulers.Schedulers

internal class RemoteVideoControlFeature : NavScreen {
    override val id: FeatureId = FeatureId.RemoteVideoControl

    /**
     * Null until onInit runs; the code that uses it checks for null first, so before init it
     * returns null or does nothing.
     */
    var manager: RemoteVideoControlController? = null
    override fun onInit(context: Context) {
        manager = RemoteVideoControlController(context)
        // Registered here and unregistered in onCleared, so a change to one call needs the
        // matching change to the other.
        AppComponentHolder.registerObserver(manager!!.observer)
        // Users already held by the user manager are added only when the controller reports itself
        // active; setup runs afterwards in either case.
        if (manager!!.isActive) {
            for (user in manager!!.userManager.users) {
                manager!!.addUser(user)
            }
        }
        manager!!.setup()

        // follow call state changes
        manager!!.disposables.add(manager!!.callSession.value.currentStateObservable
            .filter(NotConnectedFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(clearState, ThrowableLogger))
    }

    /**
     * There are no events and no single nav entry; menu entries come only from getNavEntries.
     */
    override fun getEvents(): Collection<Event>? = null

    override fun getNavEntry(): FeatureMenuItem? = null

    /**
     * The controller acts as the message host, so this is null before onInit.
     */
    override fun getHost(): MessageChannel? = manager

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> createItems(context: T): List<FeatureViewFactory<T>>? {
        if (context is UserEntry) {
            return listOf(object : FeatureViewFactory<UserEntry> {
                override fun getOrder(): Int {
                    return 982
                }

                override fun createView(ctx: Context): View {
                    val image = ImageView(ctx)
                    image.setImageResource(R.drawable.status_remote_video)
                    return image
                }

                // The icon shows only for an online, RVS-enabled user whom the controller lists as
                // requested. Level 1 marks the active user and level 0 a requested user who is not
                // active yet. For example, an online, enabled, requested but inactive user gives
                // VISIBLE with level 0, while an offline user gives GONE.
                override fun bindView(user: UserEntry, view: View) {
                    // Without a controller the view keeps whatever visibility it already had.
                    if (manager == null) {
                        return
                    }
                    if (user.isOnline() && user.isRvsEnabled) {
                        val isVideoRequested: Boolean = if (manager != null) {
                            manager!!.isUserRequested(user.userId)
                        } else {
                            false
                        }
                        if (isVideoRequested) {
                            view.visibility = View.VISIBLE
                            (view as ImageView).setImageLevel(if (
                                manager != null &&
                                manager!!.isActiveUser(user.userId)
                            ) 1 else 0)
                            return
                        }
                    }
                    view.visibility = View.GONE
                }
            }) as List<FeatureViewFactory<T>>
        }
        return null
    }

    /**
     * Reverses onInit: it clears the disposables, unregisters the observer, removes the incoming
     * accept dialog and closes both fragments; nothing happens if onInit never ran.
     */
    public override fun onCleared() {
        if (manager != null) {
            manager!!.disposables.clear()
            AppComponentHolder.unregisterObserver(manager!!.observer)
            manager!!.dialogManager.removeDialog(RemoteVideoIncomingAcceptDialog::class.java)
            RemoteVideoControlFragmentCapture.close()
            RemoteVideoControlFragmentPlayer.close()
        }
    }

    /**
     * Returns Unit when a controller exists and null otherwise, which lets callers tell whether
     * anything was done.
     */
    fun stopRemoteUserVideo(remoteUser: UserEntry): Unit? {
        if (manager != null) {
            // The stopped message goes only to the active user, but stopRemoteVideo runs for any
            // user passed in.
            if (manager!!.activeUser == remoteUser) {
                manager!!.connectionService.sendWithData(
                    remoteUser,
                    "remote_video_control_stopped",
                    ByteArray(0)
                )
            }
            manager!!.stopRemoteVideo(remoteUser)
            return Unit
        }
        return null
    }

    /**
     * Returns null, not an empty list, unless the context is an online, RVS-enabled UserEntry that
     * the controller lists as requested.
     */
    override fun getNavEntries(context: Any?): List<FeatureMenuItem>? {
        val list = ArrayList<FeatureMenuItem>()
        if (context is UserEntry) {
            if (context.isOnline()) {
                val isVideoRequestedToStart: Boolean = if (manager != null) {
                    manager!!.isUserRequested(context.userId)
                } else {
                    false
                }
                if (isVideoRequestedToStart && context.isRvsEnabled) {
                    val isStopVideo: Boolean
                    isStopVideo = if (manager != null) {
                        !manager!!.isActiveUser(context.userId)
                    } else {
                        false
                    }
                    // This is true when the user is requested but not active yet, so both start
                    // items are offered; an active user gets one stop item instead. For example, a
                    // user who is requested and active gives false and a single stop entry.
                    if (isStopVideo) {
                        val backStartItem = FeatureMenuItems.createCallbackItem(
                            R.string.feature_remote_video_control_back_camera_start,
                            R.drawable.selector_action_remote_video_back, false,
                            RemoteVideoControlFeature::class.java,
                            DispatchingAction(this, context, 1
                            )
                        )
                        val frontStartItem = FeatureMenuItems.createCallbackItem(
                            R.string.feature_remote_video_control_front_camera_start,
                            R.drawable.selector_action_remote_video_front, false,
                            RemoteVideoControlFeature::class.java,
                            DelegatingCallback(this, context, 2)
                        )
                        list.add(backStartItem)
                        list.add(frontStartItem)
                    } else {
                        // BACK is used when there is no controller or its cameraFacing is null,
                        // and the else branch below also maps any other facing value to the back
                        // camera label and icon.
                        val previousCameraFacing = manager?.cameraFacing ?: RemoteVideoControlController.CameraFacing.BACK
                        var stopId: Int
                        var stopIcon: Int
                        when (previousCameraFacing) {
                            RemoteVideoControlController.CameraFacing.FRONT -> {
                                stopId = R.string.feature_remote_video_control_front_camera_stop
                                stopIcon = R.drawable.selector_action_remote_video_front
                            }
                            RemoteVideoControlController.CameraFacing.BACK -> {
                                stopId = R.string.feature_remote_video_control_back_camera_stop
                                stopIcon = R.drawable.selector_action_remote_video_back
                            }
                            else -> {
                                stopId = R.string.feature_remote_video_control_back_camera_stop
                                stopIcon = R.drawable.selector_action_remote_video_back
                            }
                        }
                        // CameraTypeSwitch receives the same facing that chose this item's label
                        // and icon.
                        val stopItem = FeatureMenuItems.createCallbackItem(
                            stopId, stopIcon, false, RemoteVideoControlFeature::class.java,
                            CameraTypeSwitch(this, context, previousCameraFacing)
                        )
                        list.add(stopItem)
                    }
                    return list
                }
            }
        }
        return null
    }
}
