/*
 * Wakes the screen and brings this app's task to the foreground, tracking a single full wake lock
 * and a keyguard auto-dismiss flag held in state. startBringToFront acquires a 5-second wake lock
 * only when none is held. It then moves the app's running task to the front or, if no such task is
 * found, launches the login intent. releaseWakeLock, which stopBringToFront calls, clears the flag
 * and drops the lock. Lock creation and release both synchronize on state.
 */
package app.bringtofront

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import com.norvivex.flex.ComponentRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WakeLockManager : WakeLockController, KoinComponent {
    override fun setupKeyGuardAutoDismiss() {
        val wakeLockIsHeld = isWakeLockHeld()
        AutoTagLogger.debug { "setupKeyGuardAutoDismiss wakeLockIsHeld=$wakeLockIsHeld" }
        // The flag ends up true only while a wake lock is held and false otherwise.
        state.setKeyGuardAutoDismiss(true)
        if (!wakeLockIsHeld) {
            state.setKeyGuardAutoDismiss(false)
        }
    }

    override fun stopBringToFront() {
        AutoTagLogger.debug { "stopBringToFront" }
        releaseWakeLock()
    }
    override fun startBringToFront(auto: Boolean) {
        AutoTagLogger.debug { "startBringToFront auto=$auto" }
        val wakeLockIsHeld = isWakeLockHeld()
        AutoTagLogger.verbose { "requestWakeLock: wakeLockIsHeld=$wakeLockIsHeld" }
        // While a lock is still held, nothing is acquired and no task is moved.
        if (wakeLock == null || wakeLock?.isHeld == false) {
            synchronized(state) {
                state.setKeyGuardAutoDismiss(true)
                val powerManager = AppComponentHolder.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
                if (wakeLock?.isHeld == true) {
                    wakeLock?.release()
                }
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "northwind:talking_wake_lock")
                // The 5000 ms timeout lets the system release the lock even if releaseWakeLock is
                // never called.
                wakeLock?.acquire(5000)
            }
            bringTaskToFront(this)
        }
        // With auto set, the lock is released right away, so the flag is cleared after the task
        // has been brought forward.
        if (auto) {
            releaseWakeLock()
        }
    }

    private val helper by inject<ComponentRegistry>()

    override val state = KeyguardDismissManager()

    var wakeLock: PowerManager.WakeLock? = null
    private fun isWakeLockHeld(): Boolean {
        return wakeLock != null && wakeLock?.isHeld == true
    }

    private fun releaseWakeLock() {
        val wakeLockIsHeld = isWakeLockHeld()
        AutoTagLogger.verbose { "releaseWakeLock wakeLockIsHeld=$wakeLockIsHeld" }
        synchronized(state) {
            // Does nothing when there is no lock or its timeout has already expired.
            if (wakeLock != null && wakeLock?.isHeld == true) {
                state.setKeyGuardAutoDismiss(false)
                wakeLock?.release()
                wakeLock = null
            }
        }
    }

    companion object {
        private fun bringTaskToFront(manager: WakeLockManager) {
            AutoTagLogger.debug { "bringTaskToFront" }
            val context = AppComponentHolder.getContext()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val taskInfos = am.getRunningTasks(Int.MAX_VALUE)
            var taskInfo: ActivityManager.RunningTaskInfo? = null
            for (ti in taskInfos) {
                if (ti.baseActivity?.packageName == context.packageName) {
                    taskInfo = ti
                    break
                }
            }
            if (taskInfo != null) {
                // Android Q and later read taskId, while earlier versions read id.
                am.moveTaskToFront(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) taskInfo.taskId else taskInfo.id,
                        ActivityManager.MOVE_TASK_WITH_HOME)
            } else {
                AutoTagLogger.debug { "restartMainActivity" }
                // With no matching task, the login intent is started as a new task because the
                // application context is not an activity, and it carries the release_keyguard
                // extra.
                val intent = manager.helper.createLoginIntent(context)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                intent.putExtra("release_keyguard", true)
                context.startActivity(intent)
            }
        }
    }
}
