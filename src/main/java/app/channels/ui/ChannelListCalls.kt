package app.channels.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.emergency.EmergencyController
import app.provider.UserManager
import com.norvivex.flex.ComponentRegistry

/*
 * Names the channel list screen uses for joining, navigating and opening dialogs.
 */

/** The channel the current user is in (-1 for none); setting it joins that channel ([EmergencyController.joinChannel]). */
internal var EmergencyController.channel: Int
    get() = AppComponentHolder.getModule(UserManager::class.java).currentUser.channel?.id ?: -1
    set(value) = joinChannel(value)

/** Opens the screen that follows sign-in (the main screen) from [activity]. */
internal fun ComponentRegistry.navigate(activity: Activity) = activity.startActivity(createLoginIntent(activity))

/** Queues [dialogClass] on the dialog host ([DialogManager.addDialogWithoutBundle]). */
internal fun UserManager.addDialogWithoutBundle(dialogClass: Class<out Fragment>): Boolean =
    AppComponentHolder.getModule(DialogManager::class.java).addDialogWithoutBundle(dialogClass)
