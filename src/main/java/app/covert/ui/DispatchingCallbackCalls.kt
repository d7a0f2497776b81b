package app.covert.ui

import app.bringtofront.ActivityProvider
import app.bringtofront.PttForegroundPlugin
import app.bringtofront.WakeLockListener

/*
 * The names DispatchingCallback's kind 0 (the settings screen joining the bring-to-front plugin,
 * as Preferences does it inline) uses.
 */

/** The plugin's keyguard listener registry ([PttForegroundPlugin.keyguardManager]). */
internal fun PttForegroundPlugin.settings(): WakeLockListener = keyguardManager

/** Registers [task] with the registry ([WakeLockListener.addListener]). */
internal fun WakeLockListener.attach(task: ActivityProvider) = addListener(task)
